/*
 * Suspend lambda of two arguments whose body only checks the resume result and returns Unit, never
 * suspending.
 */
package app.audio.insert;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class NoOpCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public NoOpCoroutine(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new NoOpCoroutine(continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh instance directly, taking the second argument as its continuation, then
        // runs the body at once and returns Unit.
        NoOpCoroutine coroutine = new NoOpCoroutine((Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the exception held in obj when it is a failed Result.
        ResultKt.throwOnFailure(obj);
        return Unit.INSTANCE;
    }
}
