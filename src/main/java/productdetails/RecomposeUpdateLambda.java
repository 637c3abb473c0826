/*
 * Restarts one of FilterHolder's composables when Compose reruns its recompose scope. The selector
 * chooses between renderFilterBar and renderSecondaryBar, and the change mask captured when the
 * scope was recorded is replayed.
 */
package productdetails;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RecomposeUpdateLambda implements Function2<Composer, Integer, Unit> {
    // selects which of the holder's composables is restarted
    public final int selector;
    public final FilterHolder fh;
    /**
     * Change mask from the original call, reused on each restart.
     */
    public final int $$dirty;

    public RecomposeUpdateLambda(FilterHolder filterHolder, int dirty, int selector) {
        this.selector = selector;
        this.fh = filterHolder;
        this.$$dirty = dirty;
    }

    @Override // kotlin.jvm.functions.Function2
    public Unit invoke(Composer composer, Integer changed) { return invoke(composer, changed.intValue()); }

    public final Unit invoke(Composer composer, int changed) {
        // The incoming changed value is ignored. Each branch ORs bit 1 into the captured mask and
        // normalizes it with updateChangedFlags before calling the holder. Any selector other than
        // 0 takes the secondary bar.
        switch (this.selector) {
            case 0: {
                int dirty = RecomposeScopeImplKt.updateChangedFlags(this.$$dirty | 1);
                fh.renderFilterBar(composer, dirty);
                return Unit.INSTANCE;
            }
            default: {
                int dirty = RecomposeScopeImplKt.updateChangedFlags(this.$$dirty | 1);
                fh.renderSecondaryBar(composer, dirty);
                return Unit.INSTANCE;
            }
        }
    }
}
