/*
 * Coroutine body that, while premiumOfferFragment is on top of the back stack, pops it and
 * navigates to mainRecorderFragment. invoke produces a new instance for the same fragment via
 * create and executes invokeSuspend synchronously. With no suspension point, the navigation is
 * finished when invoke returns Unit.
 */
package app.premium;

import kotlin.ResultKt;
import com.app.resort.audio.cutter.music.editor.R;
import com.example.audioeditor.ui.fragments.premium.PremiumOfferFragment;

import androidx.navigation.NavBackStackEntry;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import navigation.NavigationHelper;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class PremiumOfferMainRecorderNavTwo extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PremiumOfferFragment fragment;

    public PremiumOfferMainRecorderNavTwo(PremiumOfferFragment premiumOfferFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = premiumOfferFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PremiumOfferMainRecorderNavTwo(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PremiumOfferMainRecorderNavTwo nav = (PremiumOfferMainRecorderNavTwo) create(obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        nav.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure the coroutine was resumed with, before touching navigation.
        ResultKt.throwOnFailure(obj);
        PremiumOfferFragment premiumOfferFragment = this.fragment;
        try {
            // NavigationHelper supplies the controller anew each time; a null entry skips the
            // branch.
            NavBackStackEntry entry = NavigationHelper.navController(premiumOfferFragment).getCurrentBackStackEntry();
            // only leave the offer screen while it is still the current destination
            if (entry != null && entry.getDestination().getId() == R.id.premiumOfferFragment) {
                // Popping first means mainRecorderFragment takes the offer entry's place instead
                // of sitting above it.
                NavigationHelper.navController(premiumOfferFragment).popBackStack();
                NavigationHelper.navController(premiumOfferFragment).navigate(R.id.mainRecorderFragment, null, null);
            }
        } catch (Exception unused) {
        }
        // Anything thrown inside the try is dropped, so the result is always Unit.
        return Unit.INSTANCE;
    }
}
