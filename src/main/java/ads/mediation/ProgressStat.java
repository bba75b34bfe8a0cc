/*
 * Defines a playhead-reached stat for a URL that carries current and previous float values, both
 * -1 until set, and toString prints both.
 */
package ads.mediation;

public final class ProgressStat extends Stat {
   public float previousValue = -1.0F;
   public float value = -1.0F;

   public ProgressStat(String url) {
      super("playheadReachedValue", url);
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("ProgressStat{value=");
      builder.append(this.value);
      builder.append(", pvalue=");
      builder.append(this.previousValue);
      builder.append('}');
      return builder.toString();
   }
}
