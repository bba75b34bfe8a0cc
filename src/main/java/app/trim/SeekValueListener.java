/*
 * Reacts to slider value changes for one of three trim-fragment settings, chosen by type at
 * construction: 0 means fade-in, 1 means fade-out, and any other value means volume. Each branch
 * writes that setting's label text on its binding and stores the value on the fragment for later
 * edits.
 */
package app.trim;

import app.ui.holder.ValueChangeListener;

import com.example.audioeditor.ui.fragments.home.trim_audio.TrimAudioFragment;


public final class SeekValueListener implements ValueChangeListener {
    /**
     * 0 selects fade-in, 1 selects fade-out, anything else selects volume. It is fixed for the
     * listener's whole life.
     */
    public final int type;
    public final TrimAudioFragment fragment;

    public SeekValueListener(TrimAudioFragment trimAudioFragment, int type) {
        this.type = type;
        this.fragment = trimAudioFragment;
    }

    @Override
    public final void onValueChanged(float value) {
        int type = this.type;
        TrimAudioFragment trimAudioFragment = this.fragment;
        switch (type) {
            case 0: {
                int defaultIndex = TrimAudioFragment.DEFAULT_INDEX;
                // The label is the float as Java prints it plus "s": 2.5 shows "2.5s" and 3 shows
                // "3.0s". fadeInValue gets the same text without the suffix.
                trimAudioFragment.getFadeInBinding().valueText.setText(value + "s");
                trimAudioFragment.fadeInValue = String.valueOf(value);
                return;
            }
            case 1: {
                int defaultIndex = TrimAudioFragment.DEFAULT_INDEX;
                // Same formatting as fade-in: 4 shows "4.0s" and is stored as "4.0".
                trimAudioFragment.getFadeOutBinding().valueText.setText(value + "s");
                trimAudioFragment.fadeOutValue = String.valueOf(value);
                return;
            }
            default: {
                // The value is truncated toward zero to an integer string, so 37.8 becomes "37".
                // Both the label and the stored percent use this truncated value.
                String str = (value % ((float) 1) == 0.0f ? 1 : 0) != 0 ? String.valueOf((int) value) : String.valueOf((int) value);
                int defaultIndex = TrimAudioFragment.DEFAULT_INDEX;
                trimAudioFragment.getVolumeBinding().valueText.setText(str + "%");
                trimAudioFragment.volumePercent = Integer.parseInt(str);
                float parseFloat = Float.parseFloat(str);
                // The ratio is the percent divided by 100, formatted to two decimals with
                // Locale.US so the separator is always a dot. For example, 37 gives "0.37" and 150
                // gives "1.50".
                trimAudioFragment.volumeRatio = String.format(java.util.Locale.US, "%.2f", parseFloat / 100.0f);
                return;
            }
        }
    }
}
