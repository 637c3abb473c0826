/*
 * Data binding of activity_home: the root ConstraintLayout, the fragment container, the bottom
 * bar and the two floating icons. The layout binds no variables, so a bind pass has nothing to
 * set (LayoutBinding); DataBinderMapperImpl builds it from the views that mapBindings collects.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.appmysite.baselibrary.bottombar.AMSBottomBarView;
import com.appmysite.baselibrary.floatingIcon.AMSFloatingView;
import com.appmysite.baselibrary.viewFragment.AMSViewFragment;

import app.galbevio.android.R;

public class ActivityHomeBinding extends LayoutBinding {
    /** View id to binding slot; slot 0 is the tagged root. */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.homeContainer, 1);
        sViewsWithIds.put(R.id.amsBottomBar, 2);
        sViewsWithIds.put(R.id.imgChatFloat, 3);
        sViewsWithIds.put(R.id.imgAllApps, 4);
    }

    public final AMSBottomBarView amsBottomBar;
    public final AMSViewFragment homeContainer;
    public final AMSFloatingView imgAllApps;
    public final AMSFloatingView imgChatFloat;
    public final ConstraintLayout rootMain;

    public ActivityHomeBinding(DataBindingComponent component, View root, int localFieldCount,
            AMSBottomBarView amsBottomBar, AMSViewFragment homeContainer, AMSFloatingView imgAllApps,
            AMSFloatingView imgChatFloat, ConstraintLayout rootMain) {
        super(component, root, localFieldCount);
        this.amsBottomBar = amsBottomBar;
        this.homeContainer = homeContainer;
        this.imgAllApps = imgAllApps;
        this.imgChatFloat = imgChatFloat;
        this.rootMain = rootMain;
    }
}
