/*
 * Shows the shipping title held in a MutableState as a medium-weight Compose text. The colour is
 * the fragment's contentColor and the font is the review-screen font from AMSFontUtils. Unlike the
 * billing text lambdas, this font is passed straight to Text with no default fallback.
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

public final class ShippingDetailsTitleText implements Function2 {
    public final ShippingDetailsFragmentCompose fragment;
    public final MutableState $displayTitle$delegate;

    public ShippingDetailsTitleText(ShippingDetailsFragmentCompose shippingDetailsFragmentCompose, MutableState mutableState) {
        this.fragment = shippingDetailsFragmentCompose;
        this.$displayTitle$delegate = mutableState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = ((Number) obj2).intValue();
        // When the flags show nothing changed and the composer can skip, the whole group is
        // skipped and no text is emitted.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1251494868, changed, -1, "app.galbevio.android.ui.fragments.ShippingDetailsFragmentCompose.createUi.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ShippingDetailsFragmentCompose.kt:289)");
            }
            // Reading the state during composition means a new title value schedules this text to
            // be redrawn.
            String displayTitle = (String) this.$displayTitle$delegate.getValue();
            // contentColor is read from the fragment at each composition, not captured when the
            // lambda was built, so a changed colour shows on the next recomposition.
            ShippingDetailsFragmentCompose shippingDetailsFragmentCompose = this.fragment;
            TextKt.Text__4IGK_g(displayTitle, null, shippingDetailsFragmentCompose.contentColor, 0L, null, FontWeight.Companion.getMedium(), AMSFontUtils.INSTANCE.getReviewScreenFont(), 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 130970);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
