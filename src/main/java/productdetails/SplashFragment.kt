/*
 * Runs the launch flow and picks the first real screen from stored credentials, init and default
 * data, an age-signals check, fonts and app-open ads. Control runs in a chain: onViewCreated calls
 * checkClientCredentials, then proceedToNextScreenWithSetup, then loadDefaultData, then
 * handleDefaultData. From there onDefaultDataLoaded runs, then handleAdvertisements, then
 * showAppOpenAds, and navigateAfterSplash comes last. The age check is shared state: a caller
 * stores the next step in ageSignalsCallback and then calls checkAgeSignals, which runs that step
 * once and clears it. Most steps are posted to the main looper, so navigation and fragment work
 * happen on the main thread.
 */
package productdetails

import agesignals.AgeSignalsHelper
import agesignals.AgeSignalsNotChecked
import agesignals.AgeSignalsScenario
import android.content.Context.MODE_PRIVATE
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.common.ApiHelper
import common.BaseFragment
import app.config.AppFlags
import app.config.AppUtils
import app.config.NetworkUtils
import app.network.repository.AppInitRepository
import app.search.ApiViewModel
import app.search.SplashViewModel
import app.galbevio.android.BaseApplication
import app.galbevio.android.R
import app.galbevio.android.databinding.FragmentSplashBinding
import app.galbevio.android.network.API
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.ApiInterface
import app.galbevio.android.network.ApiInventory
import app.galbevio.android.network.models.defaultData.ApiVersionInfo
import app.galbevio.android.network.models.defaultData.AppMonetizationDataItem
import app.galbevio.android.network.models.defaultData.DefaultData
import com.appmysite.baselibrary.utils.CommonUtils
import com.google.android.play.agesignals.AgeSignalsAccessRequest
import com.google.android.play.agesignals.AgeSignalsManagerFactory
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging
import com.google.gson.Gson
import fonts.DynamicFontManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import java.util.ArrayList

/**
 * The base class gets its view model, binding and repository from the overrides at the bottom of
 * this class.
 */
class SplashFragment : BaseFragment<SplashViewModel, FragmentSplashBinding, AppInitRepository>() {

    /**
     * This view model is scoped to the activity, so events from it outlive this fragment's view,
     * and its ApiCallBack events also lead into handleDefaultData.
     */
    private val splashViewModel: ApiViewModel by activityViewModels()
    private var defaultData: DefaultData? = null
    /**
     * When set, onResume runs the age check again. It is cleared whenever a result is delivered or
     * the launcher returns.
     */
    private var ageSignalsPending = false
    /**
     * Guards against overlapping runs: checkAgeSignals returns at once while this is true, and it
     * is reset only when a result arrives.
     */
    private var ageSignalsStarted = false
    /**
     * A one-shot continuation for the age check. It is invoked on the main thread once a result is
     * delivered, then set to null so it cannot run twice.
     */
    private var ageSignalsCallback: (() -> Unit)? = null

    private val fontLoadLock = Mutex()

    private val isProCheckoutFlavor = !API.APPETIZE_BUILD

