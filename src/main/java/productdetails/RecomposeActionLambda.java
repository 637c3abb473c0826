/*
 * Re-runs one of two composable methods of ProductDetailsFragment when Compose restarts a group.
 * $r8$classId 0 calls createVariationRow with an Attribute, and any other id calls
 * renderAdditionalInfo with a Value. The object and the saved change flags are captured when the
 * lambda is built.
 */
package productdetails;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.galbevio.android.network.models.asyncDashboard.Attribute;
import app.galbevio.android.network.models.asyncDashboard.Value;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RecomposeActionLambda implements Function2 {
    public final int $r8$classId;
    public final ProductDetailsFragment this$0;
    public final Object $its;
    public final int $$changed;

    public RecomposeActionLambda(ProductDetailsFragment productDetailsFragment, Object obj, int i, int i2) {
        this.$r8$classId = i2;
        this.this$0 = productDetailsFragment;
        this.$its = obj;
        this.$$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The flags Compose passes in at restart are read and then discarded. The saved $$changed
        // value is used instead.
        int i = this.$r8$classId;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                ProductDetailsFragment productDetailsFragment = this.this$0;
                // $its is cast to the type the chosen branch needs, so pairing id 0 with a Value,
                // or another id with an Attribute, throws ClassCastException.
                Attribute attribute = (Attribute) this.$its;
                // The lowest bit is set on the saved flags before updateChangedFlags normalises
                // them for the call.
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                productDetailsFragment.createVariationRow(attribute, composer, iUpdateChangedFlags);
                break;
            default:
                ProductDetailsFragment productDetailsFragment2 = this.this$0;
                Value value = (Value) this.$its;
                int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                productDetailsFragment2.renderAdditionalInfo(value, composer, iUpdateChangedFlags2);
                break;
        }
        return Unit.INSTANCE;
    }
}
