/*
 * A coroutine body that connects the shared billing repository held by BillingHelper. invoke
 * builds a fresh instance for the given continuation and runs invokeSuspend at once. The body
 * never suspends, so it returns Unit when a repository exists and null when it does not.
 */
package billing;

import kotlin.ResultKt;
import kotlinx.coroutines.CompletableDeferredKt;

import com.android.billingclient.api.BillingClient;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import payments.BillingRepository;

import kotlinx.coroutines.CoroutineScope;

public final class BillingConnectLambda extends SuspendLambda implements Function2<Object, Object, Object> {

    public BillingConnectLambda(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new BillingConnectLambda(continuation);
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is cast and then dropped, because create ignores it and only the
        // continuation is carried over.
        return ((BillingConnectLambda) create((CoroutineScope) obj, (Continuation) obj2))
            .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Unit unit;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any billing work is done.
        ResultKt.throwOnFailure(obj);
        BillingRepository billingRepository = BillingHelper.billingRepository;
        // When no repository has been set, nothing connects and the result is null instead of
        // Unit.
        if ( billingRepository != null) {
            BillingClient billingClient = BillingRepository.billingClient;
            // Each run passes a new CompletableDeferred with no parent job, so every call gets its
            // own completion handle.
            billingRepository.connect(CompletableDeferredKt.CompletableDeferred((kotlinx.coroutines.Job) null));
            unit = Unit.INSTANCE;
        } else {
            unit = null;
        }
        return unit;
    }
}