    /**
     * Registered while the fragment is constructed, as the Activity Result API requires. Whatever
     * the result code, it resets both flags and starts the age check over.
     */
    private val startIntentSenderLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        CommonUtils.showLogs("AgeSignalsHelper started age signal request result=${result.resultCode}")
        ageSignalsPending = false
        ageSignalsStarted = false
        checkAgeSignals()
    }

    private var ageVerificationBlocking = false

    /** Set by the demo branch of checkClientCredentials: the login opens after setup. */
    private var demoLogin = false

    override fun onResume() {
        super.onResume()
        // The check restarts only if no fragment tagged "age_signals_verification_sheet" is
        // attached. This keeps a new request from starting under an open verification sheet.
        // isAdded is tested first so that requireActivity cannot throw.
        if (ageSignalsPending) {
            val sheetVisible = isAdded && requireActivity()
                .supportFragmentManager
                .findFragmentByTag("age_signals_verification_sheet") != null
            if (!sheetVisible) {
                checkAgeSignals()
            }
        }
    }

    /**
     * Posts the navigation from splash to [destination] onto the main thread.
     */
    private fun navigateTo(destination: BaseFragment<*, *, *>) {
        // Posting defers the fragment transaction to a later main-loop pass, so callers on any
        // thread can use this.
        Handler(Looper.getMainLooper()).post {
            navigateFragmentToFragment(destination)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only ApiCallBack events are handled. Their payload is cast with as?, so a payload of any
        // other type arrives as null and leads to the error snackbar.
        splashViewModel.eventCallback.observe(viewLifecycleOwner) { state ->
            when (state.events) {
                ApiHelper.EventsCallback.ApiCallBack -> handleDefaultData(state.data as? DefaultData, this)
                else -> {}
            }
        }
        // Starts the launch chain; everything after this runs through callbacks and observers.
        checkClientCredentials()
    }

    /**
     * A credential counts as present when it is neither empty nor "0", and either one is enough;
     * with clientId "0" and clientSecret "abc", setup goes ahead. In demo builds a missing admin
     * token sends the user to login unless the fragment was opened with from_skip. Outside demo
     * builds, both branches go to setup.
     */
    private fun checkClientCredentials() {
        val sharedPreferences = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", MODE_PRIVATE)
        val clientId = sharedPreferences.getString("client_id", "").toString()
        val clientSecret = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", MODE_PRIVATE)
            .getString("client_secret", "").toString()
        val args = arguments
        // from_skip defaults to false when there are no arguments or the key is absent.
        val fromSkip = if (args != null && args.containsKey("from_skip")) args.getBoolean("from_skip") else false

        if (API.IS_DEMO) {
            val encryptedSharedPrefs = (requireActivity().application as BaseApplication).encryptedSharedPrefs
            val adminToken = encryptedSharedPrefs.getString("admin_token", "")
            if (adminToken.isNullOrEmpty() && !fromSkip) {
                // Setup loads init and default data first; navigateAfterSplash then opens the
                // login, so that the login and its close both lead on to the app.
                demoLogin = true
                proceedToNextScreenWithSetup()
            } else if ((clientId != "0" && clientId.isNotEmpty()) || (clientSecret != "0" && clientSecret.isNotEmpty())) {
                // Copies the stored credentials into the global API fields so that later requests
                // use them.
                API.AMS_CLIENT_ID = clientId
                API.AMS_CLIENT_SECRET = clientSecret
                proceedToNextScreenWithSetup()
            } else if (isAdded) {
                Handler(Looper.getMainLooper()).postDelayed({
                    navigateFragmentToFragment(AttributeFragment())
                }, 3000L)
            }
        } else if ((clientId != "0" && clientId.isNotEmpty()) || (clientSecret != "0" && clientSecret.isNotEmpty())) {
            proceedToNextScreenWithSetup()
        } else {
            proceedToNextScreenWithSetup()
        }
    }

    /**
     * Every path ends in deliverResult, so each started check invokes the pending callback exactly
     * once. Non-LIVE test scenarios and APPETIZE builds report AgeSignalsNotChecked at once. A
     * live run asks Play Age Signals for access and delivers the response on success, or
     * AgeSignalsNotChecked on failure or a thrown exception.
     */
    private fun checkAgeSignals() {
        // A call made while a run is in progress is dropped. Its caller has already replaced
        // ageSignalsCallback, though, so the newer continuation is the one that runs when the
        // earlier request finishes.
        if (!isAdded || activity == null || ageSignalsStarted) return
        ageSignalsStarted = true
        val activity = requireActivity()
        // The flags are cleared before the callback runs, so the callback may start another check.
        // The delivered value is not inspected here.
        val onAgeSignalsResult: (Any?) -> Unit = {
            ageSignalsPending = false
            ageSignalsStarted = false
            ageSignalsCallback?.invoke()
            ageSignalsCallback = null
        }
        // Task listeners and the direct calls below may run outside the main thread's current
        // pass, so delivery is always posted to the main looper.
        val deliverResult: (Any?) -> Unit = { result ->
            Handler(Looper.getMainLooper()).post { onAgeSignalsResult(result) }
        }
        if (AgeSignalsHelper.scenario != AgeSignalsScenario.LIVE) {
            CommonUtils.showLogs("AgeSignalsHelper using test scenario=" + AgeSignalsHelper.scenario)
            deliverResult(AgeSignalsNotChecked)
        } else if (API.APPETIZE_BUILD) {
            CommonUtils.showLogs("AgeSignalsHelper skipping Play Age Signals (appetize=" + API.APPETIZE_BUILD + ")")
            deliverResult(AgeSignalsNotChecked)
        } else {
            try {
                // The manager is built from the application context, while the request carries the
                // activity so that Play can show its UI over it.
                val manager = AgeSignalsManagerFactory.create(activity.applicationContext)
                val request = AgeSignalsAccessRequest.builder().setActivity(activity).build()
                val task = manager.requestAgeSignalsAccess(request)
                task.addOnSuccessListener { response ->
                    deliverResult(response)
                }.addOnFailureListener {
                    deliverResult(AgeSignalsNotChecked)
                }
            } catch (e: Exception) {
                // A thrown error counts as not checked, so the splash chain still moves on.
                e.printStackTrace()
                deliverResult(AgeSignalsNotChecked)
            }
        }
    }

    /**
     * Posts the decision so it runs on the main thread, including when called from ad callbacks;
     * a fragment detached by then navigates nowhere.
     */
    fun proceedToNextScreen(defaultData: DefaultData) {
        Handler(Looper.getMainLooper()).post { if (isAdded) navigateAfterSplash(defaultData) }
    }

    /**
     * Chooses, in order of priority, the consent flow, then login, then home. Missing nested
     * settings count as not equal to 1, so isFirstScreen is false when any part is absent.
     */
    private fun navigateAfterSplash(defaultData: DefaultData) {
        val isFirstScreen = defaultData.theme?.app_settings?.general_settings?.is_login_first_screen == 1
        val disableLogin = defaultData.theme?.app_settings?.general_settings?.disable_login_signup_module?.let { it == 1 }
        val consentForm = defaultData.theme?.subscription_add_ons?.consent_form_feature
        val consentData = consentForm?.data
        // The consent form needs a feature block with status 1 and form_bool 1. It then shows if
        // prompt_consent_form_on_app_launch is 1 (null counts as 1) or if consent was never
        // stored. With the prompt at 0 and consentData stored as true, the form is skipped.
        val shouldShowConsentForm = if (consentData != null &&
            consentForm.status == 1 &&
            consentData.form_bool == 1
        ) {
            (consentData.prompt_consent_form_on_app_launch ?: 1) == 1 ||
                !requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", MODE_PRIVATE)
                    .getBoolean("consentData", false)
        } else {
            false
        }
        if (shouldShowConsentForm) {
            // Consent is shown through HomeRedirectFragment, without the one-second delay of the
            // plain home path.
            navigateTo(HomeRedirectFragment())
        }
        // Login screen is shown before home only for new (logged-out) users. Logged-in users always go home.
        else if (demoLogin || (isFirstScreen || defaultData.theme?.app_settings?.general_settings?.guest_browsing_allowed_bool == 0) &&
            !requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", MODE_PRIVATE).getBoolean("isLoggedIn", false) &&
            disableLogin != true && defaultData.store_authorization != 0
        ) {
            navigateTo(LoginFragment())
        } else {
            // Only the plain home path waits 1000 ms before navigating.
            Handler(Looper.getMainLooper()).postDelayed({
                navigateFragmentToFragment(HomeRedirectFragment()) // Home page
            }, 1000) // 1 second
        }
    }

    /**
     * Walks the ad list by index through recursion. Each ad that finishes, fails to load, throws
     * or cannot be shown moves on to index + 1, and the last index proceeds to the next screen. With
     * two ads, ad 0 completes, ad 1 fails to load, and navigation follows. The caller must pass a
     * non-empty list and start at 0.
     */
    fun showAppOpenAds(index: Int, appMonetizationList: ArrayList<AppMonetizationDataItem>, defaultData: DefaultData) {
        // When detached, no ad is shown. Each remaining index still takes this branch until the
        // last one, whose navigation proceedToNextScreen then skips.
        if (!isAdded || isDetached) {
            if (index == appMonetizationList.size - 1) proceedToNextScreen(defaultData) else showAppOpenAds(index + 1, appMonetizationList, defaultData)
            return
        }
        // Ad creation and loading run on the UI thread.
        requireActivity().runOnUiThread {
            try {
                val ads = AdMobAdsManager.createAds(requireContext(), appMonetizationList[index])
                AdMobAdsManager().loadAppOpenAd(ads, object : AMSAppOpenAdLoadCallback {
                    override fun onAMSAppOpenAdLoaded(appOpenAd: Any) {
                        // If the fragment is detached or the activity is finishing or destroyed,
                        // the loaded ad is not shown and the walk moves on.
                        if (!isAdded || requireActivity().isFinishing || requireActivity().isDestroyed) {
                            if (index == appMonetizationList.size - 1) proceedToNextScreen(defaultData) else showAppOpenAds(index + 1, appMonetizationList, defaultData)
                            return
                        }
                        AdMobAdsManager().showAppOpenAd(ads, appOpenAd, requireActivity(), object : AMSAppOpenAdCallback {
                            override fun onAdCompleted() {
                                if (index == appMonetizationList.size - 1) proceedToNextScreen(defaultData) else showAppOpenAds(index + 1, appMonetizationList, defaultData)
                            }

                            override fun onAMSAppOpenAdFailedToShow(adError: String) {
                                if (index == appMonetizationList.size - 1) proceedToNextScreen(defaultData) else showAppOpenAds(index + 1, appMonetizationList, defaultData)
                            }
                        })
                    }

                    override fun onAMSAppOpenAdFailedToLoad(adError: String) {
                        if (index == appMonetizationList.size - 1) proceedToNextScreen(defaultData) else showAppOpenAds(index + 1, appMonetizationList, defaultData)
                    }
                })
            } catch (e: Exception) {
                // A thrown error while creating or loading an ad counts as a load failure and
                // moves on to the next index.
                if (index == appMonetizationList.size - 1) proceedToNextScreen(defaultData) else showAppOpenAds(index + 1, appMonetizationList, defaultData)
            }
        }
    }

    /**
     * Stores or clears the ad data, then sends the app either through the app-open ads or straight
     * to navigation. Null data shows a snackbar and stops the chain.
     */
    fun handleAdvertisements(defaultData: DefaultData?) {
        defaultData?.let { data ->
            val defaultDataJson = Gson().toJson(data)
            defaultDataJson?.let {
                val advertisements = data.theme?.app_monetization?.app_monetization_data

                if (!advertisements.isNullOrEmpty()) {

                    // The full list is stored, inactive entries included, before filtering.
                    ApiData.getInstance().setAdvertisementsData(requireContext(), advertisements)

                    val appMonetizationList: ArrayList<AppMonetizationDataItem> = ArrayList()

                    for (advertisement in advertisements) {
                        // The status match ignores case, so "Active" also counts; of the active
                        // entries, only type "app_open" is queued.
                        if (advertisement.ad_status.equals("active", true)) {
                            advertisement.type.let { type ->
                                when (type) {
                                    "app_open" -> appMonetizationList.add(advertisement)
                                }
                            }
                        }
                    }
                    if (appMonetizationList.isNotEmpty()) {
                        showAppOpenAds(0, appMonetizationList, data)
                    } else {
                        proceedToNextScreen(data)
                    }
                } else {
                    // Remove stored ads data when there are none
                    ApiData.getInstance().removeAdvertisementsData(requireContext())
                    proceedToNextScreen(data)
                }
            } ?: run {
                AppUtils.showSnackbar(this , requireContext().getString(R.string.something_went_wrong))
            }
        } ?: run {
            AppUtils.showSnackbar(this , requireContext().getString(R.string.something_went_wrong))
        }
    }

    /**
     * Loads default data from the API when connected, otherwise from device storage.
     */
    private fun loadDefaultData() {
        // When connected, every value emitted by the default-data LiveData goes to
        // handleDefaultData.
        if (isNetworkConnected(requireContext(), this)) {
            val defaultUrl = ApiInventory.DEFAULT_BASE_URL_V2 + "/api/default"
            viewModel.fetchDefaultData(defaultUrl)
            viewModel.defaultData.observe(viewLifecycleOwner) { default ->
                handleDefaultData(default, this)
            }
        } else {
            try {
                val defaultData = ApiData.getInstance().getDefaultData(requireContext())
                // Offline, the wishlist flag is updated only when api_v2_status converts to 1. It
                // turns on if either the detail-page or the listing-page setting is 1.
                if (defaultData.api_v2_status?.toInt() == 1) {
                    NetworkUtils.isWishlistEnabled = defaultData.theme?.app_settings?.product_settings?.enable_wishlist_on_detail_page == 1 || defaultData.theme?.app_settings?.product_settings?.enable_wishlist_on_listing_page == 1
                }

                // The continuation must be set before the check starts, because test scenarios
                // deliver a result right away.
                ageSignalsCallback = { onDefaultDataLoaded(defaultData) }
                checkAgeSignals()
            } catch (e: Exception) {
                e.printStackTrace()
                // If reading the stored default data throws, the user goes to AttributeFragment
                // instead.
                if (isAdded) navigateFragmentToFragment(AttributeFragment())
            }
        }
    }

    /**
     * Does nothing if the fragment has no view lifecycle at this moment. Otherwise it stores the
     * data and applies the theme, then starts font processing. handleAdvertisements runs only
     * after fonts are handled and settingsJob has finished.
     */
    private fun onDefaultDataLoaded(defaultData: DefaultData?) {
        viewLifecycleOwnerLiveData.value?.lifecycleScope?.let { scope ->
            defaultData?.let { data ->
                scope.launch(Dispatchers.IO) {
                    // This write runs on IO alongside the steps below and is not awaited.
                    ApiData.getInstance().updateDefaultData(requireContext(), data)
                }

                // This serializes the incoming data, and parsing the JSON gives a separate copy that
                // goes to applyTheme.
                val defaultDataJson = Gson().toJson(defaultData)
                ApiData.getInstance().setDefaultData(requireContext(), defaultDataJson)
                ApiData.getInstance().setLanguageEnabled(null)
                ApiData.getInstance().setImageResources(data)

                var defaultDataFromJson: DefaultData? = null
                defaultDataFromJson = Gson().fromJson(defaultDataJson, DefaultData::class.java)
                AppFlags.applyTheme(defaultDataFromJson, requireContext())

                // Initialize font download flow
                CommonUtils.showLogs("[DynamicFontManager]\u2699\ufe0f === SplashFragment - Default data loaded, initializing fonts ===")

                // A second theme pass on the incoming object. onProcessingComplete joins this job
                // so that ads wait for it.
                val settingsJob = scope.launch {
                    AppFlags.applyTheme(data, requireContext())
                }
                val fontHandler = DynamicFontManager.getInstance(requireContext())
                val context = requireContext()

                // Proceeds once font processing and the settings job have completed
                val onProcessingComplete = {
                    scope.launch {
                        settingsJob.join()
                        handleAdvertisements(data)
                    }
                    Unit
                }

                CommonUtils.showLogs("[DynamicFontManager] \u2699\ufe0f === Settings Loaded - Checking for Font URLs ===")

                // Check if font URLs exist in settings

                // Get base_style directly from device storage
                var headingFontUrlFromSettings: String? = null
                var paragraphFontUrlFromSettings: String? = null

                try {
                    // base_style is read back from storage, which setDefaultData was given just
                    // above, and not from the incoming object.
                    val defaultDataFromStorage = ApiData.getInstance().getDefaultData(context)
                    val baseStyle = defaultDataFromStorage?.theme?.base_style

                    if (baseStyle != null) {
                        headingFontUrlFromSettings = baseStyle.theme_heading_font_url
                        paragraphFontUrlFromSettings = baseStyle.theme_paragraph_font_url

                        CommonUtils.showLogs("[DynamicFontManager] \ud83d\udd0d Font URLs from settings:")
                        CommonUtils.showLogs("[DynamicFontManager]    Heading: ${headingFontUrlFromSettings ?: "null"}")
                        CommonUtils.showLogs("[DynamicFontManager]    Paragraph: ${paragraphFontUrlFromSettings ?: "null"}")

                        // If font URLs exist, proceed with download flow
                        if (!headingFontUrlFromSettings.isNullOrEmpty() || !paragraphFontUrlFromSettings.isNullOrEmpty()) {
                            CommonUtils.showLogs("[DynamicFontManager] \u2705 Font URLs found - setting URLs for download")
                            fontHandler.setFontUrls(headingFontUrlFromSettings, paragraphFontUrlFromSettings, onProcessingComplete)
                            // The return leaves onDefaultDataLoaded, handing completion to the
                            // font manager. Calling onProcessingComplete here as well would run
                            // the ad flow twice.
                            return
                        } else {
                            // Font URLs are null - proceed directly to next screen
                            CommonUtils.showLogs("[DynamicFontManager] \u2139\ufe0f No font URLs found in settings")
                        }
                    } else {
                        CommonUtils.showLogs("[DynamicFontManager] \u26a0\ufe0f No base_style found in settings")
                    }

                    // If we reach here, no download flow was initiated - proceed to next screen directly
                    onProcessingComplete()
                } catch (e: Exception) {
                    CommonUtils.showLogs("[DynamicFontManager] \u274c Error initializing fonts from settings: ${e.message}")
                    // Errors, including a failed storage read, still continue to the ad step so
                    // the splash does not stop here.
                    onProcessingComplete()
                }

            } ?: run {
                // Null data stops the chain with a snackbar and no navigation.
                AppUtils.showSnackbar(this , requireContext().getString(R.string.something_went_wrong))
            }
        }
    }

    /**
     * Subscribes to push messages if enabled, then loads init data when online. Offline, it uses
     * stored data only when offline mode is on and otherwise falls back to AttributeFragment.
     */
    private fun proceedToNextScreenWithSetup() {
        // Subscribe to push notification topic for the app's package
        if (API.isPushNotificationEnable == 1) {
            try {
                // Format: {package_name}-android
                val packageName = requireActivity().applicationContext.packageName
                val topicName = "$packageName-android"

                // The topic is the package name with "-android" added. The returned task is not
                // awaited, and failures thrown here are only logged.
                Firebase.messaging.subscribeToTopic(topicName)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        if (NetworkUtils.isOnline(requireContext())) {
            // Determine the init URL based on environment
            val initUrl = when (API.appProductType.lowercase()) {
                "shopify" -> ApiInventory.BASE_URL_V2 + "/init"
                "wordpress", "woocommerce"
                    ->
                    when (API.AMS_ENVIRONMENT) {
                        "live" -> if (ApiInventory.IS_BASE_V2_ENABLED) "https://v2.wordpress.api.appmysite.com/api/init" else "https://wordpress.api.appmysite.com/api/wc/init"
                        "stage" -> if (ApiInventory.IS_BASE_V2_ENABLED) "https://stage.v2.wordpress.api.appmysite.com/api/init" else "https://stage.wordpress.api.appmysite.com/api/wc/init"
                        "test" -> if (ApiInventory.IS_BASE_V2_ENABLED) "https://test.v2.wordpress.api.appmysite.com/api/init" else "https://test.wordpress.api.appmysite.com/api/wc/init"
                        "dev" -> if (ApiInventory.IS_BASE_V2_ENABLED) "https://dev.v2.wordpress.api.appmysite.com/api/init" else "https://dev.wordpress.api.appmysite.com/api/wc/init"
                        else -> if (ApiInventory.IS_BASE_V2_ENABLED) "https://v2.wordpress.api.appmysite.com/api/init" else "https://wordpress.api.appmysite.com/api/wc/init"
                    }

                else -> {
                    ApiInventory.BASE_URL_V2 + "/init"
                }
            }

            viewModel.fetchInitData(initUrl)
            // Each emission starts loadDefaultData; the emitted value itself is ignored.
            app.galbevio.android.network.ApiData
                .observe(viewLifecycleOwner) {
                    loadDefaultData()
                }
        } else {
            try {
                val data = ApiData.getInstance().getDefaultData(requireContext())
                if (data.theme?.app_settings?.general_settings?.enable_offline_mode == 1) {
                    // loadDefaultData checks connectivity on its own and reads from storage when
                    // offline.
                    loadDefaultData()
                } else if (isAdded) {
                    navigateFragmentToFragment(AttributeFragment())
                }
            } catch (e: Exception) {
                // If the stored data cannot be read, the choice falls back to whether any network
                // connection is present.
                if (NetworkUtils.hasNetworkConnection(requireContext())) loadDefaultData() else if (isAdded) navigateFragmentToFragment(AttributeFragment())
            }
        }
    }

    override fun provideApplication() = requireActivity().application

    /**
     * The binding is inflated without attaching to the container; the fragment system attaches the
     * returned view.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentSplashBinding.inflate(inflater, container, false)

    /**
     * The repository talks to ApiInterface through the base class's remoteDataSource.
     */
    override fun createRepository() = AppInitRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModelClass() = SplashViewModel::class.java

    companion object {
        /**
         * Applies the default-data response to global API state and stores it. It then either
         * fetches all settings first or goes straight to the age check, with onDefaultDataLoaded
         * queued as the continuation. Null data shows a snackbar and stops the chain.
         */
        fun handleDefaultData(defaultData: DefaultData?, fragment: SplashFragment) {
            defaultData?.let {
                // The inner lambda takes no parameter, so it refers to the default data of the
                // outer let.
                val callback = {
                    fragment.ageSignalsCallback = { fragment.onDefaultDataLoaded(it) }
                    fragment.checkAgeSignals()
                }

                // api_v2_status converts to 1 to turn v2 on; any other value, null included, turns
                // it off.
                ApiInventory.IS_BASE_V2_ENABLED = it.api_v2_status?.toInt() == 1

                // A null base URL leaves the current global value in place.
                ApiInventory.BASE_URL_V1 = it.api_v1_baseurl ?: ApiInventory.BASE_URL_V1
                ApiInventory.BASE_URL_V2 = it.api_v2_baseurl ?: ApiInventory.BASE_URL_V2
                // Store home_url without https://
                API.HOME_URL = it.home_url.toString().replace("https://", "")

                // An empty ApiVersionInfo is filled in before storing, so the saved JSON always
                // holds that object.
                if (it.api_version_info == null) {
                    it.api_version_info = ApiVersionInfo()
                }
                ApiData.getInstance().setDefaultData(fragment.requireContext(), Gson().toJson(it))
                // Service types 5 and 6 fetch all settings when online, and the observer below
                // continues once the reply arrives. Offline, with no settings URL, or for any other
                // service type, the chain continues at once.
                if (it.service == 5 || it.service == 6) {
                    val settingsUrl = it.api_version_info?.api_ams_wc_get_all_settings?.apiUrl
                    if (NetworkUtils.isOnline(fragment.requireContext()) && settingsUrl != null) {
                        fragment.viewModel.fetchAllSettings(settingsUrl)
                    } else {
                        callback.invoke()
                    }
                } else {
                    callback.invoke()
                }
                // Registered in every branch. Each emission of allSettingsData, such as the reply
                // to fetchAllSettings, runs callback.
                fragment.viewModel.allSettingsData
                    .observe(fragment.viewLifecycleOwner) {
                        callback.invoke()
                    }
            } ?: run {
                AppUtils.showSnackbar(fragment, fragment.getString(R.string.something_went_wrong))
            }
        }
    }
}
