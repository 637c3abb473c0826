/*
 * Coroutine body that, once launched in a CoroutineScope, passes false to $showLoader$delegate and
 * completes. It has no suspension points, so the call happens on the first resume.
 */
package productdetails;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ResetFlagCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 $showLoader$delegate;

    public ResetFlagCoroutine(Function1 showLoader$delegate, Continuation continuation) {
        super(2, continuation);
        this.$showLoader$delegate = showLoader$delegate;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Builds a fresh instance for each launch, sharing the same delegate; the receiver
        // argument is not used.
        return new ResetFlagCoroutine(this.$showLoader$delegate, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        ((ResetFlagCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        // The result of invokeSuspend is discarded, so invoke always returns Unit.
        return Unit.INSTANCE;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failed resume value before the delegate is touched.
        ResultKt.throwOnFailure(obj);
        this.$showLoader$delegate.invoke(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
