/*
 * Hosts a configurable web page screen inside HomeActivity. onViewCreated reads the cached
 * DefaultData and builds an AMSWebViewModel from its web view settings and the fragment arguments.
 * It also sets up ads, session cookies and the title bar, then calls loadContent. The first load
 * goes through DynamicOptionsNavigator with a ProductWishlistCallback; later loads call
 * loadWebContent directly, which requests custom posts, requests a blog entry, or loads the URL
 * into the AMSWebView. The web view reports URL changes, redirects, file picking and closing
 * through AMSWebViewListener, and those callbacks push new CustomWebFragment instances or hand
 * navigation to HomeActivity.
 */
package productdetails

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.URLUtil
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import app.cart.ProductWishlistCallback
import app.config.AdPlacer
import app.config.AppFlags
import app.network.repository.ContentRepository
import app.premium.access.DynamicOptionsNavigator
import app.search.ApiViewModel
import app.search.CartAction
import app.search.ContentViewModel
import app.galbevio.android.databinding.FragmentCustomWebBinding
import app.galbevio.android.interfaces.Scrollable
import app.galbevio.android.network.API
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.ApiInterface
import app.galbevio.android.network.models.authCookies.AuthCookiesData
import app.galbevio.android.network.models.defaultData.DefaultData
import app.galbevio.android.ui.activities.HomeActivity
import common.BaseFragment
import com.appmysite.baselibrary.model.AMSWebViewModel
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.appmysite.baselibrary.utils.AMSViewUtils
import com.appmysite.baselibrary.utils.CommonUtils
import com.appmysite.baselibrary.webview.AMSWebView
import com.appmysite.baselibrary.webview.AMSWebViewListener
import java.util.HashMap

/**
 * Every cast to HomeActivity in this class assumes the fragment is hosted by that activity; most
 * of them are guarded by isAdded because requireActivity throws once the fragment is detached.
 */
class CustomWebFragment : BaseFragment<ContentViewModel, FragmentCustomWebBinding, ContentRepository>(), AMSWebViewListener, AMSTitleBarListener, Scrollable {
    /**
     * Assigned from ApiData at the start of onViewCreated and read afterwards by the load methods,
     * so they depend on onViewCreated having run.
     */
    var defaultData: DefaultData? = null
    /**
     * Cookie set last pushed into the web view by syncAuthCookies; it is null when no session is
     * stored, and the next sync compares against it field by field.
     */
    var authCookies: AuthCookiesData? = null
    /**
     * Same view as binding.customWebview, assigned in onViewCreated; lifecycle callbacks and the
     * file picker result all use it, so calling them before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var amsWebView: AMSWebView
    /**
     * Both ad containers come from the web view's own top and bottom slots and are handed to
     * AdPlacer when the newer ad implementation is active.
     */
    lateinit var adTopView: LinearLayout
    lateinit var adBottomView: LinearLayout
    /**
     * Decides between product search and post search when SEARCH is handled; set while building
     * the title bar buttons and recomputed from product settings in onRightButtonClick.
     */
    private var searchProduct = false
    /**
     * navigateBack pops this fragment only while this is BACK; with MENU or NONE it hands the back
     * press to HomeActivity.handleRootBackPress instead.
     */
    private var leftButton = AMSTitleBar.LeftButtonType.BACK
    /**
     * Set from is_nested_webview; when true, URL changes open a new CustomWebFragment and content
     * height changes resize this view.
     */
    private var isNested = false

