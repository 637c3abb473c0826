package productdetails;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class SecondaryComposableLambdaHolder {
    public static final ComposableLambda composableLambda0 = ComposableLambdaKt.composableLambdaInstance(-1166528225, false, ComposableSingletons.secondaryLambdaBody0);
    public static final ComposableLambda composableLambda1 = ComposableLambdaKt.composableLambdaInstance(285058902, false, ComposableSingletons.secondaryLambdaBody1);
    public static final ComposableLambda composableLambda2 = ComposableLambdaKt.composableLambdaInstance(-983611177, false, ComposableSingletons.secondaryLambdaBody2);
}
