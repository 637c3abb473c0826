/*
 * View binding of fragment_product_list_compose: the product list view, the view that shows the
 * list's empty or time-out state over it, and the progress bar.
 */
package app.galbevio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.appmysite.baselibrary.custompost.AMSProductListComposeView;

import app.galbevio.android.R;

/**
 * Binds three views that share one FrameLayout root, each looked up once in the constructor.
 */
public final class FragmentProductListComposeBinding implements ViewBinding {
    private final FrameLayout rootView;
    /**
     * Holds the list view that stateComposeView covers when it shows a state.
     */
    public final AMSProductListComposeView amsProductListComposeView;
    /**
     * Holds a ComposeView, which draws nothing until content is set on it.
     */
    public final ComposeView stateComposeView;
    /**
     * Found under progressBar. It is null if the layout lacks that id.
     */
    public final ProgressBar progressBar;

    /**
     * The three lookups each search only inside rootView.
     */
    private FragmentProductListComposeBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.amsProductListComposeView = rootView.findViewById(R.id.amsProductListComposeView);
        this.stateComposeView = rootView.findViewById(R.id.stateComposeView);
        this.progressBar = rootView.findViewById(R.id.progressBar);
    }

    /**
     * Returns the FrameLayout root without a cast.
     */
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is true, parent must be non-null, because parent.addView is called on
     * it.
     */
    public static FragmentProductListComposeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_product_list_compose, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast throws ClassCastException if the layout's root is not a FrameLayout.
        return new FragmentProductListComposeBinding((FrameLayout) root);
    }
}
