/*
 * Holds one ad request's fixed slot, type and unit, plus settings that can be changed after
 * construction.
 */
package ads.mediation;

import androidx.appcompat.widget.i3_2;

import java.util.HashMap;

public final class AdRequest2 {
  public final i3_2 preferences;
  public final HashMap extras;
  public String trackingUrl;
  public AdExtras callback;
  public final String slotId;
  public final String adType;
  public final String adUnit;

  /**
   * Starts at 10000 ms, and volume starts at 0.0.
   */
  public int timeoutMs;
  public float volume;

  public AdRequest2(String slotId, String adType, String adUnit) {
      this.preferences = i3_2.t();
      this.extras = new HashMap();
      this.timeoutMs = 10000;
      this.volume = 0.0F;
      this.slotId = slotId;
      this.adType = adType;
      this.adUnit = adUnit;
  }
}
