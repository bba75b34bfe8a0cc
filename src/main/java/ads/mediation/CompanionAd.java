/*
 * Ad data tagged with type "companion" that carries a static or HTML resource.
 */
package ads.mediation;

public final class CompanionAd extends BaseAdData {
  public String staticResource;
  public String htmlResource;

  public CompanionAd() {
    type = "companion";
  }
}
