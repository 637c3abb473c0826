/*
 * Draws the filled keyboard-arrow-down icon from the material icon set, tinted with the
 * contentColor of the held BillingDetailsState. It follows the same skip and trace steps as the
 * billing text lambdas.
 */
package productdetails;

import productdetails.IconKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.KeyboardArrowDownKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BillingDetailsArrowIcon implements Function2 {
    public final BillingDetailsState $screenSettings;

    public BillingDetailsArrowIcon(BillingDetailsState billingDetailsState) {
        this.$screenSettings = billingDetailsState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = ((Number) obj2).intValue();
        // The icon is not redrawn when the flags report no change and the composer is skipping.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(212897065, changed, -1, "app.galbevio.android.ui.fragments.BillingDetailsFragmentCompose.displayUi.<anonymous>.<anonymous>.<anonymous>.<anonymous> (BillingDetailsFragmentCompose.kt:558)");
            }
            // The icon is given an empty content description string, and its tint is read from the
            // billing state each time this runs.
            IconKt.Icon_ww6aTOc(KeyboardArrowDownKt.getKeyboardArrowDown(Icons.Filled.INSTANCE), "", null, this.$screenSettings.contentColor, composer, 48, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
