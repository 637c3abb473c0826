/*
 * The app's main screen after the splash. It shows the home screen (HomeFragment) in its container,
 * a bottom bar whose tabs come from the default data's bottom menu, and a side menu. Screens opened
 * from home are pushed over the current one on the fragment back stack; Back pops them, then goes
 * to the first tab, then leaves the app. It keeps the cart badge in step with the stored cart and
 * publishes the network state to the screens.
 */
package app.galbevio.android.ui.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.config.EdgeToEdgeUtils
import app.config.SafeAreaInsetValues
import app.galbevio.android.R
import app.galbevio.android.base.BaseActivity
import app.galbevio.android.network.API
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.models.defaultData.BottomMenuItems
import app.galbevio.android.network.models.defaultData.CustomProMenus
import app.galbevio.android.network.models.defaultData.DefaultData
import app.galbevio.android.network.models.notifications.NotificationHandler
import app.search.CartSharedViewModel
import bindings.ActivityHomeBinding
import callbacks.HomeBottomMenuRunnable
import callbacks.HomeCallback
import callbacks.HomeFragmentCheck
import callbacks.HomeRunnable
import com.appmysite.baselibrary.floatingIcon.AMSFloatingModel
import callbacks.NotificationClickHandler
import callbacks.PushPermissionCoroutine
import com.onesignal.OneSignal
import com.appmysite.baselibrary.floatingIcon.AMSFloatingView
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import kotlinx.coroutines.launch
import fragments.CartFragment
import productdetails.AttributeFragment
import productdetails.BottomArgsFragment
import productdetails.BlogListComposeFragment
import productdetails.BookmarkFragment
import productdetails.ChatFragment
import productdetails.ComposeBlockHost
import productdetails.ComposeFooterHost
import productdetails.CustomWebFragment
import productdetails.HomeFragment
import productdetails.HomeMenuFragment
import productdetails.PageListFragment
import productdetails.PostDetailFragment
import productdetails.ProductCategoryFragment

class HomeActivity : BaseActivity() {

    /** Activity-wide home flags: a reload request and the time of the last auth refresh. */
    class HomeState : ViewModel() {
        val refreshTimestamp = MutableLiveData<Long>()
        val reloadHome = MutableLiveData<Boolean>()
    }

