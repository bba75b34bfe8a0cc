/*
 * Coroutine body that reapplies the current search text to a folder-audios fragment's adapter and
 * hides the fragment's progress bar and progress text. It then starts observer setup on a new
 * IO-dispatched scope. That last launch is fire-and-forget, so this body returns Unit without
 * waiting for it. Because it touches views through the fragment's binding, it needs to run on the
 * main thread.
 */
package app.folders;

import android.view.View;
import kotlin.ResultKt;
import app.audiofragment.SearchAdapter;

import com.example.audioeditor.ui.fragments.file_selection.audio_selection.folders_selection.folder_audios_selection.FolderAudiosSelectionFragment;

import coroutines.CoroutineBuilders;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class FilterAudiosTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FolderAudiosSelectionFragment fragment;

    public FilterAudiosTask(FolderAudiosSelectionFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new FilterAudiosTask(fragment, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((FilterAudiosTask) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        FolderAudiosSelectionFragment target = fragment;
        SearchAdapter adapter = target.getAudioAdapter();
        // The adapter may be null. In that case filtering is skipped, but the progress views are
        // still hidden.
        if (adapter != null) {
            // Filters with the text the search field holds right now, so the list matches the
            // field's current contents.
            adapter.getFilter().filter((target.getBinding()).searchFilter.getText().toString());
        }

        (target.getBinding()).progressBar.setVisibility(View.GONE);
        (target.getBinding()).progressText.setVisibility(View.GONE);
        // Launched in a new scope rather than as a child of this coroutine, so observer setup is
        // neither awaited by this task nor cancelled along with it.
        CoroutineBuilders.launch(CoroutineBuilders.newScope(Dispatchers.getIO()), null, 0, (Function2<Object, Object, Object>) (scope, c) -> InitObserversCoroutineKt.initObservers(target, (Continuation) c), 3);
        return Unit.INSTANCE;
    }
}
