/*
 * Ad request data holding a single URL, set once at construction.
 */
package ads.mediation;

public final class UrlRequest extends BaseAdData {

    public final String url2;

    public UrlRequest(String url) {
        this.url2 = url;
    }

}
