/*
 * Re-enters a fragment's CreateUi when Compose recomposes a scope, passing on the composer and the
 * saved changed flags. One class serves the screens that have a CreateUi. The kind integer picks
 * which cast and which call run, so each kind must be paired with a fragment of the matching class,
 * or the cast throws ClassCastException.
 */
package productdetails;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.fragment.app.Fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Recompose callback: re-runs the CreateUi of the screen chosen by kind.
public final class RecomposeDispatchLambda implements Function2 {
    public final Fragment fragment;
    /**
     * Changed flags captured from the first CreateUi call. On replay they are OR-ed with 1 before
     * updateChangedFlags, which forces the re-run to recompose instead of skipping.
     */
    public final int changed;
    public final int kind;

    public RecomposeDispatchLambda(Fragment fragment, int changed, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                ((EditProfileFragmentCompose) this.fragment).CreateUi((Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            // Kinds 1 to 4, 6 and above re-ran the CreateUi of screens that have none here (the
            // product, section, item, block, row and wishlist screens draw views), so only the
            // profile screen's kind 5 is left, and every kind but 0 lands here.
            default:
                ((BottomArgsFragment) this.fragment).CreateUi((Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
