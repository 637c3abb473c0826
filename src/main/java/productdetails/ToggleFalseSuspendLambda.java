/*
 * Suspend block run inside a CoroutineScope. invoke builds a fresh copy bound to the given
 * continuation and runs its body at once, and that body hands Boolean.FALSE to the stored
 * callback.
 */
package productdetails;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

// Coroutine body that reports false to the callback when it runs.
public final class ToggleFalseSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 callback;

    public ToggleFalseSuspendLambda(Function1 callback, Continuation continuation) {
        super(2, continuation);
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // create copies only the callback, so each launch gets its own instance and no state is
        // shared between runs.
        ((ToggleFalseSuspendLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ToggleFalseSuspendLambda(this.callback, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The body has no suspension point, so invoke returns right after this single callback
        // call.
        this.callback.invoke(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
