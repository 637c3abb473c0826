/*
 * Shows the shipping footer text from a MutableState as medium-weight Compose text, in the
 * fragment's contentColor and AMSFontUtils' review-screen font. That font is passed straight
 * through with no fallback. The skip and trace steps match the other shipping text lambdas.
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

public final class ShippingDetailsFooterText implements Function2 {
    public final ShippingDetailsFragmentCompose fragment;
    public final MutableState $footerText$delegate;

    public ShippingDetailsFooterText(ShippingDetailsFragmentCompose shippingDetailsFragmentCompose, MutableState mutableState) {
        this.fragment = shippingDetailsFragmentCompose;
        this.$footerText$delegate = mutableState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = ((Number) obj2).intValue();
        // The footer is re-emitted unless the flags report no change and the composer allows
        // skipping, in which case the whole group is skipped.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1784520178, changed, -1, "app.galbevio.android.ui.fragments.ShippingDetailsFragmentCompose.createUi.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ShippingDetailsFragmentCompose.kt:488)");
            }
            // Reading the footer state inside composition subscribes this group to it, so a new
            // footer value causes a redraw.
            String footerText = (String) this.$footerText$delegate.getValue();
            // The colour is read from the fragment's contentColor field at each composition rather
            // than being fixed when the lambda was created.
            ShippingDetailsFragmentCompose shippingDetailsFragmentCompose = this.fragment;
            TextKt.Text__4IGK_g(footerText, null, shippingDetailsFragmentCompose.contentColor, 0L, null, FontWeight.Companion.getMedium(), AMSFontUtils.INSTANCE.getReviewScreenFont(), 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 130970);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
