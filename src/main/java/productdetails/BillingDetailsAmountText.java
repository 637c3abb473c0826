/*
 * Shows a billing amount string as medium-weight Compose text in the contentColor of the held
 * BillingDetailsState. The amount is read from a MutableState while composing, so an updated
 * amount redraws the text. The font is AMSFontUtils' current paragraph font, with FontFamily's
 * default used whenever that font is null.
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

public final class BillingDetailsAmountText implements Function2 {
    public final BillingDetailsState $screenSettings;
    public final MutableState $displayAmount$delegate;

    public BillingDetailsAmountText(BillingDetailsState billingDetailsState, MutableState mutableState) {
        this.$screenSettings = billingDetailsState;
        this.$displayAmount$delegate = mutableState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = ((Number) obj2).intValue();
        // This group is skipped only if the change flags say nothing changed and the composer is
        // in a skipping pass. Otherwise the amount text is emitted again.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1689999962, changed, -1, "app.galbevio.android.ui.fragments.BillingDetailsFragmentCompose.displayUi.<anonymous>.<anonymous>.<anonymous>.<anonymous> (BillingDetailsFragmentCompose.kt:514)");
            }
            // Because this read happens inside composition, any later write to the amount state
            // triggers a recomposition of this text.
            String displayAmount = (String) this.$displayAmount$delegate.getValue();
            BillingDetailsState billingDetailsState = this.$screenSettings;
            FontFamily currentParagraphFont = AMSFontUtils.INSTANCE.getCurrentParagraphFont();
            // Without this fallback a null paragraph font would reach Text. The default family
            // keeps the amount readable when no paragraph font is configured.
            if (currentParagraphFont == null) {
                currentParagraphFont = FontFamily.Companion.getDefault();
            }
            TextKt.Text__4IGK_g(displayAmount, null, billingDetailsState.contentColor, 0L, null, FontWeight.Companion.getMedium(), currentParagraphFont, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 130970);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
