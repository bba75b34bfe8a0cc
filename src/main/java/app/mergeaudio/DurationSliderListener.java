/*
 * Slider listener that copies a duration slider's value into the fragment. Index 0 drives the
 * first slider's label and stored duration, and any other index drives the second's.
 */
package app.mergeaudio;

import app.ui.holder.ValueChangeListener;

import com.example.audioeditor.ui.fragments.home.merge_audios.MergeAudiosFragment;

public final class DurationSliderListener implements ValueChangeListener {
    public final int index;
    public final MergeAudiosFragment fragment;

    public DurationSliderListener(MergeAudiosFragment mergeAudiosFragment, int i) {
        this.index = i;
        this.fragment = mergeAudiosFragment;
    }

    @Override
    public final void onValueChanged(float f) {
        int i = this.index;
        MergeAudiosFragment mergeAudiosFragment = this.fragment;
        switch (i) {
            case 0:
                int i2 = MergeAudiosFragment.DEFAULT_INDEX;
                // The float is shown with an s suffix and stored as its plain string, so 2.5
                // becomes 2.5s on screen and 2.5 in the fragment.
                mergeAudiosFragment.getFirstSliderBinding().durationText.setText(f + "s");
                mergeAudiosFragment.setFirstDuration(String.valueOf(f));
                break;
            default:
                int i3 = MergeAudiosFragment.DEFAULT_INDEX;
                mergeAudiosFragment.getSecondSliderBinding().durationText.setText(f + "s");
                mergeAudiosFragment.setSecondDuration(String.valueOf(f));
                break;
        }
    }
}
