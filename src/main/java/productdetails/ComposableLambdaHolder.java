/*
 * Holds fourteen ComposableLambda singletons, created once at class load. Each wraps a body from
 * ComposableSingletons or BillingArrowIconLambda under a fixed key, and static getters expose
 * them. Because the fields are static, every caller shares the same instances, so Compose sees the
 * same object on each recomposition. The getters are numbered differently from the fields, so the
 * mapping must be read from each getter's body, not from its name.
 */
package productdetails;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdaHolder {
    /**
     * Each key differs from every other key here, which keeps the bodies apart for Compose. The
     * false argument creates each lambda untracked.
     */
    public static final ComposableLambda composableLambda0 = ComposableLambdaKt.composableLambdaInstance(615433133, false, ComposableSingletons.lambdaBody0);
    public static final ComposableLambda composableLambda1 = ComposableLambdaKt.composableLambdaInstance(-222644202, false, ComposableSingletons.lambdaBody1);
    public static final ComposableLambda composableLambda2 = ComposableLambdaKt.composableLambdaInstance(-1879752459, false, ComposableSingletons.lambdaBody2);
    public static final ComposableLambda composableLambda3 = ComposableLambdaKt.composableLambdaInstance(758106580, false, ComposableSingletons.lambdaBody3);
    public static final ComposableLambda composableLambda4 = ComposableLambdaKt.composableLambdaInstance(-899001677, false, ComposableSingletons.lambdaBody4);
    public static final ComposableLambda composableLambda5 = ComposableLambdaKt.composableLambdaInstance(-1905680304, false, ComposableSingletons.lambdaBody5);
    public static final ComposableLambda composableLambda6 = ComposableLambdaKt.composableLambdaInstance(-1055700953, false, ComposableSingletons.lambdaBody6);
    public static final ComposableLambda composableLambda7 = ComposableLambdaKt.composableLambdaInstance(1738857362, false, ComposableSingletons.lambdaBody7);
    public static final ComposableLambda composableLambda8 = ComposableLambdaKt.composableLambdaInstance(81749105, false, ComposableSingletons.lambdaBody8);
    public static final ComposableLambda composableLambda9 = ComposableLambdaKt.composableLambdaInstance(-1575359152, false, ComposableSingletons.lambdaBody9);
    public static final ComposableLambda composableLambda10 = ComposableLambdaKt.composableLambdaInstance(-651102215, false, ComposableSingletons.lambdaBody10);
    public static final ComposableLambda composableLambda11 = ComposableLambdaKt.composableLambdaInstance(135267856, false, ComposableSingletons.lambdaBody11);
    /**
     * This key matches the one BillingArrowIconLambda passes to traceEventStart.
     * getComposableLambda4 is the getter that returns this field.
     */
    public static final ComposableLambda composableLambda12 = ComposableLambdaKt.composableLambdaInstance(-512748910, false, BillingArrowIconLambda.INSTANCE);
    public static final ComposableLambda composableLambda13 = ComposableLambdaKt.composableLambdaInstance(1062499887, false, ComposableSingletons.lambdaBody13);

    public static ComposableLambda getComposableLambda0() {
        return composableLambda0;
    }

    /**
     * Returns composableLambda9, not composableLambda1. composableLambda1 is reached through
     * getComposableLambda6.
     */
    public static ComposableLambda getComposableLambda1() {
        return composableLambda9;
    }

    /**
     * getComposableLambda10 to 13 return fields 5 to 8, in order.
     */
    public static ComposableLambda getComposableLambda10() {
        return composableLambda5;
    }

    public static ComposableLambda getComposableLambda11() {
        return composableLambda6;
    }

    public static ComposableLambda getComposableLambda12() {
        return composableLambda7;
    }

    public static ComposableLambda getComposableLambda13() {
        return composableLambda8;
    }

    /**
     * getComposableLambda2 to 5 return fields 10 to 13, in order.
     */
    public static ComposableLambda getComposableLambda2() {
        return composableLambda10;
    }

    public static ComposableLambda getComposableLambda3() {
        return composableLambda11;
    }

    public static ComposableLambda getComposableLambda4() {
        return composableLambda12;
    }

    public static ComposableLambda getComposableLambda5() {
        return composableLambda13;
    }

    /**
     * getComposableLambda6 to 9 return fields 1 to 4, in order. Only getComposableLambda0 matches
     * its own field number.
     */
    public static ComposableLambda getComposableLambda6() {
        return composableLambda1;
    }

    public static ComposableLambda getComposableLambda7() {
        return composableLambda2;
    }

    public static ComposableLambda getComposableLambda8() {
        return composableLambda3;
    }

    public static ComposableLambda getComposableLambda9() {
        return composableLambda4;
    }
}
