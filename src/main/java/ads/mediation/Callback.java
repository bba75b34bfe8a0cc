/*
 * Single-method callback that receives one flag marking success.
 */
package ads.mediation;

public interface Callback {
    void onComplete(boolean success);
};
