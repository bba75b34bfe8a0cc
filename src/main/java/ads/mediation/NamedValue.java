package ads.mediation;

/** A value under a name (e.g. "orientation"). */
public abstract class NamedValue {
    public final String name;
    public final String value;

    /**
     * Neither name nor value is checked; either may be null.
     */
    public NamedValue(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
