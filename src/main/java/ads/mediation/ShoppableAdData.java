/*
 * A BaseAdData whose ad section is "shoppable" instead of the empty default.
 */
package ads.mediation;

public final class ShoppableAdData extends BaseAdData {
    public ShoppableAdData() {
        adSection = "shoppable";
    }
}
