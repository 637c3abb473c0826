/*
 * Shows a billing title as a Compose text element in medium weight, coloured with the contentColor
 * of the held BillingDetailsState. The string is read from a MutableState during composition, so a
 * new value redraws the text. The font is the current paragraph font from AMSFontUtils, or the
 * default family when none is set.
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

public final class BillingDetailsTitleText implements Function2 {
    public final BillingDetailsState $screenSettings;
    public final MutableState $displayTitle$delegate;

    public BillingDetailsTitleText(BillingDetailsState billingDetailsState, MutableState mutableState) {
        this.$screenSettings = billingDetailsState;
        this.$displayTitle$delegate = mutableState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = ((Number) obj2).intValue();
        // The group is skipped only when the change flags report no change and the composer allows
        // skipping; in every other case the text is emitted again.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1581671921, changed, -1, "app.galbevio.android.ui.fragments.BillingDetailsFragmentCompose.displayUi.<anonymous>.<anonymous>.<anonymous>.<anonymous> (BillingDetailsFragmentCompose.kt:476)");
            }
            // This state read happens inside composition, so Compose ties this group to the title
            // state and redraws it when a new title is set.
            String displayTitle = (String) this.$displayTitle$delegate.getValue();
            BillingDetailsState billingDetailsState = this.$screenSettings;
            FontFamily currentParagraphFont = AMSFontUtils.INSTANCE.getCurrentParagraphFont();
            // A null paragraph font falls back to FontFamily's default, so Text always receives a
            // family.
            if (currentParagraphFont == null) {
                currentParagraphFont = FontFamily.Companion.getDefault();
            }
            TextKt.Text__4IGK_g(displayTitle, null, billingDetailsState.contentColor, 0L, null, FontWeight.Companion.getMedium(), currentParagraphFont, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 130970);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
