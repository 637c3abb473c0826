/*
 * Reacts to a boolean readiness value by connecting and refreshing the owner's billing helper when
 * the value is true, then forwarding the same value to onBillingStateChanged.
 */
package productdetails;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ToggleCallbackLambda implements Function1<Boolean, Unit> {
    // selects the branch this instance runs; both branches do the same work
    public final int selector;
    public final BlogListComposeFragment owner;
    /**
     * Listener that is called on every invocation, true or false, after any billing calls.
     */
    public final Function1<? super Boolean, Unit> onBillingStateChanged;

    public ToggleCallbackLambda(BlogListComposeFragment blogListComposeFragment, Function1<? super Boolean, Unit> function1, int selector) {
        this.selector = selector;
        this.owner = blogListComposeFragment;
        this.onBillingStateChanged = function1;
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(Boolean ready) { return invoke(ready.booleanValue()); }

    public final Unit invoke(boolean ready) {
        switch (this.selector) {
            case 0: {
                // connect runs before refresh, and both are skipped when the value is false; for
                // false, only the listener is called.
                if (ready) {
                    this.owner.getBillingHelper().connect();
                    this.owner.getBillingHelper().refresh();
                }
                this.onBillingStateChanged.invoke(Boolean.valueOf(ready));
                return Unit.INSTANCE;
            }
            default: {
                if (ready) {
                    this.owner.getBillingHelper().connect();
                    this.owner.getBillingHelper().refresh();
                }
                // Forwards the original value, so listeners see false too, not just successful
                // connects.
                this.onBillingStateChanged.invoke(Boolean.valueOf(ready));
                return Unit.INSTANCE;
            }
        }
    }
}
