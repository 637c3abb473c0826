/*
 * Draws a billing header string as a Compose content lambda. Each run reads the current string
 * from $text$delegate and passes it to Text, using the screen color, medium weight and the
 * paragraph font. Because the state object is captured rather than the string, the shown text
 * follows the state's latest value each time the lambda runs.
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

public final class BillingDetailsHeaderText implements Function2<Composer, Integer, Unit> {
    /**
     * Holds the color setting; the color field is read again on each run.
     */
    public final BillingDetailsState $screenSettings;
    public final MutableState<String> $text$delegate;

    public BillingDetailsHeaderText(BillingDetailsState screenSettings, MutableState<String> mutableState) {
        this.$screenSettings = screenSettings;
        this.$text$delegate = mutableState;
    }

    @Override // kotlin.jvm.functions.Function2
    public Unit invoke(Composer composer, Integer changed) { return invoke(composer, changed.intValue()); }

    public final Unit invoke(Composer composer, int $changed) {
        // Does its work unless the change bits equal 2 and the composer is skipping, in which case
        // skipToGroupEnd keeps the old output.
        if ((($changed & 3) != 2 || !composer.getSkipping())) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1364991787, $changed, -1, "app.samplestore.android.ui.fragments.BillingDetailsFragmentCompose.displayUi.<anonymous>.<anonymous>.<anonymous>.<anonymous> (BillingDetailsFragmentCompose.kt:245)");
            }
            String text = this.$text$delegate.getValue();
            FontFamily currentParagraphFont = AMSFontUtils.INSTANCE.getCurrentParagraphFont();
            // A missing paragraph font falls back to the default family before Text is called.
            if (currentParagraphFont == null) {
                currentParagraphFont = FontFamily.Companion.getDefault();
            }
            TextKt.Text__4IGK_g(text, null, this.$screenSettings.color, 0L, null, FontWeight.Companion.getMedium(), currentParagraphFont, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 130970);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
