/*
 * Re-runs one of two composable methods of ProductDetailsFragment when Compose restarts a group.
 * Kind 0 calls createVariationRow with an Attribute, and any other kind calls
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
    public final int kind;
    public final ProductDetailsFragment fragment;
    public final Object item;
    public final int changed;

    public RecomposeActionLambda(ProductDetailsFragment fragment, Object item, int changed, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.item = item;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The flags Compose passes in at restart are read and then discarded. The saved changed
        // value is used instead.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (this.kind) {
            case 0:
                ProductDetailsFragment productDetailsFragment = this.fragment;
                // item is cast to the type the chosen branch needs, so pairing kind 0 with a Value,
                // or another kind with an Attribute, throws ClassCastException.
                Attribute attribute = (Attribute) this.item;
                // The lowest bit is set on the saved flags before updateChangedFlags normalises
                // them for the call.
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                productDetailsFragment.createVariationRow(attribute, composer, iUpdateChangedFlags);
                break;
            default:
                ProductDetailsFragment productDetailsFragment2 = this.fragment;
                Value value = (Value) this.item;
                int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                productDetailsFragment2.renderAdditionalInfo(value, composer, iUpdateChangedFlags2);
                break;
        }
        return Unit.INSTANCE;
    }
}
