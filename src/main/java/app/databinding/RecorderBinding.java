/*
 * Groups the recorder tab's buttons, status texts, Lottie animation and moving waveform, so the
 * tab's code holds one object instead of looking views up. Every field is set once in the
 * constructor and never changes.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.example.audioeditor.lib.recorderwaveform.MovingWaveform;
import com.google.android.material.card.MaterialCardView;

/**
 * Views of the recorder tab (layout fragment_recorder), found and handed in by RecorderFunction
 * kind 0 in this order.
 */
public final class RecorderBinding implements ViewBinding {
  /**
   * Private, unlike the other fields; code outside this class reaches it only through getRoot.
   */
  private final ScrollView rootView;
  public final ImageView cancelButton;
  public final ImageView pauseButton;
  public final ImageView recordButton;
  public final LottieAnimationView arrows;
  public final MaterialCardView cardView;
  public final TextView recorderStatus;
  public final TextView recordingTime;
  public final TextView tapToRecord;
  public final MovingWaveform waveform;

  /**
   * Each argument is stored as it is, with no null check, so a view missing from the layout stays
   * null here.
   */
  public RecorderBinding(ScrollView rootView, ImageView cancelButton,
      ImageView pauseButton, ImageView recordButton,
      LottieAnimationView arrows, MaterialCardView cardView,
      TextView recorderStatus, TextView recordingTime,
      TextView tapToRecord, MovingWaveform waveform) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.pauseButton = pauseButton;
    this.recordButton = recordButton;
    this.arrows = arrows;
    this.cardView = cardView;
    this.recorderStatus = recorderStatus;
    this.recordingTime = recordingTime;
    this.tapToRecord = tapToRecord;
    this.waveform = waveform;
  }

  /**
   * The return type is narrowed to ScrollView, which still satisfies ViewBinding's View return
   * type.
   */
  @Override
  public ScrollView getRoot() {
    return rootView;
  }
}
