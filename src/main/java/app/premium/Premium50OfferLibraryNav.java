/*
 * Coroutine body that replaces premium50OfferFragment on the back stack with libraryFragment,
 * provided the offer screen is still current. invoke derives a new instance bound to the same
 * fragment through create and runs invokeSuspend in place. Nothing suspends, so the work is over
 * when invoke hands back Unit.
 */
package app.premium;

import kotlin.ResultKt;
import com.app.resort.audio.cutter.music.editor.R;
import com.example.audioeditor.ui.fragments.premium.Premium50OfferFragment;

import androidx.navigation.NavBackStackEntry;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import navigation.NavigationHelper;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class Premium50OfferLibraryNav extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Premium50OfferFragment fragment;

    public Premium50OfferLibraryNav(Premium50OfferFragment premium50OfferFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = premium50OfferFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new Premium50OfferLibraryNav(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Premium50OfferLibraryNav nav = (Premium50OfferLibraryNav) create(obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        nav.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Premium50OfferFragment premium50OfferFragment = this.fragment;
        try {
            // If the back stack is empty the entry is null, and neither navigation call runs.
            NavBackStackEntry entry = NavigationHelper.navController(premium50OfferFragment).getCurrentBackStackEntry();
            // only leave the offer screen while it is still the current destination
            if (entry != null && entry.getDestination().getId() == R.id.premium50OfferFragment) {
                // The pop precedes navigate; swapped, the pop would take libraryFragment off again
                // and leave the offer screen in place.
                NavigationHelper.navController(premium50OfferFragment).popBackStack();
                NavigationHelper.navController(premium50OfferFragment).navigate(R.id.libraryFragment, null, null);
            }
        } catch (Exception unused) {
        }
        // Errors from the lookup or navigation are swallowed, so callers always get Unit.
        return Unit.INSTANCE;
    }
}
