/*
 * Keeps the app's data between screens and launches: default data, settings, login, profile, auth
 * cookies, cart, wishlist, bookmarks, search histories, ads, countries and checkout fields, each
 * stored as JSON in the SharedPreferences file CMS_SHARED_PREFERENCES. One instance serves the app
 * (ApiData.instance or ApiData.getInstance()); the companion object itself is a LiveData that the
 * init-data fetch posts its result to, which the splash screen observes.
 */
package app.galbevio.android.network

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.galbevio.android.network.models.asyncDashboard.DashboardData
import app.galbevio.android.network.models.asyncDashboard.Value
import app.galbevio.android.network.models.authCookies.AuthCookiesData
import app.galbevio.android.network.models.cart.CartProductItem
import app.galbevio.android.network.models.checkoutFields.CheckoutFieldData
import app.galbevio.android.network.models.countries.CountryDataItem
import app.galbevio.android.network.models.defaultData.AppMonetizationData
import app.galbevio.android.network.models.defaultData.DefaultData
import app.galbevio.android.network.models.login.LoginData
import app.galbevio.android.network.models.settings.SettingsData
import app.galbevio.android.network.models.userProfile.UserProfileData
import com.google.gson.Gson
import helpers.AppCache
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * The private constructor leaves the companion's instance as the only ApiData.
 */
class ApiData private constructor() {

    /**
     * Because the companion itself is a MutableLiveData, ApiData.postValue and ApiData.observe act
     * on this one shared value.
     */
    companion object : MutableLiveData<Any?>() {
        /**
         * JvmField exposes instance to Java as a static field, beside the getInstance() accessor.
         */
        @JvmField
        val instance = ApiData()

        @JvmStatic
        fun getInstance(): ApiData = instance

        /**
         * Every key below lives in this one private preferences file.
         */
        private const val PREFS = "CMS_SHARED_PREFERENCES"

        /**
         * An observer hears the init results posted after it subscribed, not one left from an
         * earlier launch in the same process.
         */
        override fun observe(owner: LifecycleOwner, observer: Observer<in Any?>) {
            // isInitialized is true once any value has been set, for example by an earlier launch
            // in the same process. LiveData replays that value to a new observer, and the flag
            // swallows exactly that first delivery.
            var earlier = isInitialized
            // Each observer gets its own wrapper and flag. If no value was set before subscribing,
            // earlier is false and every delivery passes through.
            super.observe(owner) { value -> if (earlier) earlier = false else observer.onChanged(value) }
        }
    }

    /**
     * A single Gson instance handles all JSON reads and writes.
     */
    private val gson = Gson()
    /**
     * Kept only in memory and null until setImageResources runs, so it is lost with the process.
     */
    private var imageBaseUrl: String? = null
    private var shippingDisabled = false
    /**
     * Three states; null counts as disabled in isLanguageEnabled.
     */
    private var languageEnabled: Boolean? = null
    private var lastUsedFragment: Fragment? = null

    /**
     * Android caches SharedPreferences per name, so looking the file up on every access returns
     * the same object.
     */
    private fun prefs(context: Context) = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /**
     * apply updates memory at once and writes to disk in the background, so a following read sees
     * the new value; a null json removes the key.
     */
    private fun put(context: Context, key: String, json: String?) =
        prefs(context).edit().putString(key, json).apply()

    /**
     * A missing or empty entry gives null without calling Gson; malformed JSON makes Gson throw.
     * The stored text null also parses to null.
     */
    private fun <T> read(context: Context, key: String, type: Type): T? =
        prefs(context).getString(key, null)?.takeIf { it.isNotEmpty() }?.let { gson.fromJson<T>(it, type) }

    /**
     * The reified TypeToken keeps the full generic type, such as ArrayList<Long>, so lists come
     * back with typed elements rather than generic maps.
     */
    private inline fun <reified T> readAs(context: Context, key: String): T? =
        read(context, key, object : TypeToken<T>() {}.type)

    // Default data, settings and home screen media

    fun getDefaultData(context: Context): DefaultData =
        (readAs<DefaultData>(context, "defaultData") ?: DefaultData()).also { AppCache.defaultData = it }

    /**
     * Stores the text exactly as given, with no parsing, so text that is not JSON only fails when
     * getDefaultData reads it.
     */
    fun setDefaultData(context: Context, json: String?) = put(context, "defaultData", json)

    /**
     * Serializes an in-memory DefaultData over the stored copy, replacing the whole entry.
     */
    fun updateDefaultData(context: Context, data: DefaultData) = put(context, "defaultData", gson.toJson(data))

