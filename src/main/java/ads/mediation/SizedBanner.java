/*
 * Base for named values that also carry a fixed width and height set at construction.
 */
package ads.mediation;

public abstract class SizedBanner extends NamedValue {

    public final int width;
    public final int height;

    public SizedBanner(String name, String string, int width, int height) {
        super(name, string);
        this.width = width;
        this.height = height;
    }

}
