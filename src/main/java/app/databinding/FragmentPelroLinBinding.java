/*
 * Holds the views of the video to audio screen as final fields, so its handlers reach them without
 * further lookups. The constructor takes each view in a fixed order and stores it, then points
 * every alias field at the same object it was given. For example, setting text through
 * leftTimeText, leftTimeView or tvCropWindowLeft changes one and the same TextView. inputField is
 * the one field the binding looks up itself instead of receiving it, and getRoot hands the
 * fragment the root layout to display.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.resort.audio.cutter.music.editor.R;
import com.example.audioeditor.lib.rangeview.RangeView;
import com.example.audioeditor.lib.waveform.WaveformSeekBar;


/**
 * Holds the views of the video to audio screen (layout fragment_video_to_audio), built by
 * PelroLinAction kind 0. The screen's code reaches some views under a second name (the player
 * listeners, the waveform and range handlers); those names are further fields on the same views.
 */
public final class FragmentPelroLinBinding {
  /**
   * The layout's root; getRoot returns it, and the constructor searches its view tree for
   * inputField.
   */
  public final ConstraintLayout rootView;

  public final ImageView btnBack;

  public final ImageView btnPlayPause;

  public final ImageView btnRedo;

  public final TextView btnSave;

  public final ImageView btnUndo;

  /**
   * The range view holding the crop window; rangeView and rangeSlider name the same object.
   */
  public final RangeView cropWindowTrim;

  public final ImageView ivAddLeft;

  public final ImageView ivAddRight;

  public final ImageView ivMinusLeft;

  public final ImageView ivMinusRight;

  /**
   * tvCropWindowLeft and tvCropWindowRight are also reached as leftTimeView or leftTimeText and
   * rightTimeView or rightTimeText.
   */
  public final TextView tvCropWindowLeft;

  public final TextView tvCropWindowRight;

  public final TextView tvCurrentDuration;

  public final TextView tvEndDuration;

  public final TextView tvFlac;

  public final TextView tvM4A;

  public final TextView tvMetadata;

  public final TextView tvMp3;

  public final TextView tvMusicTitle;

  public final TextView tvWav;

  public final View view;

  public final View view3;

  public final View viewFadeIn;

  public final View viewFadeOut;

  public final View viewVolume;

  /**
   * Also reached as waveformView, waveformSeekBar and seekBar; all four fields hold one
   * WaveformSeekBar.
   */
  public final WaveformSeekBar waveform;

  // The same views under the names the listeners use.
  public final ImageView playButton;

  /**
   * undoButton and redoButton are btnUndo and btnRedo under other names, just as playButton is
   * btnPlayPause.
   */
  public final ImageView undoButton;

  public final ImageView redoButton;

  public final WaveformSeekBar waveformView;

  public final WaveformSeekBar waveformSeekBar;

  public final WaveformSeekBar seekBar;

  public final RangeView rangeView;

  public final RangeView rangeSlider;

  public final TextView leftTimeView;

  public final TextView leftTimeText;

  public final TextView rightTimeView;

  public final TextView rightTimeText;

  /**
   * currentTimeText and currentTime are both tvCurrentDuration; durationText and endTimeText below
   * are both tvEndDuration.
   */
  public final TextView currentTimeText;

  public final TextView currentTime;

  public final TextView durationText;

  public final TextView endTimeText;

  /** Text field of another build of the screen (ClearErrorCoroutine clears its error); hidden. */
  public final EditText inputField;

  /**
   * Arguments are matched by position only. Many of them share a type, so swapping two TextViews
   * still compiles but binds each field to the wrong view.
   */
  public FragmentPelroLinBinding(ConstraintLayout rootView, ImageView btnBack,
      ImageView btnPlayPause, ImageView btnRedo, TextView btnSave, ImageView btnUndo,
      RangeView cropWindowTrim, ImageView ivAddLeft, ImageView ivAddRight, ImageView ivMinusLeft,
      ImageView ivMinusRight, TextView tvCropWindowLeft, TextView tvCropWindowRight,
      TextView tvCurrentDuration, TextView tvEndDuration, TextView tvFlac, TextView tvM4A,
      TextView tvMetadata, TextView tvMp3, TextView tvMusicTitle, TextView tvWav, View view,
      View view3, View viewFadeIn, View viewFadeOut, View viewVolume, WaveformSeekBar waveform) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnPlayPause = btnPlayPause;
    this.btnRedo = btnRedo;
    this.btnSave = btnSave;
    this.btnUndo = btnUndo;
    this.cropWindowTrim = cropWindowTrim;
    this.ivAddLeft = ivAddLeft;
    this.ivAddRight = ivAddRight;
    this.ivMinusLeft = ivMinusLeft;
    this.ivMinusRight = ivMinusRight;
    this.tvCropWindowLeft = tvCropWindowLeft;
    this.tvCropWindowRight = tvCropWindowRight;
    this.tvCurrentDuration = tvCurrentDuration;
    this.tvEndDuration = tvEndDuration;
    this.tvFlac = tvFlac;
    this.tvM4A = tvM4A;
    this.tvMetadata = tvMetadata;
    this.tvMp3 = tvMp3;
    this.tvMusicTitle = tvMusicTitle;
    this.tvWav = tvWav;
    this.view = view;
    this.view3 = view3;
    this.viewFadeIn = viewFadeIn;
    this.viewFadeOut = viewFadeOut;
    this.viewVolume = viewVolume;
    this.waveform = waveform;
    // Aliases copy the constructor's parameters, not new views, so a change made through any name
    // is seen through all of them.
    this.playButton = btnPlayPause;
    this.undoButton = btnUndo;
    this.redoButton = btnRedo;
    this.waveformView = waveform;
    this.waveformSeekBar = waveform;
    this.seekBar = waveform;
    this.rangeView = cropWindowTrim;
    this.rangeSlider = cropWindowTrim;
    this.leftTimeView = tvCropWindowLeft;
    this.leftTimeText = tvCropWindowLeft;
    this.rightTimeView = tvCropWindowRight;
    this.rightTimeText = tvCropWindowRight;
    this.currentTimeText = tvCurrentDuration;
    this.currentTime = tvCurrentDuration;
    this.durationText = tvEndDuration;
    this.endTimeText = tvEndDuration;
    // findViewById searches rootView's tree and returns null when the layout has no view with this
    // id, so inputField can be null.
    this.inputField = rootView.findViewById(R.id.inputField);
  }

  /**
   * Returns the same ConstraintLayout passed as rootView.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