    fun getSettingsData(context: Context): SettingsData? = readAs<SettingsData>(context, "settingsData")

    fun setSettingsData(context: Context, json: String?) = put(context, "settingsData", json)

    /**
     * Only aws_url is kept, as the base that getHomeScreenMediaUrl prefixes.
     */
    fun setImageResources(data: DefaultData) {
        imageBaseUrl = data.aws_url
    }

    /**
     * Joins base and name with one slash: base "b" and name "logo.png" give "b/logo.png"; before
     * setImageResources it returns null.
     */
    fun getHomeScreenMediaUrl(name: String): String? = imageBaseUrl?.let { "$it/$name" }

    fun setLanguageEnabled(enabled: Boolean?) {
        languageEnabled = enabled
    }

    /**
     * Only an explicit true enables it; null and false both give false.
     */
    fun isLanguageEnabled(): Boolean = languageEnabled == true

    /**
     * True only when every level is present and the flag is exactly the string "1"; "true", "0" or
     * a missing level give false.
     */
    fun isBlogWebviewEnabled(defaultData: DefaultData?): Boolean =
        defaultData?.theme?.app_settings?.cms_settings?.enable_web_view_interface_bool == "1"

    /**
     * postValue can run on any thread and delivers on the main thread; several posts before
     * delivery leave holder with only the last one.
     */
    fun setDashboardData(holder: MutableLiveData<DashboardData>, data: DashboardData) = holder.postValue(data)

    fun setLastUsedFragment(fragment: Fragment) {
        lastUsedFragment = fragment
    }

    fun setShippingDisabled(disabled: Boolean) {
        shippingDisabled = disabled
    }

    // Session

    fun getLoginData(context: Context): LoginData? = readAs<LoginData>(context, "loginData")

    /**
     * A null json removes the stored login.
     */
    fun setLoginData(context: Context, json: String?) = put(context, "loginData", json)

    fun getUserProfileData(context: Context): UserProfileData? = readAs<UserProfileData>(context, "userProfileData")

    fun setUserProfileData(context: Context, json: String?) = put(context, "userProfileData", json)

    fun getAuthCookies(context: Context): AuthCookiesData? = readAs<AuthCookiesData>(context, "authCookies")

    /**
     * Like the other session setters, this stores the server's JSON as given, and null removes it.
     */
    fun setAuthCookies(context: Context, json: String?) = put(context, "authCookies", json)

    // Wishlist and bookmarks

    fun getWishListData(context: Context): ArrayList<String> =
        readAs<ArrayList<String>>(context, "wishListData") ?: ArrayList()

    /**
     * A null list is stored as the text null, which reads back as null, so getWishListData then
     * returns an empty list.
     */
    fun setWishListData(context: Context, list: List<String>?) = put(context, "wishListData", gson.toJson(list))

    /**
     * Returns a new empty list when nothing is stored, so callers can add to the result without
     * checking for null.
     */
    fun getBookmarkData(context: Context): ArrayList<Long> =
        readAs<ArrayList<Long>>(context, "bookmarkData") ?: ArrayList()

    fun setBookmarkData(context: Context, list: List<Long>?) = put(context, "bookmarkData", gson.toJson(list))

    /** The ids of the posts last listed online for a posts query (its category and page). */
    fun getListedPostIds(context: Context, query: Map<String, String>): ArrayList<String> =
        readAs<ArrayList<String>>(context, "listedPosts${query.toSortedMap()}") ?: ArrayList()

    /**
     * The key is built from the query sorted by name: {page=2, category=5} gives
     * listedPosts{category=5, page=2}, so the order of entries in the map does not change the key.
     */
    fun setListedPostIds(context: Context, query: Map<String, String>, ids: List<String>) =
        put(context, "listedPosts${query.toSortedMap()}", gson.toJson(ids))

    // Cart

    fun getCartProducts(context: Context): ArrayList<CartProductItem> =
        readAs<ArrayList<CartProductItem>>(context, "cartProducts") ?: ArrayList()

    /**
     * Every cart change rewrites the whole list under one key.
     */
    private fun setCartProducts(context: Context, list: List<CartProductItem>) =
        put(context, "cartProducts", gson.toJson(list))

    /**
     * Reads the stored cart, appends, and writes it all back, so the new entry lands after
     * whatever was last stored.
     */
    fun addCartProduct(context: Context, item: CartProductItem) =
        setCartProducts(context, getCartProducts(context).apply { add(item) })

