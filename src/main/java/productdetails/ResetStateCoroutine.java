/*
 * Coroutine body that resets the state held in the fragment's viewModelState and then dispatches a
 * new LoginToRetry action. It has no suspension points, so both steps run on the first resume.
 */
package productdetails;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import viewmodel.ViewModelState;

public final class ResetStateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ComposeFooterHost fragment;

    public ResetStateCoroutine(ComposeFooterHost wishListFragmentCompose, Continuation continuation) {
        super(2, continuation);
        this.fragment = wishListFragmentCompose;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each launch gets a new instance with the same target; the receiver argument is unused.
        return new ResetStateCoroutine(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        ((ResetStateCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        // The invokeSuspend result is discarded, so this returns Unit.
        return Unit.INSTANCE;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        // A failed resume value is rethrown before any state is touched.
        ResultKt.throwOnFailure(obj);
        ((ViewModelState) this.fragment.viewModelState.getValue()).resetState();
        // The dispatch is called only after resetState has returned.
        this.fragment.dispatch(new LoginToRetry());
        return Unit.INSTANCE;
    }
}
