/*
 * Data binding of activity_auth, as AuthActivity and its insets callback read it: the root
 * ConstraintLayout (clParent), the screens' container and the all-apps floating icon. The mapper
 * builds its bindings.ActivityAuthBindingImpl.
 */
package app.galbevio.android.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.appmysite.baselibrary.floatingIcon.AMSFloatingView;

import bindings.LayoutBinding;

public abstract class ActivityAuthBinding extends LayoutBinding {
    public final ConstraintLayout clParent;
    public final FrameLayout container;
    public final AMSFloatingView imgAllApps;

    protected ActivityAuthBinding(DataBindingComponent component, View root, int localFieldCount,
            ConstraintLayout clParent, FrameLayout container, AMSFloatingView imgAllApps) {
        super(component, root, localFieldCount);
        this.clParent = clParent;
        this.container = container;
        this.imgAllApps = imgAllApps;
    }
}
