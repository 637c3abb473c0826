/*
 * Resolves data binding objects for four app layouts. A static table turns a layout resource id
 * into an internal index. getDataBinder checks that the inflated view carries the expected layout
 * tag, collects its child views with ViewDataBinding.mapBindings, and builds the matching binding
 * class primed for a first full bind. The other overrides translate tag strings and binding ids
 * through the lookup tables, and collectDependencies chains to the base adapters mapper so the
 * framework consults it too.
 */
package app.galbevio.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.appmysite.baselibrary.bottombar.AMSBottomBarView;
import com.appmysite.baselibrary.floatingIcon.AMSFloatingView;
import com.appmysite.baselibrary.viewFragment.AMSViewFragment;

import lookups.BrIdLookup;
import lookups.LayoutIdLookup;

import java.util.ArrayList;
import java.util.List;

import bindings.ActivityAuthBindingImpl;
import bindings.ActivityHomeBinding;
import bindings.LayoutItemAppBinding;
import bindings.MenuSearchListBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    // Maps layout resource ids to the internal binding index used in getDataBinder.
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_auth, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home, 2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_app, 3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.menu_search_list, 4);
    }

    @Override // androidx.databinding.DataBinderMapper
    public final List collectDependencies() {
        // The framework also queries every mapper returned here, so bindings from the base
        // adapters library resolve through the same entry point.
        ArrayList list = new ArrayList(1);
        list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return list;
    }

    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding getDataBinder(
            DataBindingComponent component, View view, int layoutId) {
        int id = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // A zero index skips the whole switch and reaches the final null.
        if (id > 0) {
            Object tag = view.getTag();
            // The tag records which layout variant the view was inflated from; without it no case
            // can be checked, so the method fails before the switch.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (id) {
                case 1: {
                    // Only the _0 variant is recognised, and any other tag on an activity_auth
                    // view throws instead of returning null.
                    if ("layout/activity_auth_0".equals(tag)) {
                        // The count of 3 must equal the number of views the binding tracks. The
                        // returned array is indexed by binding slot, and slots 0 to 2 feed the
                        // constructor below.
                        Object[] bindings =
                                ActivityAuthBindingImpl.mapBindings(
                                        component,
                                        view,
                                        3,
                                        null,
                                        ActivityAuthBindingImpl.sViewsWithIds);
                        ActivityAuthBindingImpl vdbn =
                                new ActivityAuthBindingImpl(
                                        component,
                                        view,
                                        0,
                                        (ConstraintLayout) bindings[0],
                                        (FrameLayout) bindings[1],
                                        (AMSFloatingView) bindings[2]);
                        // Setting every bit marks all bindable state dirty, so the pass triggered
                        // by invalidateAll rebinds every expression.
                        vdbn.mDirtyFlags = -1L;
                        // The layout tag was only needed for matching above, and clearing it keeps
                        // that string from staying on the view once the binding owns it.
                        vdbn.clParent.setTag(null);
                        vdbn.setRootTag(view);
                        vdbn.invalidateAll();
                        return vdbn;
                    }
                    throw new IllegalArgumentException(
                            "The tag for activity_auth is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/activity_home_0".equals(tag)) {
                        Object[] bindings =
                                ActivityHomeBinding.mapBindings(
                                        component,
                                        view,
                                        5,
                                        null,
                                        ActivityHomeBinding.sViewsWithIds);
                        // Slots are passed out of numeric order: 2 for the bottom bar, 1 for the
                        // view fragment, 4 and 3 for the two floating views, and 0 for the root
                        // ConstraintLayout. The argument order follows the constructor signature,
                        // not the slot numbers.
                        ActivityHomeBinding vdbn =
                                new ActivityHomeBinding(
                                        component,
                                        view,
                                        0,
                                        (AMSBottomBarView) bindings[2],
                                        (AMSViewFragment) bindings[1],
                                        (AMSFloatingView) bindings[4],
                                        (AMSFloatingView) bindings[3],
                                        (ConstraintLayout) bindings[0]);
                        vdbn.mDirtyFlags = -1L;
                        vdbn.rootMain.setTag(null);
                        vdbn.setRootTag(view);
                        vdbn.invalidateAll();
                        return vdbn;
                    }
                    throw new IllegalArgumentException(
                            "The tag for activity_home is invalid. Received: " + tag);
                }
                case 3: {
                    if ("layout/layout_item_app_0".equals(tag)) {
                        Object[] bindings =
                                LayoutItemAppBinding.mapBindings(
                                        component,
                                        view,
                                        9,
                                        null,
                                        LayoutItemAppBinding.sViewsWithIds);
                        // Slot 0, the root, is not a constructor argument here. The other eight
                        // slots go in as 6, 1, 7, 2, 4, 8, 3, 5 to match the constructor's
                        // parameter order.
                        LayoutItemAppBinding vdbn =
                                new LayoutItemAppBinding(
                                        component,
                                        view,
                                        0,
                                        (ConstraintLayout) bindings[6],
                                        (ConstraintLayout) bindings[1],
                                        (ImageView) bindings[7],
                                        (ImageView) bindings[2],
                                        (TextView) bindings[4],
                                        (TextView) bindings[8],
                                        (TextView) bindings[3],
                                        (TextView) bindings[5]);
                        vdbn.mDirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        vdbn.setRootTag(view);
                        vdbn.invalidateAll();
                        return vdbn;
                    }
                    throw new IllegalArgumentException(
                            "The tag for layout_item_app is invalid. Received: " + tag);
                }
                case 4: {
                    if ("layout/menu_search_list_0".equals(tag)) {
                        Object[] bindings =
                                MenuSearchListBinding.mapBindings(
                                        component,
                                        view,
                                        4,
                                        null,
                                        MenuSearchListBinding.sViewsWithIds);
                        MenuSearchListBinding vdbn =
                                new MenuSearchListBinding(
                                        component,
                                        view,
                                        0,
                                        (RelativeLayout) bindings[0],
                                        (ImageView) bindings[3],
                                        (ImageView) bindings[1],
                                        (TextView) bindings[2]);
                        vdbn.mDirtyFlags = -1L;
                        vdbn.gridViewItems.setTag(null);
                        vdbn.setRootTag(view);
                        vdbn.invalidateAll();
                        return vdbn;
                    }
                    throw new IllegalArgumentException(
                            "The tag for menu_search_list is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layout ids missing from the lookup table.
        return null;
    }

    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding getDataBinder(
            DataBindingComponent component, View[] views, int layoutId) {
        // This overload never builds a binding and always returns null. It throws only when the
        // layout is known and the first view has no tag, and a null or empty array returns null
        // without a check.
        if (views != null
                && views.length != 0
                && INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0
                && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override // androidx.databinding.DataBinderMapper
    public final int getLayoutId(String tag) {
        Integer tmpVal;
        // A null or unknown tag yields 0, the same not-found value the internal lookup table uses.
        if (tag == null || (tmpVal = (Integer) LayoutIdLookup.sKeys.get(tag)) == null) {
            return 0;
        }
        return tmpVal.intValue();
    }

    @Override // androidx.databinding.DataBinderMapper
    public final String convertBrIdToString(int localId) {
        // The cast requires BrIdLookup.sKeys to hold String values.
        return (String) BrIdLookup.sKeys.get(localId);
    }
}
