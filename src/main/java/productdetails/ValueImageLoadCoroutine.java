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
    public final DashboardComposeFragment this$0;
    public final Value $this_let;
    public final ImageView $imageView;
    public final RelativeLayout $this_run;

    public ValueImageLoadCoroutine(DashboardComposeFragment dashboardComposeFragment, Value value, ImageView imageView, RelativeLayout relativeLayout, Continuation continuation) {
        super(2, continuation);
        this.this$0 = dashboardComposeFragment;
        this.$this_let = value;
        this.$imageView = imageView;
        this.$this_run = relativeLayout;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        // Builds a fresh instance bound to the given continuation, carrying the same fragment,
        // value and views. The scope argument is not kept.
        return new ValueImageLoadCoroutine(this.this$0, this.$this_let, this.$imageView, this.$this_run, continuation);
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
        String strValueOf = String.valueOf(this.$this_let.getId());
        ImageLoadCallback imageLoadCallback = new ImageLoadCallback(this.$imageView, this.$this_run, 1);
        this.this$0.loadImage(strValueOf, imageLoadCallback);
        return Unit.INSTANCE;
    }
}
