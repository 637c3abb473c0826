/*
 * Draws a billing total as a Compose content lambda. Each run reads the current string from
 * $total$delegate and shows it with Text, using the screen color, medium weight and the paragraph
 * font. The captured state and settings are consulted each time the lambda runs, so an updated
 * total appears on the next run.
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

public final class BillingDetailsTotalText implements Function2<Composer, Integer, Unit> {
    /**
     * Color setting whose color field is read on every run.
     */
    public final BillingDetailsState $screenSettings;
    public final MutableState<String> $total$delegate;

    public BillingDetailsTotalText(BillingDetailsState screenSettings, MutableState<String> mutableState) {
        this.$screenSettings = screenSettings;
        this.$total$delegate = mutableState;
    }

    @Override // kotlin.jvm.functions.Function2
    public Unit invoke(Composer composer, Integer changed) { return invoke(composer, changed.intValue()); }

    public final Unit invoke(Composer composer, int $changed) {
        // Runs the body unless the change bits equal 2 and the composer is skipping;
        // skipToGroupEnd then keeps the previous total.
        if ((($changed & 3) != 2 || !composer.getSkipping())) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-79847698, $changed, -1, "app.samplestore.android.ui.fragments.BillingDetailsFragmentCompose.displayUi.<anonymous>.<anonymous>.<anonymous>.<anonymous> (BillingDetailsFragmentCompose.kt:892)");
            }
            String total = this.$total$delegate.getValue();
            FontFamily currentParagraphFont = AMSFontUtils.INSTANCE.getCurrentParagraphFont();
            // The default family stands in when no paragraph font is set, so Text always gets a
            // font.
            if (currentParagraphFont == null) {
                currentParagraphFont = FontFamily.Companion.getDefault();
            }
            TextKt.Text__4IGK_g(total, null, this.$screenSettings.color, 0L, null, FontWeight.Companion.getMedium(), currentParagraphFont, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 130970);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
