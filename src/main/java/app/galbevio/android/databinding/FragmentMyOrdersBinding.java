/*
 * View binding of fragment_my_orders: the orders screen: the orders list inside its
 * pull-to-refresh layout.
 */
package app.galbevio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import app.galbevio.android.R;

/**
 * Binds a layout whose root is the pull-to-refresh container, with the orders list as its only
 * looked-up child.
 */
public final class FragmentMyOrdersBinding implements ViewBinding {
    private final SwipeRefreshLayout rootView;
    /**
     * Holds the same object as rootView, so swipeRefresh and getRoot() both return one layout.
     */
    public final SwipeRefreshLayout swipeRefresh;
    /**
     * Found under rv_orders. It is null if that id is missing from the layout.
     */
    public final RecyclerView rvOrders;

    /**
     * Assigns the root twice, then searches its subtree once for the list.
     */
    private FragmentMyOrdersBinding(SwipeRefreshLayout rootView) {
        this.rootView = rootView;
        this.swipeRefresh = rootView;
        this.rvOrders = rootView.findViewById(R.id.rv_orders);
    }

    @Override
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    /**
     * If attachToParent is true, parent must not be null for the addView call.
     */
    public static FragmentMyOrdersBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_my_orders, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Throws ClassCastException unless the layout's root is a SwipeRefreshLayout.
        return new FragmentMyOrdersBinding((SwipeRefreshLayout) root);
    }
}
