/*
 * Draws one line of billing-screen text as a Compose content lambda. Each run reads the current
 * string from $title$delegate and passes it to the material Text composable, using the screen
 * color, medium weight and the app's paragraph font. The state and the settings are captured at
 * construction, so the lambda shows whatever string the state holds when it runs.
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

public final class BillingDetailsParagraphText implements Function2<Composer, Integer, Unit> {
    /**
     * Supplies the text color through its color field, which is read again on every run.
     */
    public final BillingDetailsState $screenSettings;
    public final MutableState<String> $title$delegate;

    public BillingDetailsParagraphText(BillingDetailsState screenSettings, MutableState<String> mutableState) {
        this.$screenSettings = screenSettings;
        this.$title$delegate = mutableState;
    }

    @Override // kotlin.jvm.functions.Function2
    public Unit invoke(Composer composer, Integer changed) { return invoke(composer, changed.intValue()); }

    public final Unit invoke(Composer composer, int $changed) {
        // The body runs unless the change bits equal 2 and the composer reports skipping; in that
        // case skipToGroupEnd keeps the text that was emitted before.
        if ((($changed & 3) != 2 || !composer.getSkipping())) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1483308536, $changed, -1, "app.samplestore.android.ui.fragments.BillingDetailsFragmentCompose.displayUi.<anonymous>.<anonymous>.<anonymous>.<anonymous> (BillingDetailsFragmentCompose.kt:760)");
            }
            String title = this.$title$delegate.getValue();
            FontFamily currentParagraphFont = AMSFontUtils.INSTANCE.getCurrentParagraphFont();
            // Falls back to the default family when no paragraph font is set, so Text always
            // receives a non-null font.
            if (currentParagraphFont == null) {
                currentParagraphFont = FontFamily.Companion.getDefault();
            }
            TextKt.Text__4IGK_g(title, null, this.$screenSettings.color, 0L, null, FontWeight.Companion.getMedium(), currentParagraphFont, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 130970);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
