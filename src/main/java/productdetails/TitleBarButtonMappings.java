/*
 * Maps each RightButtonType ordinal to a switch case number: CART maps to 1, and every other
 * constant stays 0.
 */
package productdetails;

import com.appmysite.baselibrary.titlebar.AMSTitleBar;

// Ordinal lookup table used when switching over AMSTitleBar.RightButtonType.
public abstract class TitleBarButtonMappings {
    public static final int[] $SwitchMap$com$appmysite$baselibrary$titlebar$AMSTitleBar$RightButtonType;

    static {
        // Sized from values(), so every ordinal falls in range; slots that are never assigned hold
        // 0.
        int[] mapping = new int[AMSTitleBar.RightButtonType.values().length];
        try {
            mapping[AMSTitleBar.RightButtonType.CART.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$appmysite$baselibrary$titlebar$AMSTitleBar$RightButtonType = mapping;
    }
}
