/*
 * Re-enters a fragment's CreateUi when Compose recomposes a scope, passing on the composer and the
 * saved changed flags. One class serves eight fragment classes. The kind integer picks which cast
 * and which call run, so each kind must be paired with a fragment of the matching class, or the
 * cast throws ClassCastException.
 */
package productdetails;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import common.BaseFragment;

import kotlin.jvm.functions.Function2;

// Recompose callback: re-runs the CreateUi of the screen chosen by kind.
public final class RecomposeDispatchLambda implements Function2 {
    public final BaseFragment fragment;
    /**
     * Changed flags captured from the first CreateUi call. On replay they are OR-ed with 1 before
     * updateChangedFlags, which forces the re-run to recompose instead of skipping.
     */
    public final int changed;
    public final int kind;

    public RecomposeDispatchLambda(BaseFragment fragment, int changed, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                ((EditProfileFragmentCompose) this.fragment).CreateUi((Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return W0.q.a;
            case 1:
                ((ProductFragment) this.fragment).CreateUi((Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return W0.q.a;
            case 2:
                ((ComposeSectionHost) this.fragment).CreateUi((Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return W0.q.a;
            case 3:
                ((ComposeItemHost) this.fragment).CreateUi((Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return W0.q.a;
            case 4:
                ((ComposeBlockHost) this.fragment).CreateUi((Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return W0.q.a;
            case 5:
                ((BottomArgsFragment) this.fragment).CreateUi((Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return W0.q.a;
            case 6:
                ((ComposeRowHost) this.fragment).CreateUi((Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return W0.q.a;
            // Every kind outside 0 to 6 lands here, including negative values, so any stray value
            // casts the fragment to ComposeFooterHost.
            default:
                ((ComposeFooterHost) this.fragment).CreateUi((Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return W0.q.a;
        }
    }
}
