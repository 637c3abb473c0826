/*
 * Draws the shipping review block text as a Compose content lambda. Each run reads the current
 * string from $blockInfo$delegate and renders it with Text in medium weight. The review-screen
 * font comes from AMSFontUtils, and the color comes from the screen object captured at
 * construction.
 */
package productdetails;

import productdetails.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;

import com.appmysite.baselibrary.utils.AMSFontUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ShippingReviewText implements Function2<Composer, Integer, Unit> {
    /**
     * Screen whose color field supplies the text color; the field is read on each run.
     */
    public final ShippingDetailsFragmentCompose screen;
    public final MutableState<String> $blockInfo$delegate;

    public ShippingReviewText(ShippingDetailsFragmentCompose screen, MutableState<String> mutableState) {
        this.screen = screen;
        this.$blockInfo$delegate = mutableState;
    }

    @Override // kotlin.jvm.functions.Function2
    public Unit invoke(Composer composer, Integer changed) { return invoke(composer, changed.intValue()); }

    public final Unit invoke(Composer composer, int $changed) {
        // Skips only when the change bits equal 2 and the composer is skipping; skipToGroupEnd
        // keeps the previously drawn text.
        if ((($changed & 3) != 2 || !composer.getSkipping())) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2066866598, $changed, -1, "app.samplestore.android.ui.fragments.ShippingDetailsFragmentCompose.createUi.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ShippingDetailsFragmentCompose.kt:635)");
            }
            String blockInfo = this.$blockInfo$delegate.getValue();
            // The review-screen font is passed to Text exactly as returned, with no substitution
            // in this lambda.
            FontFamily reviewScreenFont = AMSFontUtils.INSTANCE.getReviewScreenFont();
            FontWeight medium = FontWeight.Companion.getMedium();
            ShippingDetailsFragmentCompose shippingDetailsFragmentCompose = this.screen;
            TextKt.Text__4IGK_g(blockInfo, null, shippingDetailsFragmentCompose.color, 0L, null, medium, reviewScreenFont, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 130970);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
