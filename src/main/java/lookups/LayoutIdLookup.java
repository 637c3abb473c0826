/*
 * Layout tag ("layout/<name>_0") to layout resource id, for the app's bound layouts.
 */
package lookups;

import java.util.HashMap;

import app.galbevio.android.R;

public class LayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<>(4);

    static {
        sKeys.put("layout/activity_auth_0", R.layout.activity_auth);
        sKeys.put("layout/activity_home_0", R.layout.activity_home);
        sKeys.put("layout/layout_item_app_0", R.layout.layout_item_app);
        sKeys.put("layout/menu_search_list_0", R.layout.menu_search_list);
    }
}
