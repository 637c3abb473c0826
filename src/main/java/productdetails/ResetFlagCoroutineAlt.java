/*
 * Coroutine body that passes false to $showLoader$delegate and finishes. It has no suspension
 * points, so that single call happens when the coroutine first resumes.
 */
package productdetails;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ResetFlagCoroutineAlt extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 $showLoader$delegate;

    public ResetFlagCoroutineAlt(Function1 showLoader$delegate, Continuation continuation) {
        super(2, continuation);
        this.$showLoader$delegate = showLoader$delegate;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // A new instance is made for every launch, keeping the delegate; the object argument is
        // ignored.
        return new ResetFlagCoroutineAlt(this.$showLoader$delegate, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        ((ResetFlagCoroutineAlt) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        // The value from invokeSuspend is thrown away, so the result is always Unit.
        return Unit.INSTANCE;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        // A failure in the resume value is rethrown, and the delegate is not called.
        ResultKt.throwOnFailure(obj);
        this.$showLoader$delegate.invoke(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
