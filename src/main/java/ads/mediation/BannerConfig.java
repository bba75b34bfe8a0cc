/*
 * Banner ad data holding click and image URLs, with a refresh interval defaulting to 60 seconds.
 */
package ads.mediation;

public final class BannerConfig extends BaseAdData {
	public String clickUrl;
	public String imageUrl;
	public int refreshSeconds = 60;
}
