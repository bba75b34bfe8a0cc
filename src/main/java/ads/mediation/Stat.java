package ads.mediation;

/** A tracking URL to call when an event of its type happens. */
public class Stat {
    public final String type;
    public final String url;
    /**
     * The only field that can change after construction; defaults to false.
     */
    public boolean shouldRewrite;

    public Stat(String type, String url) {
        this.type = type;
        this.url = url;
    }

    @Override
    public String toString() {
        return "Stat{type='" + type + "', url='" + url + "'}";
    }
}
