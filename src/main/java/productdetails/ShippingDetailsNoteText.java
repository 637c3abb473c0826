/*
 * Shows the shipping note held in a MutableState as medium-weight Compose text, coloured with the
 * fragment's contentColor and set in the review-screen font from AMSFontUtils. The font is used
 * exactly as returned, with no default substitute.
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

public final class ShippingDetailsNoteText implements Function2 {
    public final ShippingDetailsFragmentCompose fragment;
    public final MutableState $noteText$delegate;

    public ShippingDetailsNoteText(ShippingDetailsFragmentCompose shippingDetailsFragmentCompose, MutableState mutableState) {
        this.fragment = shippingDetailsFragmentCompose;
        this.$noteText$delegate = mutableState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = ((Number) obj2).intValue();
        // When the change flags say nothing changed and the composer is skipping, the note is not
        // emitted again.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1381630295, changed, -1, "app.galbevio.android.ui.fragments.ShippingDetailsFragmentCompose.createUi.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ShippingDetailsFragmentCompose.kt:450)");
            }
            // This read happens during composition, so an updated note value triggers a redraw of
            // this text.
            String noteText = (String) this.$noteText$delegate.getValue();
            // contentColor is taken from the fragment each time the note is composed, so colour
            // updates apply on the next recomposition.
            ShippingDetailsFragmentCompose shippingDetailsFragmentCompose = this.fragment;
            TextKt.Text__4IGK_g(noteText, null, shippingDetailsFragmentCompose.contentColor, 0L, null, FontWeight.Companion.getMedium(), AMSFontUtils.INSTANCE.getReviewScreenFont(), 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 130970);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
