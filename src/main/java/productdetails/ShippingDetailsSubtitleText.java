/*
 * Shows the shipping sub-address from a MutableState as medium-weight Compose text, coloured with
 * the fragment's contentColor and set in AMSFontUtils' review-screen font. That font is passed as
 * returned, with no fallback. This lambda follows the same skip and trace steps as the other
 * shipping text lambdas.
 */
package productdetails;

import productdetails.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.text.font.FontWeight;

import com.appmysite.baselibrary.utils.AMSFontUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ShippingDetailsSubtitleText implements Function2 {
    public final ShippingDetailsFragmentCompose fragment;
    public final MutableState $displaySubAddress$delegate;

    public ShippingDetailsSubtitleText(ShippingDetailsFragmentCompose shippingDetailsFragmentCompose, MutableState mutableState) {
        this.fragment = shippingDetailsFragmentCompose;
        this.$displaySubAddress$delegate = mutableState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = ((Number) obj2).intValue();
        // Skipping happens only when the change flags show no change and the composer permits it.
        // Otherwise the sub-address text is emitted again.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1203096484, changed, -1, "app.galbevio.android.ui.fragments.ShippingDetailsFragmentCompose.createUi.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ShippingDetailsFragmentCompose.kt:383)");
            }
            // Reading the sub-address state during composition links this group to it, so a new
            // address value causes a redraw.
            String displaySubAddress = (String) this.$displaySubAddress$delegate.getValue();
            // The colour comes from the fragment's current contentColor field on every
            // composition, not from a value captured when the lambda was built.
            ShippingDetailsFragmentCompose shippingDetailsFragmentCompose = this.fragment;
            TextKt.Text__4IGK_g(displaySubAddress, null, shippingDetailsFragmentCompose.contentColor, 0L, null, FontWeight.Companion.getMedium(), AMSFontUtils.INSTANCE.getReviewScreenFont(), 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 130970);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
