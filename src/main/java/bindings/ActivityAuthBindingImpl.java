/*
 * The ActivityAuthBinding that DataBinderMapperImpl builds from activity_auth: slot 0 is the
 * tagged root, 1 the container, 2 the floating icon.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.appmysite.baselibrary.floatingIcon.AMSFloatingView;

import app.galbevio.android.R;
import app.galbevio.android.databinding.ActivityAuthBinding;

public class ActivityAuthBindingImpl extends ActivityAuthBinding {
    /**
     * Only these two ids get a slot by id, and slot 0 is left to the tagged root, so mapBindings
     * needs three entries for this layout.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.idFrameLayout, 1);
        sViewsWithIds.put(R.id.imgAllApps, 2);
    }

    public ActivityAuthBindingImpl(DataBindingComponent component, View root, int localFieldCount,
            ConstraintLayout clParent, FrameLayout container, AMSFloatingView imgAllApps) {
        // Keeps nothing itself: clParent, container and imgAllApps go straight to
        // ActivityAuthBinding, and the caller must pass them in slot order 0, 1, 2.
        super(component, root, localFieldCount, clParent, container, imgAllApps);
    }
}
