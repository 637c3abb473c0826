/*
 * Restarts one of FilterHolder's indexed composables when Compose reruns its recompose scope. The
 * selector chooses between renderFilterAt and renderSecondaryAt, and both the index and the change
 * mask captured at the original call are replayed.
 */
package productdetails;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RecomposeParamLambda implements Function2<Composer, Integer, Unit> {
    // selects which of the holder's composables is restarted
    public final int selector;
    public final FilterHolder fh;
    /**
     * Position passed back unchanged on each restart, so the same item is redrawn.
     */
    public final int $index;
    /**
     * Change mask from the original call.
     */
    public final int $$dirty;

    public RecomposeParamLambda(FilterHolder filterHolder, int index, int dirty, int selector) {
        this.selector = selector;
        this.fh = filterHolder;
        this.$index = index;
        this.$$dirty = dirty;
    }

    @Override // kotlin.jvm.functions.Function2
    public Unit invoke(Composer composer, Integer changed) { return invoke(composer, changed.intValue()); }

    public final Unit invoke(Composer composer, int changed) {
        // The incoming changed value is ignored. Each branch ORs bit 1 into the captured mask and
        // normalizes it through updateChangedFlags. Any selector other than 0 goes to the
        // secondary item.
        switch (this.selector) {
            case 0: {
                int dirty = RecomposeScopeImplKt.updateChangedFlags(this.$$dirty | 1);
                fh.renderFilterAt(this.$index, composer, dirty);
                return Unit.INSTANCE;
            }
            default: {
                int dirty = RecomposeScopeImplKt.updateChangedFlags(this.$$dirty | 1);
                fh.renderSecondaryAt(this.$index, composer, dirty);
                return Unit.INSTANCE;
            }
        }
    }
}
