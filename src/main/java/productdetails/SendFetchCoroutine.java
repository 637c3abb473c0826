/*
 * A coroutine body that enqueues a new PendingFetchRequest on the dashboard fragment and returns
 * without suspending. Each start goes through create, which binds a new instance to the caller's
 * continuation, and then runs invokeSuspend with Unit.
 */
package productdetails;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class SendFetchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DashboardComposeFragment fragment;

    public SendFetchCoroutine(DashboardComposeFragment dashboardComposeFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = dashboardComposeFragment;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new SendFetchCoroutine(this.fragment, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((SendFetchCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        // The resume value is handed to ResultKt.throwOnFailure first, so the enqueue happens
        // only after that call returns.
        ResultKt.throwOnFailure(obj);
        // A new request object is built on every run, so two starts enqueue two separate requests.
        this.fragment.enqueue(new PendingFetchRequest());
        return Unit.INSTANCE;
    }
}
