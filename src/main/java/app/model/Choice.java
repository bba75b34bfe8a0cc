/*
 * Exposes two shared Choice instances, primary and secondary, as static constants.
 */
package app.model;

public final class Choice extends BaseChoice {
    public static final Choice primary = new Choice();
    public static final Choice secondary = new Choice();
}
