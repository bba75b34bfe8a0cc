/*
 * Holds the text to speech screen's views and one nested ad binding as final fields, so the
 * screen's code uses one object instead of repeated lookups. Only the constructor assigns them,
 * storing each argument under the field of the same name. getRoot returns the root layout through
 * the ViewBinding interface, so generic code that only knows ViewBinding can still attach the
 * screen.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.example.audioeditor.lib.waveform.WaveformSeekBar;
import com.google.android.material.card.MaterialCardView;

/**
 * The views of the text to speech screen (layout fragment_text_to_audio). TelroLixAction (code 0)
 * inflates the layout, looks each view up and builds this binding with the arguments in this order.
 */
public final class TelroLixBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView btnBack;

  public final ImageView btnPlayPause;

  public final TextView btnSave;

  /**
   * A ConstraintLayout separate from rootView; the constructor receives both as their own
   * arguments.
   */
  public final ConstraintLayout cL;

  public final EditText etText;

  public final LottieAnimationView loader;

  /**
   * A binding of its own rather than a view; its views are reached through this object's fields.
   */
  public final AdLayoutBinding nativeAdContainer3;

  /**
   * Three SeekBars are held here only; what each one controls is decided by the code that reads
   * them.
   */
  public final SeekBar seekBarSpeed;

  public final SeekBar seekBarTempo;

  public final SeekBar seekBarTone;

  public final MaterialCardView textCard;

  public final TextView tvAddText;

  public final TextView tvBoy;

  public final TextView tvCharCount;

  public final TextView tvCustom;

  public final TextView tvDuration;

  public final TextView tvFemale;

  public final TextView tvGirl;

  public final TextView tvMale;

  public final TextView tvRobot;

  public final TextView tvSpeed;

  public final TextView tvSpeedValue;

  public final TextView tvTempo;

  public final TextView tvTempoValue;

  public final TextView tvTone;

  public final TextView tvToneValue;

  /**
   * The same WaveformSeekBar type that the other editor bindings use.
   */
  public final WaveformSeekBar waveform;

  /**
   * Typed as a plain View, so only View methods are available through this field without a cast.
   */
  public final View wholeView;

  /**
   * Arguments are matched by position, and many share a type such as TextView. If the caller's
   * order differs from this list, the code still compiles but binds the wrong views.
   */
  public TelroLixBinding(ConstraintLayout rootView,
      ImageView btnBack,
      ImageView btnPlayPause,
      TextView btnSave,
      ConstraintLayout cL,
      EditText etText,
      LottieAnimationView loader,
      AdLayoutBinding nativeAdContainer3,
      SeekBar seekBarSpeed,
      SeekBar seekBarTempo,
      SeekBar seekBarTone,
      MaterialCardView textCard,
      TextView tvAddText,
      TextView tvBoy,
      TextView tvCharCount,
      TextView tvCustom,
      TextView tvDuration,
      TextView tvFemale,
      TextView tvGirl,
      TextView tvMale,
      TextView tvRobot,
      TextView tvSpeed,
      TextView tvSpeedValue,
      TextView tvTempo,
      TextView tvTempoValue,
      TextView tvTone,
      TextView tvToneValue,
      WaveformSeekBar waveform,
      View wholeView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnPlayPause = btnPlayPause;
    this.btnSave = btnSave;
    this.cL = cL;
    this.etText = etText;
    this.loader = loader;
    this.nativeAdContainer3 = nativeAdContainer3;
    this.seekBarSpeed = seekBarSpeed;
    this.seekBarTempo = seekBarTempo;
    this.seekBarTone = seekBarTone;
    this.textCard = textCard;
    this.tvAddText = tvAddText;
    this.tvBoy = tvBoy;
    this.tvCharCount = tvCharCount;
    this.tvCustom = tvCustom;
    this.tvDuration = tvDuration;
    this.tvFemale = tvFemale;
    this.tvGirl = tvGirl;
    this.tvMale = tvMale;
    this.tvRobot = tvRobot;
    this.tvSpeed = tvSpeed;
    this.tvSpeedValue = tvSpeedValue;
    this.tvTempo = tvTempo;
    this.tvTempoValue = tvTempoValue;
    this.tvTone = tvTone;
    this.tvToneValue = tvToneValue;
    this.waveform = waveform;
    this.wholeView = wholeView;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers get the concrete root
   * without a cast.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
