/*
 * Shows the shipping amount held in a MutableState as medium-weight Compose text. The colour is
 * the fragment's contentColor and the font is the review-screen font from AMSFontUtils. The font
 * is used as returned, with no default fallback, unlike the billing amount lambda.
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

public final class ShippingDetailsAmountText implements Function2 {
    public final ShippingDetailsFragmentCompose fragment;
    public final MutableState $displayAmount$delegate;

    public ShippingDetailsAmountText(ShippingDetailsFragmentCompose shippingDetailsFragmentCompose, MutableState mutableState) {
        this.fragment = shippingDetailsFragmentCompose;
        this.$displayAmount$delegate = mutableState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = ((Number) obj2).intValue();
        // If the flags report no change and the composer allows skipping, the group is skipped and
        // the amount is not re-emitted.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1376272221, changed, -1, "app.galbevio.android.ui.fragments.ShippingDetailsFragmentCompose.createUi.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ShippingDetailsFragmentCompose.kt:336)");
            }
            // The amount state is read during composition, so writing a new amount later redraws
            // this text.
            String displayAmount = (String) this.$displayAmount$delegate.getValue();
            // The fragment's contentColor is looked up each time this runs, so colour changes on
            // the fragment appear on the next recomposition.
            ShippingDetailsFragmentCompose shippingDetailsFragmentCompose = this.fragment;
            TextKt.Text__4IGK_g(displayAmount, null, shippingDetailsFragmentCompose.contentColor, 0L, null, FontWeight.Companion.getMedium(), AMSFontUtils.INSTANCE.getReviewScreenFont(), 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 130970);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
