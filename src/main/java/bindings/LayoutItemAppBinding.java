/*
 * Data binding of layout_item_app, one app of the apps list: the card and its content layout, the
 * app icon and arrow, and four texts (name, platform, id, status).
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.galbevio.android.R;

public class LayoutItemAppBinding extends LayoutBinding {
    /**
     * Eight ids take slots 1 to 8 and slot 0 is the tagged root, so the array mapBindings fills
     * for this layout needs nine entries.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.clContent, 1);
        sViewsWithIds.put(R.id.ivAppIcon, 2);
        sViewsWithIds.put(R.id.tvAppName, 3);
        sViewsWithIds.put(R.id.tvPlatform, 4);
        sViewsWithIds.put(R.id.tvAppId, 5);
        sViewsWithIds.put(R.id.clCard, 6);
        sViewsWithIds.put(R.id.ivArrow, 7);
        sViewsWithIds.put(R.id.tvStatus, 8);
    }

    /**
     * The constructor takes the views in a different order from their slots. For example, clCard
     * is slot 6 but comes first, so a caller building this from the mapped array must pick each
     * view by its slot number.
     */
    public final ConstraintLayout clCard;
    public final ConstraintLayout clContent;
    public final ImageView ivArrow;
    public final ImageView ivAppIcon;
    public final TextView tvPlatform;
    public final TextView tvStatus;
    public final TextView tvAppName;
    public final TextView tvAppId;

    public LayoutItemAppBinding(DataBindingComponent component, View root, int localFieldCount,
            ConstraintLayout clCard, ConstraintLayout clContent, ImageView ivArrow, ImageView ivAppIcon,
            TextView tvPlatform, TextView tvStatus, TextView tvAppName, TextView tvAppId) {
        // Only the three base arguments go to LayoutBinding. The views are final fields set once
        // here, and they are the only handles to them, since the layout binds no variables.
        super(component, root, localFieldCount);
        this.clCard = clCard;
        this.clContent = clContent;
        this.ivArrow = ivArrow;
        this.ivAppIcon = ivAppIcon;
        this.tvPlatform = tvPlatform;
        this.tvStatus = tvStatus;
        this.tvAppName = tvAppName;
        this.tvAppId = tvAppId;
    }
}
