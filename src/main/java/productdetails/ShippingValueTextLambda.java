/*
 * Composable slot that renders the current string of a MutableState as medium-weight text, in the
 * review screen font and the shipping screen's text colour. The state is read inside this slot, so
 * a change to it recomposes just this text.
 */
package productdetails;

import productdetails.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;

import com.appmysite.baselibrary.utils.AMSFontUtils;

import kotlin.jvm.functions.Function2;

public final class ShippingValueTextLambda implements Function2 {
    public final ShippingDetailsFragmentCompose ui;
    public final MutableState valueState;

    public ShippingValueTextLambda(ShippingDetailsFragmentCompose shippingDetailsFragmentCompose, MutableState mutableState) {
        this.ui = shippingDetailsFragmentCompose;
        this.valueState = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = ((Number) obj2).intValue();
        // Skips only when no argument changed and the composer allows skipping. A state change
        // still reaches this scope, because the read below invalidates it.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-512502107, changed, -1, "app.galbevio.android.ui.fragments.ShippingDetailsFragmentCompose.createUi.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ShippingDetailsFragmentCompose.kt:587)");
            }
            // The cast assumes the state holds a String.
            String value = (String) this.valueState.getValue();
            FontFamily reviewScreenFont = AMSFontUtils.INSTANCE.getReviewScreenFont();
            FontWeight medium = FontWeight.Companion.getMedium();
            long color = this.ui.textColor;
            // Only the value, colour, font weight and font family are supplied from this slot.
            // Every other position is left at what the call passes here.
            TextKt.Text__4IGK_g(value, null, color, 0L, null, medium, reviewScreenFont, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 130970);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
