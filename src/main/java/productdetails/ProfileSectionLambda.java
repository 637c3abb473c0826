/*
 * Composable content that renders BottomArgsFragment.CreateUi for the profile screen. The two
 * kinds do identical work and differ only in trace key and label, both of which point into the
 * profile screen's view setup.
 */
package productdetails;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.functions.Function2;

public final class ProfileSectionLambda implements Function2 {
    public final int kind;
    public final BottomArgsFragment owner;

    public ProfileSectionLambda(BottomArgsFragment bottomArgsFragment, int kind) {
        this.kind = kind;
        this.owner = bottomArgsFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The changed value is unboxed before the switch because both branches use the same skip
        // test.
        int changed = ((Number) obj2).intValue();
        Composer composer = (Composer) obj;
        switch (this.kind) {
            case 0:
                // Draws unless the low changed bits say nothing changed and the composer is
                // skipping; then the whole CreateUi output is reused.
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-781567877, changed, -1, "app.galbevio.android.ui.fragments.ProfileFragmentCompose.onViewCreated.<anonymous> (ProfileFragmentCompose.kt:181)");
                    }
                    // 0 is passed instead of the incoming flags, so CreateUi does not inherit this
                    // scope's change bits.
                    this.owner.CreateUi(composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            // Every nonzero kind arrives here.
            default:
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1632616370, changed, -1, "app.galbevio.android.ui.fragments.ProfileFragmentCompose.onViewCreated.<anonymous>.<anonymous>.<anonymous> (ProfileFragmentCompose.kt:195)");
                    }
                    this.owner.CreateUi(composer, 0);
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
