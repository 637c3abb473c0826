/*
 * Orders objects by one of three rules picked by kind: a chain of key selectors applied in turn, a
 * two-argument function in captured that returns the order, or a ranking of
 * MaterialButtons held in a MaterialButtonToggleGroup. compare casts captured to the type its
 * branch needs, so a kind paired with the wrong captured object fails with ClassCastException on
 * the first comparison.
 */
package sorting;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.Comparator;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.comparisons.ComparisonsKt;

/** Shared comparator; {@link #kind} selects which ordering is applied to {@link #captured}. */
public final class ButtonAndKeyComparator implements Comparator {
    public final int kind;
    public final Object captured;

    public ButtonAndKeyComparator(Object captured, int kind) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        int compareTo;
        Object captured = this.captured;
        switch (this.kind) {
            case 0:
                // Compare by each selector in turn; the first non-zero result decides.
                Function1[] selectors = (Function1[]) captured;
                // Stays 0 when the array is empty or every selector ties, so such elements compare
                // as equal.
                int result = 0;
                for (Function1 selector : selectors) {
                    // With selectors for length and then name, inputs of length 3 and 3 give 0 and
                    // the loop moves on; names "a" and "b" then give a negative value, which is
                    // returned.
                    compareTo = ComparisonsKt.compareValues((Comparable) selector.invoke(first), (Comparable) selector.invoke(second));
                    if (compareTo != 0) {
                        result = compareTo;
                        break;
                    }
                }
                return result;
            case 1:
                return ((Number) ((Function2) captured).invoke(first, second)).intValue();
            default:
                MaterialButton firstButton = (MaterialButton) first;
                MaterialButton secondButton = (MaterialButton) second;
                MaterialButtonToggleGroup group = (MaterialButtonToggleGroup) captured;
                // Boolean ordering puts false before true, so unchecked buttons sort first. Ties then put unpressed before pressed, and only a double tie falls back
                // to each button's child index in the group.
                compareTo = Boolean.valueOf(firstButton.isChecked()).compareTo(Boolean.valueOf(secondButton.isChecked()));
                if (compareTo == 0) {
                    compareTo = Boolean.valueOf(firstButton.isPressed()).compareTo(Boolean.valueOf(secondButton.isPressed()));
                    if (compareTo == 0) {
                        compareTo = Integer.compare(group.indexOfChild(firstButton), group.indexOfChild(secondButton));
                    }
                }
                return compareTo;
        }
    }
}
