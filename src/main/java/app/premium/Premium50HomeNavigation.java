/*
 * Coroutine body that leaves the premium50OfferFragment destination for homeScreenFragment. this$0
 * holds the fragment. invoke builds a fresh copy through create and runs its invokeSuspend at
 * once. The body has no suspension point, so it finishes in one call and returns Unit.
 */
package app.premium;

import com.app.resort.audio.cutter.music.editor.R;
import kotlin.ResultKt;
import com.example.audioeditor.ui.fragments.premium.Premium50OfferFragment;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import androidx.navigation.NavDestination;
import navigation.NavigationHelper;
import kotlinx.coroutines.CoroutineScope;

public final class Premium50HomeNavigation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final Premium50OfferFragment this$0;

    public Premium50HomeNavigation(Premium50OfferFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.this$0 = fragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new Premium50HomeNavigation(this.this$0, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        // Each call gets a new instance with its own continuation. The scope argument is ignored
        // by create.
        return ((Premium50HomeNavigation) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure instead of a value.
        ResultKt.throwOnFailure(result);
        try {
            NavDestination destination = NavigationHelper.findNavController(this.this$0).getCurrentDestination();
            // Acts only while the offer screen is still current, so a late or repeated run leaves
            // other screens alone.
            if (destination != null && destination.getId() == R.id.premium50OfferFragment) {
                // Popping first takes the offer screen off the back stack, so Back from home does
                // not return to it.
                NavigationHelper.findNavController(this.this$0).popBackStack();
                NavigationHelper.findNavController(this.this$0).navigate(R.id.homeScreenFragment, null, null);
            }
        } catch (Exception e) {
            // Navigation errors are ignored
        }
        return Unit.INSTANCE;
    }
}
