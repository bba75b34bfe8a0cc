/*
 * Callback contract for something that can be closed, with no arguments and no result.
 */
package ads.mediation;

public interface Closeable {
    void close();
}
