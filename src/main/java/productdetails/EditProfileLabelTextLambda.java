/*
 * Composable slot that renders a MutableState string at another spot on the edit-profile screen.
 * It draws exactly as EditProfileFieldTextLambda does; only its trace key and trace label differ.
 * The text is medium weight, in the fragment's textColor, using the paragraph font with the review
 * screen font as fallback.
 */
package productdetails;

import productdetails.TextKt;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;

import com.appmysite.baselibrary.utils.AMSFontUtils;

import kotlin.jvm.functions.Function2;

public final class EditProfileLabelTextLambda implements Function2 {
    public final EditProfileFragmentCompose fragment;
    public final androidx.compose.runtime.MutableState valueState;

    public EditProfileLabelTextLambda(EditProfileFragmentCompose editProfileFragmentCompose, androidx.compose.runtime.MutableState mutableState) {
        this.fragment = editProfileFragmentCompose;
        this.valueState = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        int changed = ((Number) obj2).intValue();
        // When the low changed bits read 2, meaning no change, and the composer is skipping, the
        // previous text is reused.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-812771720, changed, -1, "app.galbevio.android.ui.fragments.EditProfileFragmentCompose.CreateUi.<anonymous>.<anonymous>.<anonymous> (EditProfileFragmentCompose.kt:348)");
            }
            // The state read subscribes this scope, so assigning a new value redraws this text
            // without rerunning the whole CreateUi.
            String value = (String) this.valueState.getValue();
            AMSFontUtils fontUtils = AMSFontUtils.INSTANCE;
            FontFamily currentParagraphFont = fontUtils.getCurrentParagraphFont();
            // Null means no paragraph font is set. Falling back avoids passing that null to Text.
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
