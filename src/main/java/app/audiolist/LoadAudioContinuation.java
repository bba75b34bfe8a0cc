package app.audiolist;

import com.example.audioeditor.ui.fragments.library.audioslist.AudioListFragment;

import app.audio.model.LibraryItemModel;

import java.io.File;

/**
 * Saved state for resuming renameFile; the fields carry its locals across suspension and label
 * picks the resume point.
 */
public final class LoadAudioContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public AudioListFragment fragment;
    public File file;
    public File tempFile;
    public LibraryItemModel pendingRequest;
    public int index;
    public Object result;
    public int label;

    protected LoadAudioContinuation() {
        super(null);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as a resumption of the suspended function
        this.label |= Integer.MIN_VALUE;
        // The saved fields are passed back on resumption; the present renameFile takes its
        // arguments as given and rejects nulls.
        return AudioListFragment.Companion.renameFile(fragment, file, tempFile, pendingRequest, index, this);
    }
}
