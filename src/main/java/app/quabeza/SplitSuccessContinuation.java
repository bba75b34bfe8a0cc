/*
 * Coroutine body run after a successful split, which switches the fragment's UI from split mode to
 * delete mode and prepares playback. It reveals the parts layout and clears the single-audio flag.
 * It swaps the split and delete icons and text colours, shows the delete controls, hides the split
 * controls and sets the split status to 1. It then colours the markers, places one marker on the
 * first waveform and marks the dialog done at 100 percent. Finally it builds the media players and
 * dismisses the dialog.
 */
package app.quabeza;

import android.view.View;
import kotlin.ResultKt;
import android.content.Context;
import android.util.Log;

import com.app.resort.audio.cutter.music.editor.R;
import com.example.audioeditor.ui.fragments.home.split_audio.QuabeZaFragment;

import androidx.core.content.ContextCompat;

import app.audio2.AppUtils;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;

import java.util.HashMap;

public final class SplitSuccessContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final QuabeZaFragment fragment;

    public SplitSuccessContinuation(QuabeZaFragment quabeZaFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = quabeZaFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SplitSuccessContinuation(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SplitSuccessContinuation create = (SplitSuccessContinuation) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Log.d("Split Audio", "Audio Split Successful");
        QuabeZaFragment quabeZaFragment = this.fragment;
        int i = QuabeZaFragment.defaultIndex;
        // 0 is View.VISIBLE, so the layout is only changed when it is hidden or gone.
        if (quabeZaFragment.getBinding().splitPartsLayout.getVisibility() != 0) {
            quabeZaFragment.getBinding().splitPartsLayout.setVisibility(View.VISIBLE);
        }
        quabeZaFragment.setSingleAudio(false);
        Log.d("Paths Check", quabeZaFragment.getSplit1Path());
        Log.d("Paths Check", quabeZaFragment.getSplit2Path());
        Log.d("Check", "Inside on Split Changes");
        quabeZaFragment.getBinding().splitIcon.setImageResource(R.drawable.ic_split_unselected);
        quabeZaFragment.getBinding().deleteIcon.setImageResource(R.drawable.delete_bw_icon);
        // requireContext expects the fragment to be attached at this point.
        quabeZaFragment.getBinding().splitText.setTextColor(quabeZaFragment.requireContext().getColor(R.color.light_grey));
        quabeZaFragment.getBinding().deleteText.setTextColor(quabeZaFragment.requireContext().getColor(R.color.text_color_black));
        quabeZaFragment.getBinding().deleteControls.setVisibility(View.VISIBLE);
        quabeZaFragment.getBinding().splitControls.setVisibility(View.GONE);
        quabeZaFragment.setSplitStatus(1);
        Context context = quabeZaFragment.getContext();
        // Marker colours are applied only when a context is available: the second waveform's
        // marker is made transparent and the first one's light green.
        if (context != null) {
            quabeZaFragment.getBinding().secondWaveform.setMarkerColor(ContextCompat.getColor(context, R.color.transparent));
            quabeZaFragment.getBinding().firstWaveform.setMarkerColor(ContextCompat.getColor(context, R.color.light_green));
        }
        // Single marker at the middle of the first waveform
        HashMap hashMap = new HashMap();
        // The Float key is the marker position and an empty string is its value; for example, a
        // max progress of 1000 gives the key 500.
        hashMap.put(new Float(quabeZaFragment.getBinding().firstWaveform.getMaxProgress() / 2), "");
        quabeZaFragment.getBinding().firstWaveform.setMarker(hashMap);
        quabeZaFragment.getBinding().firstWaveform.setBackgroundResource(R.drawable.waveform_splitbox_bg);
        quabeZaFragment.getDialogBinding().savingText.setText(quabeZaFragment.getString(R.string.done));
        quabeZaFragment.getDialogBinding().progressBar.setProgress(100);
        // The media players are created after the UI and split state are updated and before the
        // dialog is closed.
        quabeZaFragment.createMediaPlayers();
        AppUtils.dismissDialog(quabeZaFragment.getDialog(), quabeZaFragment.getDialogView());
        return Unit.INSTANCE;
    }
}
