/*
 * Suspend block run inside a CoroutineScope. invoke builds a fresh copy bound to the given
 * continuation and runs its body at once, and that body hands Boolean.FALSE to the stored
 * callback.
 */
package productdetails;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

// Coroutine body that reports false to the callback when it runs.
public final class ToggleFalseSuspendLambda extends d1.g implements Function2 {
    public final Function1 callback;

    public ToggleFalseSuspendLambda(Function1 callback, Continuation continuation) {
        super(2, continuation);
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // create copies only the callback, so each launch gets its own instance and no state is
        // shared between runs.
        ToggleFalseSuspendLambda toggleFalseSuspendLambda = (ToggleFalseSuspendLambda) create((CoroutineScope) obj, (Continuation) obj2);
        W0.q unit = W0.q.a;
        toggleFalseSuspendLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ToggleFalseSuspendLambda(this.callback, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        c1.a_2 coroutineSuspended = c1.a_2.COROUTINE_SUSPENDED;
        H0.s.A(obj);
        // The body has no suspension point, so invoke returns right after this single callback
        // call.
        this.callback.invoke(Boolean.FALSE);
        return W0.q.a;
    }
}