    /**
     * Registered when the fragment is constructed, because the Activity Result API requires
     * registration before the fragment is created; the result code and data intent go straight to
     * the web view's file picker handler.
     */
    private val filePickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        amsWebView.webViewMain?.handleFilePickerResult(result.resultCode, result.data)
    }

    /**
     * Request code for the permission request raised by the web view; onRequestPermissionsResult
     * acts only on results carrying this code.
     */
    private val filePickerRequestCode = 201

    override fun getViewModelClass(): Class<ContentViewModel> {
        return ContentViewModel::class.java
    }

    /**
     * Builds the repository on top of the ApiInterface created by remoteDataSource.
     */
    override fun createRepository(): ContentRepository {
        return ContentRepository(remoteDataSource.buildApi(ApiInterface::class.java))
    }

    override fun provideApplication(): Application {
        return requireActivity().application
    }

    /**
     * Both keyboard callbacks check isAdded first, because requireActivity throws after the
     * fragment is detached.
     */
    override fun onKeyboardShow() {
        if (isAdded) (requireActivity() as HomeActivity).handleKeyboardShown()
    }
    override fun onKeyboarddHide() {
        if (isAdded) (requireActivity() as HomeActivity).handleKeyboardHidden()
    }
    /**
     * Activity scoped, so other fragments of the same activity share it; its categories and
     * loading state drive the web view's progress indicator.
     */
    val apiViewModel: ApiViewModel by activityViewModels()

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentCustomWebBinding {
        return FragmentCustomWebBinding.inflate(inflater, container, false)
    }

    /**
     * Passed to every setWebViewVisibility call; it is true when the show_free_plan argument is
     * missing.
     */
    private var showFreePlan = false
    /**
     * Becomes true only through the lambda given to handleFeatureAccess; after that, loadContent
     * skips the access check and loads directly.
     */
    private var isDataLoaded = false
    /**
     * Kept only so onHiddenChanged can log which page was hidden or shown.
     */
    private var currentUrl: String? = null
    /**
     * The first call passes the url argument to handleFeatureAccess under the web_view feature,
     * using an empty string when the argument is absent, together with a ProductWishlistCallback
     * carrying the same parameters. Once isDataLoaded is true, it calls loadWebContent directly.
     */
    fun loadContent(
        bundle: Bundle?,
        id: String?,
        originalTitle: String?,
        hideHeader: Boolean
    ) {
        if (isDataLoaded) {
            loadWebContent(bundle, id, originalTitle, hideHeader)
        } else {
            val url: String = bundle?.getString("url") ?: ""
            DynamicOptionsNavigator.handleFeatureAccess(
                this,
                "web_view",
                defaultData,
                url,
                false,
                { isDataLoaded = true },
                ProductWishlistCallback(
                    this,
                    bundle,
                    id,
                    originalTitle,
                    hideHeader
                )
            )
        }
    }

    /**
     * Chooses one of three loads: a custom posts request when custom_api is set, a blogs request
     * when the URL is empty, or a direct web view load. It records the resulting URL in
     * currentUrl.
     */
    fun loadWebContent(bundle: Bundle?, id: String?, originalTitle: String?, hideHeader: Boolean) {
        val url = bundle?.getString("url")
        var completeUrl: String? = if (!url.isNullOrEmpty() && URLUtil.isNetworkUrl(url).not()) "https://$url" else url
        val isCustomApi = bundle?.getBoolean("custom_api", false) ?: false

        // When ensureLoggedIn returns false, the else branch at the end shows the web view's
        // no-internet state instead of loading anything.
        if (ensureLoggedIn(requireContext(), this)) {
            if (isCustomApi) {
                val restBase = bundle?.getString("rest_base") ?: ""
                val idParam = bundle?.getString("id") ?: ""

                // Empty parts add nothing. For example, rest_base "items" and id "42" give apiUrl
                // + "/items/42", and both empty leave the API URL unchanged.
                val restBasePart = if (restBase.isNotEmpty()) "/$restBase" else ""
                val idPart = if (idParam.isNotEmpty()) "/$idParam" else ""

                // Progress for this request comes through isCustomPostLoading, which onViewCreated
                // observes to show the custom loader.
                baseViewModel.loadCustomPosts(
                    defaultData?.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl!! + restBasePart + idPart
                )
                baseViewModel.blogsData.observe(viewLifecycleOwner, Observer(WebViewReloadObserver(this, 3)))
            } else {
                // An empty URL means the content is a blog entry identified by id, so id must be
                // non-null here; blog_title is sent only when the title is non-empty.
                if (completeUrl.isNullOrEmpty()) {
                    var data = HashMap<String, String?>()
                    data["blog_id"] = id!!
                    if (originalTitle?.isNotEmpty() == true) {
                        data["blog_title"] = originalTitle.toString()
                    }
                    baseViewModel.loadBlogs(
                        defaultData?.api_version_info?.api_ams_wc_get_blogs?.apiUrl!!,
                        data
                    )
                }
                else{
                    // Translation is requested only when language support is on and the downloaded
                    // language differs from the source language.
                    val shouldTranslateUrl = AMSLanguageUtils.isLanguageEnabled() &&
                                             AMSLanguageUtils.getSourceLanguage() != AMSLanguageUtils.getDownloadedLanguage()
                    val isFileUrl = try {
                        val host = Uri.parse(completeUrl).host?.lowercase() ?: ""
                        host == "drive.google.com" || host.endsWith(".drive.google.com") ||
                        host == "docs.google.com" || host.endsWith(".docs.google.com") ||
                        host == "dropbox.com" || host.endsWith(".dropbox.com") ||
                        host == "dl.dropboxusercontent.com" || host.endsWith(".dropboxusercontent.com")
                    } catch (e: Exception) {
                        false
                    }
                    // File hosting pages are never translated
                    amsWebView.loadWebUrl(completeUrl, shouldTranslateUrl && !isFileUrl)
                    // A nested web view with the header disabled stays hidden until
                    // changeWebContentHeight sizes it.
                    if (isNested && hideHeader) {
                        amsWebView.setWebViewVisibility(View.GONE, showFreePlan)
                    }
                }
            }
        }
        else{
            // The URL is stored on the web view before noInternet is called, so the no-internet
            // view has the address on hand.
            binding.customWebview.myValue = completeUrl
            binding.customWebview.noInternet()
        }
        // Set in every branch, including the no-internet one, so the onHiddenChanged log always
        // shows the last URL requested.
        currentUrl = completeUrl
    }

    /**
     * Reads isLoggedIn from CMS_SHARED_PREFERENCES; with a session it takes cookies from ApiData,
     * otherwise it uses null. It returns true when any compared field differs from the previous
     * set. The web view then always receives the current values, with absent ones sent as empty
     * strings and 0L.
     */
    fun syncAuthCookies(): Boolean {
        val hasSession = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
            .getBoolean("isLoggedIn", false)
        val newCookies = if (hasSession) {
            ApiData.getInstance().getAuthCookies(requireContext())
        } else {
            null
        }

        // Only the two cookie values and cookie_hash are compared, not expiration. Going from a
        // stored set to null, for example after logout, counts as a change because the fields
        // differ.
        val cookiesChanged = authCookies?.wordpress_logged_in_ != newCookies?.wordpress_logged_in_ ||
                authCookies?.wordpress_ != newCookies?.wordpress_ ||
                authCookies?.cookie_hash != newCookies?.cookie_hash

        authCookies = newCookies
        // The login flag is read from preferences again here rather than reusing hasSession, so
        // both always reflect the same stored value at call time.
        amsWebView.setWordPress(
            requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                .getBoolean("isLoggedIn", false)
        )
        amsWebView.setCookieName(authCookies?.cookie_hash ?: "")
        amsWebView.setCookieValue(authCookies?.wordpress_logged_in_ ?: "")
        amsWebView.setCookieValue2(authCookies?.wordpress_ ?: "")
        amsWebView.setExpDate(authCookies?.expiration ?: 0L)
        return cookiesChanged
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ADJUST_PAN shifts the window to keep a focused form field in view instead of resizing
        // the layout under the web view.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        defaultData = ApiData.getInstance().getDefaultData(requireContext())
        // All setup up to the ads check is inside one try. An exception anywhere, such as a
        // missing API URL, is printed and the rest, including loadContent, is skipped. The
        // observers after the try are still registered.
        try {
            var hideMyWebViewHeader = false

            var id: String? = null
            var originalTitle: String? = null

            var model = AMSWebViewModel()
            // Missing argument means true here, unlike the other Boolean arguments, which default
            // to false.
            showFreePlan = arguments?.getBoolean("show_free_plan") ?: true
            amsWebView = binding.customWebview

            amsWebView.webViewMain
            // Registering this fragment as the listener routes URL changes, redirects, file
            // picking and close events back to the overrides below.
            amsWebView.onSetWebViewListener(this)

            // Set up file picker launcher
            amsWebView.webViewMain?.setFilePickerLauncher(filePickerLauncher)

            // Register permission request callback for WebView
            amsWebView.webViewMain?.setPermissionRequestCallback { permissions ->
                val missing = permissions.filter {
                    ContextCompat.checkSelfPermission(requireContext(), it) !=
                            PackageManager.PERMISSION_GRANTED
                }

                if (missing.isNotEmpty()) {
                    requestPermissions(missing.toTypedArray(), filePickerRequestCode)
                }

            }
            id = arguments?.getString("id")
            originalTitle = arguments?.getString("title")

            // When pageId is supplied, page content is requested from the pages API, with the
            // title passed through AMSViewUtils.asHtmlString2. This request is separate from the
            // URL load done later.
            if (arguments != null) {
                if (arguments!!.containsKey("pageId")) {
                    val pageId = arguments?.getString("pageId") ?: ""
                    val pageTitle = arguments?.getString("pageTitle") ?: ""
                    baseViewModel.getPageData(
                        AppFlags.defaultData?.api_version_info?.api_ams_wc_get_pages?.apiUrl!!,
                        pageId,
                        AMSViewUtils.asHtmlString2(pageTitle)
                    )
                }
            }
            adTopView = amsWebView.getTopAdView()
            adBottomView = amsWebView.getBottomAdView()
            // AdPlacer runs only for a non-empty implementation_version other than "1"; the block
            // after loadContent handles the opposite case.
            val version = defaultData!!.theme?.app_monetization?.implementation_version
            if (version != null && version.isNotEmpty() && version != "1") {
                AdPlacer(requireActivity())
                    .loadAds(requireActivity(), defaultData!!, "web_view", adTopView, adBottomView)
            }
            // Runs before loadContent, so the session cookies are already on the web view when the
            // first URL is requested.
            syncAuthCookies()
            // Default left button; it is replaced further down when the header is disabled or
            // fromBottom is set.
            amsWebView.setLeftButton(AMSTitleBar.LeftButtonType.BACK)

            val webViewSettings = defaultData?.theme?.app_settings?.web_view_settings
            if (defaultData != null) {
                // Web view settings are copied onto the model as strings; the catch branches
                // supply "0" or an empty string if reading a setting throws.
                model.setHomeHeader(
                    try {
                        webViewSettings?.show_app_header_bool?.toString()
                    } catch (e: Exception) {
                        "0"
                    }
                )
                model.setShowWebsiteHeader(
                    try {
                        webViewSettings?.show_web_view_header_bool.toString()
                    } catch (e: Exception) {
                        "0"
                    }
                )
                model.setShowWebsiteFooter(
                    try {
                        webViewSettings?.show_web_view_footer_bool.toString()
                    } catch (e: Exception) {
                        "0"
                    }
                )
                model.setShowWebsiteSideBar(
                    try {
                        webViewSettings?.show_web_view_sidebar_bool.toString()
                    } catch (e: Exception) {
                        "0"
                    }
                )
                model.setElementByClass(
                    try {
                        webViewSettings?.hide_html_element_by_class.toString()
                    } catch (e: Exception) {
                        ""
                    }
                )
                model.setElementById(
                    try {
                        webViewSettings?.hide_html_element_by_id.toString()
                    } catch (e: Exception) {
                        ""
                    }
                )
                model.setShowDomain(webViewSettings?.show_domain.toString())
                model.setShowBackandForth(webViewSettings?.show_back_and_forth_arrows.toString())
                model.setShowOption(webViewSettings?.show_options_shortcut.toString())
                model.setEnablePinchToZoom(webViewSettings?.enable_pinch_to_zoom_bool.toString())
                // The value set here is replaced by setSwipeRefresh(enableRefresh == 1) before
                // setConfig, so pull-to-refresh follows enable_pull_to_refresh.
                model.setSwipeRefresh(true)
                model.setRememberCookies(webViewSettings?.remember_cookies_bool.toString())
                // A comparison with 1 is false for null and for any other number, so a missing
                // flag turns the feature off.
                model.setShowWebSiteTitle(webViewSettings?.show_website_title == 1)
                model.setShowCustomTitle(webViewSettings?.show_custom_title == 1)
                model.setCustomTitle(webViewSettings?.custom_title ?: "")
                // A null duration becomes "0" and is applied as 0. "default" or an empty value
                // leaves the model unchanged. A non-numeric value such as "2s" throws
                // NumberFormatException, which is printed and ignored.
                val loaderDuration = webViewSettings?.native_loader_duration ?: "0"
                try {
                    if (loaderDuration.isNotEmpty() && loaderDuration != "default") {
                        model.setProgressBarDuration(loaderDuration.toInt())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Only the exact string "center" centers the title; anything else, including a
                // missing value, aligns it to the start.
                val titleAlignment = webViewSettings?.title_alignment ?: "left"
                model.setTitleAlignment(
                    if (titleAlignment == "center") AMSViewUtils.TitleTextAlign.CENTER
                    else AMSViewUtils.TitleTextAlign.START
                )
                // Each color is set only when its app_data is present; otherwise the model keeps
                // its own color.
                val backgroundColor = webViewSettings?.background_color?.app_data
                if (backgroundColor != null) {
                    model.setBackgroundColor(AppFlags.toColorModel(backgroundColor))
                }
                val borderColor = webViewSettings?.border_color?.app_data
                if (borderColor != null) {
                    model.setBorderColor(AppFlags.parseColor(borderColor))
                }
                val iconColor = webViewSettings?.icon_color?.app_data
                if (iconColor != null) {
                    model.setIconColor(AppFlags.parseColor(iconColor))
                }
                val textColor = webViewSettings?.text_color?.app_data
                if (textColor != null) {
                    model.setTextColor(AppFlags.parseColor(textColor))
                }
                model.setNewChange(true)
                // Each device permission feature is enabled only when its flag equals 1; without
                // an android_permissions block, none of these setters run.
                defaultData?.theme?.app_settings?.android_permissions?.let { permissions ->
                    model.setCameraEnable(permissions.is_enable_camera_permission == 1)
                    model.setContactEnable(permissions.is_enable_contacts_permission == 1)
                    model.setMicrophoneEnable(permissions.is_enable_microphone_permission == 1)
                    model.setPhotoEnable(permissions.is_enable_photos_permission == 1)
                    model.setVideoEnable(permissions.is_enable_videos_permission == 1)
                }
                // When this flag is 1, the user agent gets APICodeVersion/ followed by
                // API.APP_CODE_VERSION.
                if (defaultData?.theme?.app_settings?.web_view_settings?.append_app_code_version_in_user_agent?.toInt() == 1) {
                    model.setAppendCodeVersion("APICodeVersion/" + API.APP_CODE_VERSION)
                }
                // The override CSS text is applied only with this flag at 1; a null
                // css_to_override becomes an empty string.
                if (defaultData?.theme?.app_settings?.web_view_settings?.enable_override_css_feature?.toInt() == 1) {
                    model.setOverrideCSS(1)
                    model.setOverrideStringCSS(
                        defaultData?.theme?.app_settings?.web_view_settings?.css_to_override ?: ""
                    )
                }
                if (defaultData?.theme?.app_settings?.web_view_settings?.enable_website_cache_policy == 1) {
                    model.setEnableWebsiteCachePolicy(true)
                }
                if (defaultData?.theme?.app_settings?.web_view_settings?.enable_forceful_cache_webpages == 1) {
                    model.setEnableForcefulCacheWebpages(true)
                }
                // The cache length and its unit are set separately; the unit mapping below turns
                // any unrecognised value, for example "years", into DAYS.
                defaultData?.theme?.app_settings?.web_view_settings?.number_of_days_to_cache?.let {
                    model.setNumberOfDaysCache(it.toInt())
                }
                defaultData?.theme?.app_settings?.web_view_settings?.number_of_days_to_cache_format?.let { format ->
                    model.setCacheDurationFormat(
                        when (format) {
                            "months" -> AMSWebViewModel.CacheDurationFormat.MONTH
                            "days" -> AMSWebViewModel.CacheDurationFormat.DAYS
                            "hours" -> AMSWebViewModel.CacheDurationFormat.HOURS
                            "weeks" -> AMSWebViewModel.CacheDurationFormat.WEEKS
                            else -> AMSWebViewModel.CacheDurationFormat.DAYS
                        }
                    )
                }
            }

            // A nested web view does not open links on the same screen; link changes reach
            // onChangeUrlTriggered instead.
            isNested = arguments?.getBoolean("is_nested_webview") ?: false
            if (isNested) {
                amsWebView.isNestedWebview(true)
                amsWebView.setshouldLoadUrlOnSameScreen(false)
            }

            // With the header disabled, the app header is turned off and the left button becomes
            // NONE. A nested view is hidden with status height 0; otherwise it stays visible with
            // status height 100f.
            hideMyWebViewHeader = arguments?.getBoolean("disable_webview_header") ?: false
            if (hideMyWebViewHeader) {
                model.setHomeHeader("0")
                leftButton = AMSTitleBar.LeftButtonType.NONE
                amsWebView.setLeftButton(leftButton)
                if (isNested) {
                    amsWebView.setWebViewVisibility(View.GONE, showFreePlan)
                    amsWebView.setStatusHeight(0f)
                } else {
                    amsWebView.setWebViewVisibility(View.VISIBLE, showFreePlan)
                    amsWebView.setStatusHeight(100f)
                }
            }
            // show_home_header shows this fragment's own title bar; the left button is MENU when
            // the side menu is enabled and NONE otherwise.
            val showHeader = arguments?.getBoolean("show_home_header") ?: false
            if (showHeader) {
                amsWebView.setStatusHeight(0f)
                binding.amsTitleBar.visibility = View.VISIBLE
                binding.amsTitleBar.setTitleVisibility(View.VISIBLE, false)

                binding.amsTitleBar.setLeftButton(
                    if ((requireActivity() as HomeActivity).isSideMenuEnabled()) AMSTitleBar.LeftButtonType.MENU else AMSTitleBar.LeftButtonType.NONE
                )

                binding.amsTitleBar.setTitleBarListener(this)
                val buttons = ArrayList<AMSTitleBar.RightButtonType>()
                // Service 4 offers only post search. Other services add product search first, then
                // the cart badge, and post search only when product search was not added, so there
                // is never more than one SEARCH button.
                if (defaultData?.service == 4) {
                    if (defaultData?.theme?.dashboard_screen?.is_enable_posts_search?.toInt() == 1) {
                        buttons.add(AMSTitleBar.RightButtonType.SEARCH)
                    }
                } else {
                    if (defaultData?.theme?.dashboard_screen?.is_enable_products_search?.toInt() == 1) {
                        searchProduct = true
                        buttons.add(AMSTitleBar.RightButtonType.SEARCH)
                    }
                    if (defaultData?.theme?.app_settings?.product_settings?.enable_cart_badge?.toInt() == 1) {
                        buttons.add(AMSTitleBar.RightButtonType.CART)
                    }
                    if (!searchProduct && defaultData?.theme?.dashboard_screen?.is_enable_posts_search?.toInt() == 1
                    ) {
                        buttons.add(AMSTitleBar.RightButtonType.SEARCH)
                    }
                }
                binding.amsTitleBar.setRightButton(buttons)
                val appName = defaultData?.theme?.base_style?.header_app_name
                if (appName?.isNotEmpty() == true) {
                    binding.amsTitleBar.setTitleBarHeading(appName)
                }
            } else {
                binding.amsTitleBar.visibility = View.GONE
            }

            // The native loader shows only when show_native_loader equals 1.
            if (webViewSettings != null) {
                val showLoader = webViewSettings.show_native_loader == 1
                model.setShowProgress(showLoader)
            }

            val enableRefresh = webViewSettings?.enable_pull_to_refresh

            model.setSwipeRefresh(enableRefresh == 1)
            // setConfig runs after every model setter; changes made to the model after this call
            // are not passed here.
            amsWebView.setConfig(model)
            try {
                // Bundle.getBoolean returns false for a missing key. With fromBottom set, the left
                // button becomes MENU or NONE depending on the side menu, which changes how
                // navigateBack behaves.
                val fromBottom = (arguments?.getBoolean("fromBottom"))!!
                if (fromBottom) {
                    if ((requireActivity() as HomeActivity).isSideMenuEnabled())
                    {
                        leftButton = AMSTitleBar.LeftButtonType.MENU
                        amsWebView.setLeftButton(leftButton)
                    }else {
                        leftButton = AMSTitleBar.LeftButtonType.NONE
                        amsWebView.setLeftButton(leftButton)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The disable_webview_header flag is passed as hideHeader, so a nested view with the
            // header off stays hidden after its URL loads.
            loadContent(arguments, id, originalTitle, hideMyWebViewHeader)

            // Older ad setup applies when implementation_version is empty, missing or "1" and the
            // web_view_toggle flag is 1; it reads the first web_view_ads entry.
            val ver = defaultData!!.theme?.app_monetization?.implementation_version
            if (ver == null || ver.isEmpty() || ver == "1") {
                if (defaultData?.theme?.app_monetization?.android?.web_view_toggle?.toInt() == 1) {
                    val adModel = defaultData!!.theme?.app_monetization?.android?.web_view_ads?.get(0)
                    if (adModel != null) {
                        val topAd = (amsWebView.getTopAdView())
                        val bottomAd = (amsWebView.getBottomAdView())
                        val activity = requireActivity()
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // Any categories emission switches the progress indicator on, while isLoading sets it to
        // the value it reports.
        apiViewModel.getCategories().observe(viewLifecycleOwner, Observer {
            amsWebView.setProgressData(true)
        })

        apiViewModel.isLoading.observe(viewLifecycleOwner, Observer {
            amsWebView.setProgressData(it)
        })

        // Drives the custom loader while a loadCustomPosts request is running.
        baseViewModel.isCustomPostLoading.observe(viewLifecycleOwner) {
            showCustomAppLoader(it)
        }
    }

    override fun noInternetTriggered() {
        super.noInternetTriggered()
    }

    /**
     * The intent must be non-null; this path starts the picker with the caller's requestCode
     * through the deprecated API, separately from filePickerLauncher.
     */
    override fun onStartFilePickerActivity(intent: Intent?, requestCode: Int) {
        @Suppress("DEPRECATION")
        startActivityForResult(intent!!, requestCode)
    }

    override fun onStart() {
        super.onStart()
        amsWebView.onStart()
    }

    /**
     * Fragments shown or hidden through transactions get no onPause or onResume, so the web view
     * is paused and resumed here.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        CommonUtils.showLogsError("OnHidden - $currentUrl")
        if (hidden) {
            amsWebView.onPause()
        }
        else {
            amsWebView.onResume()
        }
    }

    /**
     * Results are only logged; the web view is not told whether the permissions were granted.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == filePickerRequestCode) {
            CommonUtils.showLogsError("[FilePicker] Permission result received: requestCode=$requestCode")

            val allGranted = grantResults.all {
                it == PackageManager.PERMISSION_GRANTED
            }

            CommonUtils.showLogsError("[FilePicker] All permissions granted: $allGranted")

            if (allGranted) {
                CommonUtils.showLogsError("[FilePicker] All file picker permissions granted")
            } else {
                CommonUtils.showLogsError("[FilePicker] Some file picker permissions denied")
            }
        }
    }

    /**
     * Only nested views react. The new fragment receives only the url, so it is not nested itself
     * and uses the defaults for every other argument.
     */
    override fun onChangeUrlTriggered(url: String) {
        if (isNested) {
            val fragment = CustomWebFragment()
            val bundle = Bundle()
            bundle.putString("url", url)
            fragment.arguments = bundle
            addFragment(fragment)
        }
    }

    /**
     * For a nested view, shows the web view and fixes both the frame and the web view to the given
     * height at full width.
     * For example, 800 gives an 800 px tall area. Each LayoutParams class matches the layout that
     * contains that view.
     */
    override fun changeWebContentHeight(height: Int) {
        if (isNested) {
            amsWebView.setWebViewVisibility(View.VISIBLE, showFreePlan)
            Log.e(javaClass.name, "inside change content height $height")
            binding.frameParent.minimumHeight = height
            binding.customWebview.minimumHeight = height
            val frameParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height
            )
            binding.frameParent.layoutParams = frameParams
            val webViewParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height
            )
            binding.customWebview.layoutParams = webViewParams
            amsWebView.setshouldLoadUrlOnSameScreen(false)
        }
    }

    /**
     * Leaving the foreground calls the web view's onStop, while hiding the fragment calls its
     * onPause in onHiddenChanged.
     */
    override fun onPause() {
        super.onPause()
        amsWebView.onStop()
    }

    /**
     * Closing is handled as a BACK press by HomeActivity, after the keyboard is hidden.
     */
    override fun onClose() {
        super.onClose()
        Log.e(javaClass.name, "Close Fragment")
        amsWebView.hideKeyboard()
        if (isAdded) {
            (requireActivity() as HomeActivity).handleLeftButtonClick(AMSTitleBar.LeftButtonType.BACK, this)
        }
    }

    override fun onBackPressed() {
        Log.e(javaClass.name, "Back Pressed")
    }

    override fun onHideCustomApp() {
    }

    override fun onShowCustomApp() {
        if (isAdded) {
            requireActivity() as HomeActivity
        }
    }

    /**
     * Redirects open a new CustomWebFragment with only the url argument through
     * HomeActivity.openFragment, rather than loading in this view.
     */
    override fun onRedirectFragment(url: String) {
        Log.e(javaClass.name, "Redirect Fragment")
        amsWebView.hideKeyboard()
        val webFragment: Fragment = CustomWebFragment()
        val bundle = Bundle()
        bundle.putString("url", url)
        webFragment.arguments = bundle
        if (isAdded) {
            (requireActivity() as HomeActivity).openFragment(webFragment, true)
        }
    }

    /**
     * Title bar left button clicks are delegated to HomeActivity after hiding the keyboard.
     */
    override fun onLeftButtonClicked(leftButtonType: AMSTitleBar.LeftButtonType) {
        amsWebView.hideKeyboard()
        if (isAdded) {
            (requireActivity() as HomeActivity).handleLeftButtonClick(leftButtonType, this)
        }
    }

    override fun onSearchBarClicked() {
        super.onSearchBarClicked()
    }

    override fun onSearchFinished(searchString: String?) {
        super.onSearchFinished(searchString)
    }

    override fun onSearchClearClicked() {
        super.onSearchClearClicked()
    }

    /**
     * Left button clicks from the web view's own header go through BaseFragment's
     * setTitleBarLeftButton.
     */
    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
        setTitleBarLeftButton(leftButton, this)
    }

    /**
     * Steps through web history first. When history is exhausted, it pops this fragment only if
     * the left button is BACK; otherwise the activity's root back handling runs. For example,
     * after two in-page links, two presses go back in the page and the third pops or exits.
     */
    override fun navigateBack() {
        try {
            this.amsWebView.hideKeyboard()
            if (this.amsWebView.canGoBack()) {
                this.amsWebView.goBack()
            } else if (this.leftButton == AMSTitleBar.LeftButtonType.BACK) {
                if (this.isAdded) {
                    (this.requireActivity() as HomeActivity).popFragment(this)
                }
            } else {
                (this.requireActivity() as HomeActivity).handleRootBackPress()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reloads DefaultData and recomputes searchProduct from show_product_search_bool, which
     * replaces the value chosen while building the title bar.
     */
    override fun onRightButtonClick(rightButton: AMSTitleBar.RightButtonType) {
        super.onRightButtonClick(rightButton)
        val defaultData = ApiData.getInstance().getDefaultData(requireContext())
        searchProduct = defaultData.theme?.app_settings?.product_settings?.show_product_search_bool == 1
        when (rightButton) {
            // The cart opens through handleFeatureAccess under the cart feature, with CartAction
            // receiving the default and settings data.
            AMSTitleBar.RightButtonType.CART -> {

                DynamicOptionsNavigator.handleFeatureAccess(
                    this,
                    "cart",
                    defaultData,
                    null,
                    false,
                    null,
                    CartAction(
                        defaultData,
                        ApiData.getInstance()
                            .getSettingsData(requireContext()),
                        1,
                        this
                    )
                )
            }
            AMSTitleBar.RightButtonType.SEARCH -> {
                val searchFragment: Fragment = SearchFragment()
                val bundle = Bundle()
                bundle.putBoolean("fromSearch", true)
                // The search screen receives fixed keys: product search uses slug, rest base and
                // post type "product", while post search uses slug "post" with rest base and post
                // type "posts".
                if (searchProduct) {
                    bundle.putBoolean("search_product", true)
                    bundle.putString("iap_slug", "product")
                    bundle.putString("iap_rest_base", "product")
                    bundle.putString("iap_post_type", "product")
                    bundle.putString("iap_item_type", "post_type")
                } else {
                    bundle.putBoolean("search_post", true)
                    bundle.putString("iap_slug", "post")
                    bundle.putString("iap_rest_base", "posts")
                    bundle.putString("iap_post_type", "posts")
                    bundle.putString("iap_item_type", "post_type")
                }
                searchFragment.arguments = bundle
                addFragment(searchFragment)
            }
            else -> {}
        }
    }

    /**
     * Does nothing, so a scroll-to-top request leaves the web page where it is.
     */
    override fun scrollToTop() {
    }

}
