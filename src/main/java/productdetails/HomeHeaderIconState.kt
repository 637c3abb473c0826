/*
 * Which left icon the home header shows (menu, back or none) and the icon itself.
 */
package productdetails

import com.appmysite.baselibrary.homeScreen.AMSHomeScreenHeaderIconData

data class HomeHeaderIconState(
    val menuEnabled: Boolean,
    val backEnabled: Boolean,
    val icon: AMSHomeScreenHeaderIconData?,
)
