/*
 * Draws the navigation summary as a Compose content lambda. Each run reads the current string from
 * $nav_summary$delegate and renders it with Text, using the screen color, medium weight and the
 * paragraph font. The state and the settings are captured when the lambda is built, so later
 * changes to the state are picked up the next time the lambda runs.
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

public final class BillingDetailsSummaryText implements Function2<Composer, Integer, Unit> {
    /**
     * Provides the text color through its color field, which is read fresh on each run.
     */
    public final BillingDetailsState $screenSettings;
    public final MutableState<String> $nav_summary$delegate;

    public BillingDetailsSummaryText(BillingDetailsState screenSettings, MutableState<String> mutableState) {
        this.$screenSettings = screenSettings;
        this.$nav_summary$delegate = mutableState;
    }

    @Override // kotlin.jvm.functions.Function2
    public Unit invoke(Composer composer, Integer changed) { return invoke(composer, changed.intValue()); }

    public final Unit invoke(Composer composer, int $changed) {
        // Skips its work only when the change bits equal 2 and the composer is skipping;
        // skipToGroupEnd then keeps the previous output.
        if ((($changed & 3) != 2 || !composer.getSkipping())) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(459276239, $changed, -1, "app.samplestore.android.ui.fragments.BillingDetailsFragmentCompose.displayUi.<anonymous>.<anonymous>.<anonymous>.<anonymous> (BillingDetailsFragmentCompose.kt:797)");
            }
            String summary = this.$nav_summary$delegate.getValue();
            FontFamily currentParagraphFont = AMSFontUtils.INSTANCE.getCurrentParagraphFont();
            // A null paragraph font is replaced with the default family before Text is called.
            if (currentParagraphFont == null) {
                currentParagraphFont = FontFamily.Companion.getDefault();
            }
            // Only the string, color, weight and font are set; every other Text option keeps its
            // default.
            TextKt.Text__4IGK_g(summary, null, this.$screenSettings.color, 0L, null, FontWeight.Companion.getMedium(), currentParagraphFont, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 130970);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
