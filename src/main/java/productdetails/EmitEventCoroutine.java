/*
 * Coroutine body that dispatches a new FetchWishlistProducts action to the wishlist screen and then
 * completes. It has no suspension points, so the dispatch happens on the first resume after
 * launch.
 */
package productdetails;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class EmitEventCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ComposeFooterHost fragment;

    public EmitEventCoroutine(ComposeFooterHost wishListFragmentCompose, Continuation continuation) {
        super(2, continuation);
        this.fragment = wishListFragmentCompose;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Creates a new instance for each launch with the same target; the receiver object is
        // ignored.
        return new EmitEventCoroutine(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        ((EmitEventCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        // Whatever invokeSuspend returns is dropped, so this always yields Unit.
        return Unit.INSTANCE;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        // A failed resume value is rethrown here, so nothing is dispatched.
        ResultKt.throwOnFailure(obj);
        this.fragment.dispatch(new FetchWishlistProducts());
        return Unit.INSTANCE;
    }
}
