/*
 * A coroutine body that enqueues a new PendingFetchRequest on the dashboard fragment and then
 * returns Unit without suspending. create binds a fresh instance to each caller's continuation,
 * and invoke chains create with invokeSuspend.
 */
package productdetails;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class SendSyncCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DashboardComposeFragment fragment;

    public SendSyncCoroutine(DashboardComposeFragment dashboardComposeFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = dashboardComposeFragment;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new SendSyncCoroutine(this.fragment, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((SendSyncCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        // The resume value is passed to ResultKt.throwOnFailure before the enqueue step, so that
        // step runs only once the call returns.
        ResultKt.throwOnFailure(obj);
        // This enqueues the same request type as the fetch coroutine, one new object per run.
        this.fragment.enqueue(new PendingFetchRequest());
        return Unit.INSTANCE;
    }
}
