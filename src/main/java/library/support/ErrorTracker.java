/*
 * One pass of the search reads the box's text, takes the pager's current page and hands the text
 * to that list adapter's Filter, which filters off the main thread and publishes the result back
 * on it. A missing view, pager adapter or list adapter ends the pass with no effect.
 */
package library.support;

import androidx.fragment.app.Fragment;

import app.audio.filter.TrackPagerAdapter;

import com.example.audioeditor.ui.fragments.library.LibraryFragment;
import com.example.audioeditor.ui.fragments.library.audioslist.AudioListFragment;
import com.example.audioeditor.ui.fragments.library.videoslist.VideoListFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The library's search (DelayedSearchTask type 7, on the main dispatcher once typing pauses): the
 * page shown, audios or videos, filters its list by the text of the toolbar's search box.
 */
public final class ErrorTracker extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LibraryFragment fragment;

    public ErrorTracker(LibraryFragment fragment, Continuation $completion) {
        super(2, $completion);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object value, Continuation $completion) {
        // Each start gets a fresh instance bound to the same fragment, so nothing carries over
        // between searches.
        return new ErrorTracker(this.fragment, $completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // The scope is only cast. The body then runs at once, with Unit as its first result.
        return ((ErrorTracker) this.create((CoroutineScope) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // A failure passed in as the result is rethrown before any view is touched.
        ResultKt.throwOnFailure($result);
        // The typing pause can outlast the view, and then the binding is not read.
        if (fragment.getView() == null) return Unit.INSTANCE;
        String text = fragment.getBinding().toolbar.etSearch.getText().toString();
        TrackPagerAdapter pages = (TrackPagerAdapter) fragment.getBinding().viewPager.getAdapter();
        if (pages == null) return Unit.INSTANCE;
        // The pager's current item indexes the adapter's fragment list, so item 1 picks its second
        // fragment.
        Fragment page = pages.getFragments().get(fragment.getBinding().viewPager.getCurrentItem());
        // Pages of any other type, and lists whose adapter is still null, stay unfiltered.
        if (page instanceof AudioListFragment && ((AudioListFragment) page).adapter != null) {
            ((AudioListFragment) page).adapter.getFilter().filter(text);
        } else if (page instanceof VideoListFragment && ((VideoListFragment) page).adapter != null) {
            ((VideoListFragment) page).adapter.getFilter().filter(text);
        }
        return Unit.INSTANCE;
    }
}
