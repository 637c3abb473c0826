/*
 * Composable slot that shows the string held in a MutableState as medium-weight text on the
 * edit-profile screen, coloured with the fragment's textColor. The font is the current paragraph
 * font, or the review screen font when no paragraph font is set.
 */
package productdetails;

import productdetails.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;

import com.appmysite.baselibrary.utils.AMSFontUtils;

import kotlin.jvm.functions.Function2;

public final class EditProfileFieldTextLambda implements Function2 {
    public final EditProfileFragmentCompose fragment;
    public final MutableState valueState;

    public EditProfileFieldTextLambda(EditProfileFragmentCompose editProfileFragmentCompose, MutableState mutableState) {
        this.fragment = editProfileFragmentCompose;
        this.valueState = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = ((Number) obj2).intValue();
        // Skipped only when the low changed bits report no change and the composer permits
        // skipping.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(455898359, changed, -1, "app.galbevio.android.ui.fragments.EditProfileFragmentCompose.CreateUi.<anonymous>.<anonymous>.<anonymous> (EditProfileFragmentCompose.kt:270)");
            }
            // Reading the state here subscribes this slot, so a new value recomposes only this
            // text.
            String value = (String) this.valueState.getValue();
            AMSFontUtils fontUtils = AMSFontUtils.INSTANCE;
            FontFamily currentParagraphFont = fontUtils.getCurrentParagraphFont();
            // getCurrentParagraphFont can return null, so the review screen font is used in its
            // place rather than passing null to Text.
            if (currentParagraphFont == null) {
                currentParagraphFont = fontUtils.getReviewScreenFont();
            }
            TextKt.Text__4IGK_g(value, null, this.fragment.textColor, 0L, null, FontWeight.Companion.getMedium(), currentParagraphFont, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 130970);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
