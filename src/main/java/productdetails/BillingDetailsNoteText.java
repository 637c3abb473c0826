/*
 * Draws a billing description as a Compose content lambda. Each run reads the current string from
 * $description$delegate and passes it to Text, using the screen color, medium weight and the
 * paragraph font. The captured state and settings decide what appears, and a change to the state
 * is shown when the lambda runs again.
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

public final class BillingDetailsNoteText implements Function2<Composer, Integer, Unit> {
    /**
     * Holds the color setting; its color field is read each time the body runs.
     */
    public final BillingDetailsState $screenSettings;
    public final MutableState<String> $description$delegate;

    public BillingDetailsNoteText(BillingDetailsState screenSettings, MutableState<String> mutableState) {
        this.$screenSettings = screenSettings;
        this.$description$delegate = mutableState;
    }

    @Override // kotlin.jvm.functions.Function2
    public Unit invoke(Composer composer, Integer changed) { return invoke(composer, changed.intValue()); }

    public final Unit invoke(Composer composer, int $changed) {
        // The body is skipped only when the change bits equal 2 and the composer is skipping, and
        // skipToGroupEnd then reuses the earlier text.
        if ((($changed & 3) != 2 || !composer.getSkipping())) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(167317548, $changed, -1, "app.samplestore.android.ui.fragments.BillingDetailsFragmentCompose.displayUi.<anonymous>.<anonymous>.<anonymous>.<anonymous> (BillingDetailsFragmentCompose.kt:197)");
            }
            String description = this.$description$delegate.getValue();
            FontFamily currentParagraphFont = AMSFontUtils.INSTANCE.getCurrentParagraphFont();
            // Substitutes the default family when no paragraph font is set, so Text never gets
            // null.
            if (currentParagraphFont == null) {
                currentParagraphFont = FontFamily.Companion.getDefault();
            }
            // Only the text, color, weight and font are supplied; the remaining Text parameters
            // keep their defaults.
            TextKt.Text__4IGK_g(description, null, this.$screenSettings.color, 0L, null, FontWeight.Companion.getMedium(), currentParagraphFont, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 130970);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
