/*
 * Binding variable id to name. The bound layouts declare no variables, so only the framework's
 * id 0 ("_all") is named.
 */
package lookups;

import android.util.SparseArray;

public class BrIdLookup {
    public static final SparseArray<String> sKeys = new SparseArray<>(1);

    static {
        sKeys.put(0, "_all");
    }
}