    /**
     * An index outside the list leaves the cart unchanged, for example index 5 in a two-item cart,
     * but the list is still written back.
     */
    fun removeCartProduct(context: Context, index: Int) =
        setCartProducts(context, getCartProducts(context).apply { if (index in indices) removeAt(index) })

    /** Sets the quantity of the entry whose product or variation id is [id]. */
    fun setCartQuantityWithId(context: Context, id: Long?, quantity: String) =
        setCartQuantity(context, id, quantity, null)

    /**
     * Passing product also replaces the stored originalProduct; setCartQuantityWithId passes null
     * and so changes only the quantity.
     */
    fun setCartQuantity(context: Context, id: Long?, quantity: String, product: Value?) {
        val list = getCartProducts(context)
        // Matches an entry whose variation id parses to id, or a simple product with that id and
        // no variation. For id 42: {id 10, variationId "42"} matches, {id 42, variationId ""}
        // matches, and {id 42, variationId "7"} does not; only the first match changes.
        list.firstOrNull { it.variationId?.toLongOrNull() == id || (it.id == id && it.variationId.isNullOrEmpty()) }?.let {
            it.quantity = quantity
            if (product != null) it.originalProduct = product
        }
        // Written back even when nothing matched, which leaves the stored cart as it was.
        setCartProducts(context, list)
    }

    /**
     * Adds every entry with this product id, whatever its variation, and counts unparseable
     * quantities as 0: quantities "2", "3" and "x" give 5.
     */
    fun getQuantityOfProductAddedInCart(context: Context, id: Long?): Int =
        getCartProducts(context).filter { it.id == id }.sumOf { it.quantity?.toIntOrNull() ?: 0 }

    /**
     * Read only here; nothing in this class writes this key.
     */
    fun getRecentlyViewedProducts(context: Context): ArrayList<Value> =
        readAs<ArrayList<Value>>(context, "recentlyViewedProducts") ?: ArrayList()

    // Search histories

    fun getProductSearchData(context: Context): ArrayList<String>? = readAs<ArrayList<String>>(context, "productSearch")
    /**
     * Unlike the wishlist and cart getters, the search history getters return null when nothing is
     * stored, not an empty list.
     */
    fun storeProductSearchData(context: Context, list: List<String>) = put(context, "productSearch", gson.toJson(list))
    fun getPostSearchData(context: Context): ArrayList<String>? = readAs<ArrayList<String>>(context, "postSearch")
    fun storePostSearchData(context: Context, list: List<String>) = put(context, "postSearch", gson.toJson(list))
    fun getPageSearchData(context: Context): ArrayList<String>? = readAs<ArrayList<String>>(context, "pageSearch")
    fun storePageSearchData(context: Context, list: List<String>) = put(context, "pageSearch", gson.toJson(list))
    fun getCustomSearchData(context: Context): ArrayList<String>? = readAs<ArrayList<String>>(context, "customSearch")
    fun storeCustomSearchData(context: Context, list: List<String>) = put(context, "customSearch", gson.toJson(list))

    // Ads, countries and checkout fields

    fun getAdvertisementsData(context: Context): AppMonetizationData? = readAs<AppMonetizationData>(context, "advertisements")
    fun setAdvertisementsData(context: Context, data: AppMonetizationData) = put(context, "advertisements", gson.toJson(data))
    /**
     * After removal, getAdvertisementsData returns null.
     */
    fun removeAdvertisementsData(context: Context) = prefs(context).edit().remove("advertisements").apply()

    /**
     * An empty list means none were stored.
     */
    fun getAllCountries(context: Context): ArrayList<CountryDataItem> =
        readAs<ArrayList<CountryDataItem>>(context, "allCountries") ?: ArrayList()

    fun getAllBillingCountries(context: Context): ArrayList<CountryDataItem> =
        readAs<ArrayList<CountryDataItem>>(context, "billingCountries") ?: ArrayList()

    /** Stores the store's countries, the list the checkout's billing and shipping pickers offer. */
    fun setAllCountries(context: Context, list: List<CountryDataItem>) {
        // The same list is written under both keys, so getAllCountries and getAllBillingCountries
        // return equal lists after this call.
        put(context, "allCountries", gson.toJson(list))
        put(context, "billingCountries", gson.toJson(list))
    }

    /**
     * Overwrites the whole stored checkout field set with this object.
     */
    fun setCheckoutFields(context: Context, data: CheckoutFieldData) = put(context, "checkoutFields", gson.toJson(data))
}
