/*
 * Runs as a coroutine body that asks the dashboard fragment to load an image for one Value, keyed
 * by that value's id as a string. The result goes to an ImageLoadCallback that holds the ImageView
 * and RelativeLayout captured when the coroutine was built. The body has no suspension point, so
 * it finishes in one step and returns Unit.
 */
package productdetails;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.galbevio.android.network.models.asyncDashboard.Value;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ValueImageLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DashboardComposeFragment fragment;
    public final Value value;
    public final ImageView imageView;
    public final RelativeLayout layout;

    public ValueImageLoadCoroutine(DashboardComposeFragment dashboardComposeFragment, Value value, ImageView imageView, RelativeLayout relativeLayout, Continuation continuation) {
        super(2, continuation);
        this.fragment = dashboardComposeFragment;
        this.value = value;
        this.imageView = imageView;
        this.layout = relativeLayout;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        // Builds a fresh instance bound to the given continuation, carrying the same fragment,
        // value and views. The scope argument is not kept.
        return new ValueImageLoadCoroutine(this.fragment, this.value, this.imageView, this.layout, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Starting the lambda means creating a bound copy and then running its body with Unit as
        // the resume value.
        return ((ValueImageLoadCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        // The resume value goes to ResultKt.throwOnFailure before any work, so the load request
        // is made only after that call returns.
        ResultKt.throwOnFailure(obj);
        String strValueOf = String.valueOf(this.value.getId());
        ImageLoadCallback imageLoadCallback = new ImageLoadCallback(this.imageView, this.layout, 1);
        this.fragment.loadImage(strValueOf, imageLoadCallback);
        return Unit.INSTANCE;
    }
}
