/*
 * Data binding of menu_search_list, one entry of a menu search list: the row (gridViewItems), its
 * icon, its arrow and its title.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import app.galbevio.android.R;

public class MenuSearchListBinding extends LayoutBinding {
    /**
     * Three ids take slots 1 to 3. gridViewItems has no id in this table, so mapBindings does not
     * collect it by id.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ivMenuIcon, 1);
        sViewsWithIds.put(R.id.tvMenuTitle, 2);
        sViewsWithIds.put(R.id.ivMenuArrow, 3);
    }

    public final RelativeLayout gridViewItems;
    public final ImageView ivMenuArrow;
    public final ImageView ivMenuIcon;
    public final TextView tvMenuTitle;

    /**
     * The parameter order differs from the slot order: ivMenuArrow (slot 3) comes before
     * ivMenuIcon (slot 1). A caller must therefore pick each view by its slot number, such as
     * entry 3 for ivMenuArrow.
     */
    public MenuSearchListBinding(DataBindingComponent component, View root, int localFieldCount,
            RelativeLayout gridViewItems, ImageView ivMenuArrow, ImageView ivMenuIcon, TextView tvMenuTitle) {
        super(component, root, localFieldCount);
        this.gridViewItems = gridViewItems;
        this.ivMenuArrow = ivMenuArrow;
        this.ivMenuIcon = ivMenuIcon;
        this.tvMenuTitle = tvMenuTitle;
    }
}
