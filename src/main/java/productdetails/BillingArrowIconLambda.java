/*
 * Stateless composable body that draws a filled down-arrow icon for the billing details screen.
 * One shared INSTANCE is wrapped by ComposableLambdaHolder.composableLambda12, under the same key
 * that this body passes to traceEventStart.
 */
package productdetails;

import productdetails.IconKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.KeyboardArrowDownKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.functions.Function2;

public final class BillingArrowIconLambda implements Function2 {
    public static final BillingArrowIconLambda INSTANCE = new BillingArrowIconLambda();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = ((Number) obj2).intValue();
        // Inverted form of the usual skip test: it draws unless no argument changed and the
        // composer is skipping.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-512748910, changed, -1, "app.galbevio.android.ui.fragments.ComposableSingletons$BillingDetailsFragmentComposeKt.lambda-13.<anonymous> (BillingDetailsFragmentCompose.kt:840)");
            }
            // Unlike ShippingDropdownIconLambda, no tint comes from a fragment, because this body
            // holds no fragment reference.
            IconKt.Icon_ww6aTOc(KeyboardArrowDownKt.getKeyboardArrowDown(Icons.Filled.INSTANCE), "", null, 0L, composer, 48, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
