package app.audiolist;

import com.example.audioeditor.ui.fragments.library.audioslist.AudioListFragment;

/**
 * Saved state for resuming FileActionTask.executeAction; page survives suspension.
 */
public final class RefreshContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public AudioListFragment fragment;
    public int page;
    public Object result;
    public int label;

    protected RefreshContinuation() {
        super(null);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as a resumption of the suspended function
        this.label |= Integer.MIN_VALUE;
        // The saved fragment and page are passed back, as the present executeAction takes its
        // arguments as given and rejects a null fragment.
        return FileActionTask.Companion.executeAction(this.fragment, this.page, this);
    }
}
