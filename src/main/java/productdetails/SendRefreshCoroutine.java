/*
 * A coroutine body that enqueues a new RefreshRequest on the dashboard fragment and returns Unit
 * in one step with no suspension. Each start creates a fresh instance bound to the caller's
 * continuation and runs its body with Unit.
 */
package productdetails;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class SendRefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DashboardComposeFragment fragment;

    public SendRefreshCoroutine(DashboardComposeFragment dashboardComposeFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = dashboardComposeFragment;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new SendRefreshCoroutine(this.fragment, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((SendRefreshCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        // The resume value goes to ResultKt.throwOnFailure first, and the refresh request is
        // enqueued only after that returns.
        ResultKt.throwOnFailure(obj);
        // A new RefreshRequest is built on every run, so repeated starts each enqueue their own
        // request.
        this.fragment.enqueue(new RefreshRequest());
        return Unit.INSTANCE;
    }
}
