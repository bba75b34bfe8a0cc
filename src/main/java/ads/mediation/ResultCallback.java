/*
 * Callback that receives extras together with an error code in one call.
 */
package ads.mediation;

public interface ResultCallback {
   void onResult(AdExtras extras, ErrorCode error);
}
