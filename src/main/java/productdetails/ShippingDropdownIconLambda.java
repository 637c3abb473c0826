/*
 * Composable content slot that draws the filled down-arrow icon of a shipping details dropdown.
 * The icon is tinted with the text colour of the owning ShippingDetailsFragmentCompose, read on
 * each composition.
 */
package productdetails;

import productdetails.IconKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.KeyboardArrowDownKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.jvm.functions.Function2;

public final class ShippingDropdownIconLambda implements Function2 {
    public final ShippingDetailsFragmentCompose ui;

    public ShippingDropdownIconLambda(ShippingDetailsFragmentCompose shippingDetailsFragmentCompose) {
        this.ui = shippingDetailsFragmentCompose;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = ((Number) obj2).intValue();
        // Low two bits equal to 2 mean no argument changed. If the composer is also skipping, the
        // group is skipped and the icon drawn last time stays.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(947470031, changed, -1, "app.galbevio.android.ui.fragments.ShippingDetailsFragmentCompose.createUi.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ShippingDetailsFragmentCompose.kt:532)");
            }
            ImageVector keyboardArrowDown = KeyboardArrowDownKt.getKeyboardArrowDown(Icons.Filled.INSTANCE);
            String contentDescription = "";
            // Read at composition time, so a new textColor only shows once this slot composes
            // again.
            long tint = this.ui.textColor;
            IconKt.Icon_ww6aTOc(keyboardArrowDown, contentDescription, null, tint, composer, 48, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
