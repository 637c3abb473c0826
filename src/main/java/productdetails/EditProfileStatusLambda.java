/*
 * Root composable content for the edit-profile screen. Both kinds call the fragment's CreateUi
 * with changed flags of 0 and differ only in trace key and label. Kind 0 carries the label that
 * names network-status observation; any other value carries the label that names view creation.
 */
package productdetails;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.functions.Function2;

public final class EditProfileStatusLambda implements Function2 {
    public final int kind;
    public final EditProfileFragmentCompose fragment;

    public EditProfileStatusLambda(EditProfileFragmentCompose editProfileFragmentCompose, int kind) {
        this.kind = kind;
        this.fragment = editProfileFragmentCompose;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj;
                int changed = ((Number) obj2).intValue();
                // Runs the body unless nothing changed and the composer is skipping; in that case
                // the whole CreateUi subtree is skipped.
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1036466234, changed, -1, "app.galbevio.android.ui.fragments.EditProfileFragmentCompose.observeNetworkStatus.<anonymous> (EditProfileFragmentCompose.kt:480)");
                    }
                    // CreateUi receives 0 instead of this lambda's changed value, so the outer
                    // flags never reach it.
                    this.fragment.CreateUi(composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            }
            // Any kind other than 0 takes this branch, which does the same work under a different
            // trace key.
            default: {
                Composer composer = (Composer) obj;
                int changed = ((Number) obj2).intValue();
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1777927850, changed, -1, "app.galbevio.android.ui.fragments.EditProfileFragmentCompose.onViewCreated.<anonymous> (EditProfileFragmentCompose.kt:95)");
                    }
                    this.fragment.CreateUi(composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