    /** Set as the content on first use (BaseActivity.onCreate's setupObservers). */
    val mBinding: ActivityHomeBinding by lazy { DataBindingUtil.setContentView(this, R.layout.activity_home) }
    val viewModel: HomeState by lazy { ViewModelProvider(this)[HomeState::class.java] }
    private val cartViewModel: CartSharedViewModel by lazy { ViewModelProvider(this)[CartSharedViewModel::class.java] }
    var defaultData: DefaultData? = null
    var isLoading = false
    var selectedTabIndex: Int? = 0
    var bottomMenuItems: List<BottomMenuItems> = emptyList()
    val tabMenuItems: List<BottomMenuItems> get() = bottomMenuItems
    private var isOnline = true
    private var appRatingEnabled = false
    private var childScreens = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        defaultData = ApiData.getInstance().getDefaultData(this)
        super.onCreate(savedInstanceState)
        bottomMenuItems = defaultData?.theme?.bottom_menu_items.orEmpty()
        reloadTabs()
        if (savedInstanceState == null) selectTab(0)
        refreshCartBadge()
        cartViewModel.updateCart(this)
        onBackPressedDispatcher.addCallback(this) { onHomeBackPressed() }
        EdgeToEdgeUtils.setInsetsListener(mBinding.rootMain, HomeCallback(this, 5))
        setupFloatingView(mBinding.imgAllApps)
        if (OneSignal.isInitialized) {
            OneSignal.Notifications.addClickListener(NotificationClickHandler(this))
            lifecycleScope.launch(block = PushPermissionCoroutine())
        }
    }

    override fun setupObservers() {
        cartViewModel.cartCount.observe(this) { count -> cartCount = count ?: 0; drawTabs() }
        viewModel.reloadHome.observe(this, HomeCallback(this, 6))
    }

    override fun setupListeners() = Unit

    // Tabs and menus

    /** Fills the bottom bar from the default data; it stays hidden without menu items. */
    fun reloadTabs() {
        drawTabs()
        setBottomBarVisibility(if (bottomMenuItems.isEmpty()) View.GONE else View.VISIBLE)
    }

    fun isBottomNavVisible(): Boolean = mBinding.amsBottomBar.visibility == View.VISIBLE

    fun setBottomBarVisibility(visibility: Int) {
        mBinding.amsBottomBar.visibility = if (bottomMenuItems.isEmpty()) View.GONE else visibility
    }

    fun onBottomMenuItemSelected(item: BottomMenuItems?, index: Int) {
        if (item == null && index != 0) return
        selectTab(index)
    }

    /**
     * Selects tab [index], with the screens pushed over the old tab cleared; its root screen opens
     * once the container is ready (HomeBottomMenuRunnable kind 0), or home without menu items.
     */
    fun selectTab(index: Int) {
        selectedTabIndex = index
        clearBackStack()
        drawTabs()
        if (bottomMenuItems.isEmpty()) showTab(HomeFragment(), null, {}) else mBinding.homeContainer.post(HomeBottomMenuRunnable(this, 0, 0))
    }

    /** Actions waiting for a tab's screen to open (TabAction or ViewAction), by tab index. */
    val tabActions = HashMap<Int, Any>()

    fun getTabAction(index: Int): Any? = tabActions[index]

    fun isFixedScreenType(type: String?) = type == "home"

    fun isKnownType(type: String?) = type in KNOWN_TYPES

    fun getItemLink(item: BottomMenuItems): String? = item.item_url

    fun canOpenItem(item: BottomMenuItems) = item.item_type != null

    fun canOpenItemDirectly(item: BottomMenuItems) = item.item_name != null

    fun openFixedScreen(fragment: Fragment?, isFlagActivity: Boolean, completion: (() -> Any?)?, done: () -> Any?) =
        showTab(HomeFragment(), null, completion ?: done)

    fun openByType(type: String?, fragment: Fragment?, isFlagActivity: Boolean, completion: (() -> Any?)?, done: () -> Any?) =
        showTab(screenForType(type), bottomMenuItems.getOrNull(selectedTabIndex ?: 0), completion ?: done)

    fun openLink(link: String, fragment: Fragment?, isFlagActivity: Boolean, completion: (() -> Any?)?, done: () -> Any?) =
        showTab(CustomWebFragment(), bottomMenuItems.getOrNull(selectedTabIndex ?: 0), completion ?: done)

    fun openItem(item: BottomMenuItems, fragment: Fragment?, isFlagActivity: Boolean, completion: (() -> Any?)?, done: () -> Any?) =
        showTab(screenForType(item.item_type), item, completion ?: done)

    fun openItemDirectly(item: BottomMenuItems, fragment: Fragment?, isFlagActivity: Boolean, completion: (() -> Any?)?, done: () -> Any?) =
        showTab(screenForType(item.item_type), item, completion ?: done)

    /** Makes [screen] the tab's root screen, with [item]'s title, url and type, then runs [then]. */
    private fun showTab(screen: Fragment, item: BottomMenuItems?, then: () -> Any?) {
        screen.arguments = Bundle().apply {
            putBoolean("fromBottom", true)
            if (item != null) {
                putString("title", item.item_name)
                putString("url", item.item_url)
                putString("item_type", item.item_type)
            }
        }
        supportFragmentManager.beginTransaction().replace(R.id.homeContainer, screen).commitNow()
        then()
    }

    private var cartCount = 0

    /** One tab per menu item; the selected one is bold, the cart tab shows the cart count. */
    private fun drawTabs() {
        val bar = mBinding.amsBottomBar
        bar.removeAllViews()
        bottomMenuItems.forEachIndexed { index, item ->
            val name = item.item_name ?: item.item_type.orEmpty()
            bar.addView(android.widget.TextView(this).apply {
                text = if (item.item_type == "cart" && cartCount > 0) "$name ($cartCount)" else name
                gravity = android.view.Gravity.CENTER
                setPadding(0, 24, 0, 24)
                setTypeface(null, if (index == selectedTabIndex) android.graphics.Typeface.BOLD else android.graphics.Typeface.NORMAL)
                setOnClickListener { HomeBottomMenuRunnable(this@HomeActivity, index, 1).run() }
            }, android.widget.LinearLayout.LayoutParams(0, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    private fun screenForType(type: String?): Fragment = when (type) {
        "home" -> HomeFragment()
        "menu" -> HomeMenuFragment()
        "web", "url" -> CustomWebFragment()
        "cart" -> CartFragment()
        "blog" -> BlogListComposeFragment()
        "bookmark" -> BookmarkFragment()
        "wishlist" -> ComposeFooterHost()
        "products", "product_cat", "product_categories" -> ComposeBlockHost()
        "categories" -> ProductCategoryFragment()
        "settings", "profile" -> BottomArgsFragment()
        "pages" -> PageListFragment()
        "chat" -> ChatFragment()
        else -> HomeFragment()
    }

    /** The side menu (HomeMenuFragment) has a menu to load. */
    fun isSideMenuEnabled(): Boolean = defaultData?.api_version_info?.api_ams_get_menu?.apiUrl != null

    /** Opens the screen that a push notification's additional data names, over the current one. */
    fun handleNotification(notification: NotificationHandler) {
        val screen = screenForType(notification.item_type)
        screen.arguments = Bundle().apply {
            putString("title", notification.item_name)
            putString("url", notification.item_url)
            putString("item_id", notification.item_id)
            putString("item_type", notification.item_type)
        }
        addFragment(screen, addtoback = true)
    }

    /** Opens a side menu item's screen (HomeMenuCallback, past the premium gate); from the menu, the menu closes first. */
    fun openCustomProMenu(menu: CustomProMenus?, fromMenu: Boolean) {
        if (menu == null) return
        if (fromMenu) (currentFragment() as? HomeMenuFragment)?.let { removeFragment(it) }
        val screen: Fragment = when (menu.item_type) {
            "category" -> BlogListComposeFragment()
            "page" -> PostDetailFragment()
            "product_cat" -> ComposeBlockHost()
            else -> CustomWebFragment()
        }
        screen.arguments = Bundle().apply {
            putString("title", menu.item_name)
            if (menu.item_type == "product_cat") putString("product_url", defaultData?.api_version_info?.api_ams_wc_get_products?.apiUrl + "?category=" + menu.item_id)
            if (menu.item_type == "page") putString("pageId", menu.item_id)
            putString("pageTitle", menu.item_name)
            putString("url", menu.item_url)
            putString("item_id", menu.item_id)
            putString("item_type", menu.item_type)
        }
        addFragment(screen, addtoback = true)
    }

    // Fragment stack

    private fun screens(): List<Fragment> = supportFragmentManager.fragments.filter { it.id == R.id.homeContainer }

    /** The screen on top: the last added, visible fragment of the container. */
    fun currentFragment(): Fragment? = screens().lastOrNull { !it.isHidden }

    /**
     * Pushes [fragment] over the current screen, which is hidden and paused until it shows again;
     * with [addtoback] the push is on the back stack, so Back undoes it.
     */
    fun addFragment(fragment: Fragment, addtoback: Boolean) {
        if (supportFragmentManager.isStateSaved) return
        val transaction = supportFragmentManager.beginTransaction().setReorderingAllowed(true)
        currentFragment()?.let { transaction.hide(it).setMaxLifecycle(it, Lifecycle.State.STARTED) }
        transaction.add(R.id.homeContainer, fragment)
        if (addtoback) transaction.addToBackStack(fragment.javaClass.name)
        transaction.commit()
    }

    fun openFragment(fragment: Fragment, addtoback: Boolean) = addFragment(fragment, addtoback)

    fun navigateTo(fragment: Fragment, addtoback: Boolean) = addFragment(fragment, addtoback)

    fun loadFragment(fragment: Fragment, addToBackStack: Boolean) = addFragment(fragment, addToBackStack)

    fun displayFragment(fragment: Fragment) {
        if (!fragment.isAdded) addFragment(fragment, addtoback = true)
    }

    /**
     * Takes [fragment] off the screen: popped when its push is the last on the back stack, else
     * removed, and the screen below it shown again.
     */
    fun removeFragment(fragment: Fragment) {
        val manager = supportFragmentManager
        if (manager.isStateSaved || !fragment.isAdded) return
        val onTop = currentFragment() == fragment
        val last = manager.backStackEntryCount.takeIf { it > 0 }?.let { manager.getBackStackEntryAt(it - 1) }
        if (onTop && last?.name == fragment.javaClass.name) {
            manager.popBackStackImmediate()
            return
        }
        manager.beginTransaction().remove(fragment).commitNow()
        if (onTop) screens().lastOrNull()?.let {
            manager.beginTransaction().show(it).setMaxLifecycle(it, Lifecycle.State.RESUMED).commitNow()
        }
    }

    fun popFragment(fragment: Fragment) = removeFragment(fragment)

    fun closeFragment(fragment: Fragment) = removeFragment(fragment)

    private fun clearBackStack() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStackImmediate(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    // Back

    /** Back: the screen on top goes (popped or removed), else the tab's own back. */
    fun onHomeBackPressed() {
        val top = currentFragment()
        when {
            top != null && screens().size > 1 -> removeFragment(top)
            supportFragmentManager.backStackEntryCount > 0 -> supportFragmentManager.popBackStack()
            else -> handleBottomNavBack()
        }
    }

    /** Back on a tab's root screen: the first tab, or leaving the app from there. */
    fun handleBottomNavBack() {
        if ((selectedTabIndex ?: 0) != 0) selectTab(0) else handleRootBackPress()
    }

    fun handleRootBackPress() = finish()

    fun prepareForReturn() = setBottomBarVisibility(View.VISIBLE)

    fun prepareFragmentAction() = setBottomBarVisibility(View.VISIBLE)

    fun handleFragmentAction(fragment: Fragment) = removeFragment(fragment)

    fun setLeftButton(type: AMSTitleBar.LeftButtonType, fragment: Fragment) = handleLeftButtonClick(type, fragment)

    /** The title bar's left button: Back closes [fragment], Menu opens the side menu. */
    fun handleLeftButtonClick(type: AMSTitleBar.LeftButtonType, fragment: Fragment) {
        when (type) {
            AMSTitleBar.LeftButtonType.BACK -> if (fragment is HomeFragment && supportFragmentManager.backStackEntryCount == 0) handleBottomNavBack() else removeFragment(fragment)
            AMSTitleBar.LeftButtonType.MENU -> addFragment(HomeMenuFragment(), addtoback = true)
            else -> Unit
        }
    }

    // Screen state

    /** Reloads the home screen's sections when home is on screen. */
    fun refreshHome() {
        (supportFragmentManager.fragments.firstOrNull { it is HomeFragment } as? HomeFragment)?.let { if (it.isAdded) it.viewModel.refresh() }
    }

    fun refreshScreen() = refreshCartBadge()

    /** Redraws the cart tab's badge from the stored cart. */
    fun refreshCartBadge() {
        cartCount = ApiData.getInstance().getCartProducts(this).sumOf { it.quantity.toIntOrNull() ?: 0 }
        drawTabs()
    }

    /** Recounts the stored cart for every screen showing it (cartViewModel's count). */
    fun updateCartCount() = cartViewModel.updateCart(this)

    fun refreshCartCount() = updateCartCount()

    fun onFragmentStart() = setBottomBarVisibility(View.GONE)

    fun onFragmentStop() = setBottomBarVisibility(View.VISIBLE)

    fun enableAppRating() {
        appRatingEnabled = true
    }

    fun disableAppRating() {
        appRatingEnabled = false
    }

    fun onChildScreenShown() {
        childScreens++
        setBottomBarVisibility(View.GONE)
    }

    fun onChildScreenHidden() {
        if (childScreens > 0) childScreens--
        if (childScreens == 0) setBottomBarVisibility(View.VISIBLE)
    }

    fun handleKeyboardShown() = setBottomBarVisibility(View.GONE)

    fun handleKeyboardHidden() = setBottomBarVisibility(View.VISIBLE)

    /** The all-apps icon: shown in the demo build, where a tap runs HomeRunnable 1; hidden otherwise. */
    fun setupFloatingView(view: AMSFloatingView) {
        if (!API.IS_DEMO) {
            view.visibility = View.GONE
            return
        }
        view.createFloatIcon(AMSFloatingModel(), R.drawable.black_circle)
        view.setOnIconClick(mBinding.rootMain, null, this) { HomeRunnable(this, 1)() }
    }

    /** The demo build's apps list: the admin screens of AuthActivity. */
    fun onAllAppsClick() = startActivity(Intent(this, AuthActivity::class.java))

    /** Opens a page of [pageType]: the chat runs [callback]; others open [url] in the web screen. */
    fun openPage(pageType: String, url: String?, callback: () -> Unit) {
        if (pageType == "chat" || url.isNullOrEmpty()) return callback()
        addFragment(CustomWebFragment().apply { arguments = Bundle().apply { putString("url", url) } }, addtoback = true)
    }

    // Network and insets

    fun onNetworkFragmentShown() = setBottomBarVisibility(View.GONE)

    fun updateNetworkState(online: Boolean) {
        isOnline = online
        if (online) setBottomBarVisibility(View.VISIBLE)
    }

    /** The offline screen on show (HomeFragmentCheck 0 adds it), or a new one not yet added. */
    val networkListener: AttributeFragment
        get() = supportFragmentManager.fragments.lastOrNull { it is AttributeFragment } as? AttributeFragment ?: AttributeFragment()

    override fun onNetworkAvailable() {
        super.onNetworkAvailable()
        runOnUiThread(HomeFragmentCheck(this, 1))
    }

    override fun onNetworkLost() {
        super.onNetworkLost()
        runOnUiThread(HomeFragmentCheck(this, 0))
    }

    fun handleInsets(insets: SafeAreaInsetValues) = applyInsets(insets)

    companion object {
        private val KNOWN_TYPES = setOf("home", "menu", "web", "url", "products", "product_cat", "categories", "cart", "wishlist", "blog", "bookmark", "product_categories", "settings", "profile", "pages", "chat")
    }
}
