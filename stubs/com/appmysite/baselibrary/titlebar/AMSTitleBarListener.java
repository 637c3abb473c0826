/*
 * Stand-in for the maker's UI library, written from the app's calls: the title bar's click and
 * search callbacks. A Java interface with default bodies, because callers override only some of
 * them, call the defaults through super, and declare the search text as String or String?.
 */
package com.appmysite.baselibrary.titlebar;

public interface AMSTitleBarListener {
    default void onLeftButtonClick(AMSTitleBar.LeftButtonType leftButton) {}

    default void onRightButtonClick(AMSTitleBar.RightButtonType rightButton) {}

    default void onSearchBarClicked() {}

    default void onSearchClearClicked() {}

    default void onSearchFinished(String searchQuery) {}

    default void onMenuClick() {}

    default void onBackButtonClick() {}

    default void onMenuCartClick() {}

    default void onRefreshClick() {}
}
