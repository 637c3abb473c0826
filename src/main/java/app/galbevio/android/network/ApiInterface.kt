/*
 * The Retrofit service of the app. Every endpoint takes its full URL (from the default data's
 * api_version_info) and the header map built by ApiHelper; bodies are sent as JSON, query maps as
 * URL parameters. Failed calls throw (HttpException), which ApiHelper turns into Resource.Failure.
 */
package app.galbevio.android.network

import app.cart.HomeScreenSectionItemsApiResponse
import app.galbevio.android.network.models.asyncDashboard.DashboardData
import app.galbevio.android.network.models.asyncDashboard.Value
import app.galbevio.android.network.models.authCookies.AuthCookiesData
import app.galbevio.android.network.models.blogCategories.BlogCategories
import app.galbevio.android.network.models.cart.VerifyCartItems
import app.galbevio.android.network.models.checkoutFields.CheckoutFieldData
import app.galbevio.android.network.models.countries.CountryDataItem
import app.galbevio.android.network.models.customApi.webview.CustomApiWebview
import app.galbevio.android.network.models.customMenu.CustomMenu
import app.galbevio.android.network.models.defaultData.DefaultData
import app.galbevio.android.network.models.login.LoginData
import app.galbevio.android.network.models.login.VerifyUserData
import app.galbevio.android.network.models.order.CreateOrderResponse
import app.galbevio.android.network.models.order.GetOrderDetails
import app.galbevio.android.network.models.pagesData.PagesData
import app.galbevio.android.network.models.postDetailResponse.PostDetailResponse
import app.galbevio.android.network.models.rewards.EffectiveRewardsDiscountModel
import app.galbevio.android.network.models.settings.SettingsData
import app.galbevio.android.network.models.shipping.ShippingMethodModel
import app.galbevio.android.network.models.shipping.ShippingMethodResponse
import app.galbevio.android.network.models.userProfile.UserProfileData
import app.galbevio.android.network.models.wishlist.AddWishList
import com.google.gson.JsonElement
import app.galbevio.android.network.models.productCategory.ProductCategoryResponse
import app.galbevio.android.network.models.variations.VariationsData
import app.galbevio.android.network.models.productFilter.FilterTaxonomy
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * JvmSuppressWildcards stops Kotlin from emitting wildcard types such as Map<String, ? extends
 * Object> in the signatures Retrofit reads by reflection.
 */
@JvmSuppressWildcards
interface ApiInterface {
    // Start
    @GET suspend fun getInitData(@Url url: String, @HeaderMap headers: Map<String, String>): Any
    @GET suspend fun getDefaultData(@Url url: String, @HeaderMap headers: Map<String, String>): DefaultData
    @GET suspend fun getAppSettings(@Url url: String, @HeaderMap headers: Map<String, String>): SettingsData
    @GET suspend fun getAsyncDashboard(@Url url: String, @HeaderMap headers: Map<String, String>): DashboardData
    /**
     * A null cursor leaves the query parameter out of the URL, which is how the first page is
     * asked for.
     */
    @GET suspend fun getHomeScreenSectionItems(@Url url: String, @HeaderMap headers: Map<String, String>, @Query("cursor") cursor: String?): HomeScreenSectionItemsApiResponse

    // Account
    @POST suspend fun verifyUser(@Url url: String, @HeaderMap headers: Map<String, String>, @Body body: Map<String, String>): VerifyUserData
    /**
     * Map<String, Any> lets values of mixed type, such as numbers or nested objects, go into the
     * same body.
     */
    @POST suspend fun login(@Url url: String, @HeaderMap headers: Map<String, String>, @Body body: Map<String, Any>): LoginData
    @POST suspend fun registerUser(@Url url: String, @HeaderMap headers: Map<String, String>, @Body body: Map<String, Any>): LoginData
    @GET suspend fun getUserProfile(@Url url: String, @HeaderMap headers: Map<String, String>): UserProfileData
    /**
     * Unlike login and register, the value type allows null entries.
     */
    @POST suspend fun editUserProfile(@Url url: String, @HeaderMap headers: Map<String, String>, @Body body: Map<String, Any?>): UserProfileData
    @GET suspend fun getAuthCookies(@Url url: String, @HeaderMap headers: Map<String, String>): AuthCookiesData
    @POST suspend fun changePassword(@Url url: String, @HeaderMap headers: Map<String, String>, @Body body: Map<String, String>): Any

    // Catalogue, wishlist and reviews
    @GET suspend fun getProductList(@Url url: String, @HeaderMap headers: Map<String, String>, @QueryMap query: Map<String, Any>): ArrayList<Value>
    /**
     * Every query value is a string here, while getProductList accepts Any values.
     */
    @GET suspend fun getProductCategories(@Url url: String, @HeaderMap headers: Map<String, String>, @QueryMap query: Map<String, String>): ArrayList<ProductCategoryResponse>
    @GET suspend fun getProductFilters(@Url url: String, @HeaderMap headers: Map<String, String>): ArrayList<FilterTaxonomy>
    @GET suspend fun getVariations(@Url url: String, @HeaderMap headers: Map<String, String>): VariationsData
    @POST suspend fun updateWishList(@Url url: String, @HeaderMap headers: Map<String, String>, @Body body: AddWishList): Any
    /**
     * Here the query map comes before the headers; Retrofit binds by annotation, not position, but
     * callers must pass arguments in this declared order.
     */
    @GET suspend fun getProductReviews(@Url url: String, @QueryMap query: Map<String, Any>, @HeaderMap headers: Map<String, String>): Any
    /**
     * The body comes before the headers, unlike most endpoints in this interface.
     */
    @POST suspend fun submitReview(@Url url: String, @Body body: Map<String, @JvmSuppressWildcards Any>, @HeaderMap headers: Map<String, String>): Any
    @GET suspend fun getReviewRating(@Url url: String, @QueryMap query: Map<String, Any>, @HeaderMap headers: Map<String, String>): Any

    // Cart, checkout and orders
    @POST suspend fun verifyCartItems(@Body body: VerifyCartItems?, @Url url: String, @HeaderMap headers: Map<String, String>): Any
    /**
     * A GET with no query map, so the coupon has to be part of the URL itself.
     */
    @GET suspend fun checkCoupon(@Url url: String, @HeaderMap headers: Map<String, String>): Any
    @GET suspend fun getCheckoutFields(@Url url: String, @HeaderMap headers: Map<String, String>): CheckoutFieldData
    @GET suspend fun getAllCountries(@Url url: String, @HeaderMap headers: Map<String, String>): ArrayList<CountryDataItem>
    /**
     * The response is a bare JSON array of methods, not an object wrapping one.
     */
    @POST suspend fun getShippingMethods(@Url url: String, @HeaderMap headers: Map<String, String>, @Body body: ShippingMethodModel): List<ShippingMethodResponse>
    @GET suspend fun getPaymentMethods(@Url url: String, @HeaderMap headers: Map<String, String>): Any
    @POST suspend fun createOrder(@Url url: String, @HeaderMap headers: Map<String, String>, @Body body: Map<String, Any>): CreateOrderResponse
    /**
     * Fetched with POST, since the order to look up travels in a GetOrderDetails body.
     */
    @POST suspend fun getOrderDetails(@Url url: String, @HeaderMap headers: Map<String, String>, @Body body: GetOrderDetails): CreateOrderResponse
    /**
     * Retrofit rejects a query map with a null value, so every entry must be non-null.
     */
    @GET suspend fun getAllOrders(@Url url: String, @HeaderMap headers: Map<String, String>, @QueryMap query: Map<String, Any?>): ArrayList<CreateOrderResponse>
    @GET suspend fun getRewardsAndPoints(@Url url: String, @HeaderMap headers: Map<String, String>): Any
    @POST suspend fun getEffectiveDiscount(@Url url: String, @HeaderMap headers: Map<String, String>, @Body body: EffectiveRewardsDiscountModel): Any

    // Blog, bookmarks, pages, menus and web views
    @GET suspend fun getAllBlogCategories(@Url url: String, @HeaderMap headers: Map<String, String>): BlogCategories
    /**
     * Returned as a raw JSON tree, which leaves the caller to handle whichever shape the server
     * sends.
     */
    @GET suspend fun getAllBlogsResponse(@Url url: String, @HeaderMap headers: Map<String, String>, @QueryMap query: Map<String, String>): JsonElement
    @GET suspend fun getPostDetails(@Url url: String, @HeaderMap headers: Map<String, String>, @QueryMap query: Map<String, Any>): PostDetailResponse
    @POST suspend fun addBookmark(@Url url: String, @HeaderMap headers: Map<String, String>, @Body body: Map<String, Any?>): Any
    @POST suspend fun removeBookmark(@Url url: String, @HeaderMap headers: Map<String, String>, @Body body: Map<String, Any?>): Any
    /**
     * The only nullable return; a body of JSON null gives null.
     */
    @GET suspend fun getPaginatedPages(@Url url: String, @HeaderMap headers: Map<String, String>, @QueryMap query: Map<String, Any?>): PagesData?
    @GET suspend fun getPageDetails(@Url url: String, @HeaderMap headers: Map<String, String>, @QueryMap query: Map<String, String>): Any
    @GET suspend fun getCustomPageListData(@Url url: String, @HeaderMap headers: Map<String, String>): Any
    @GET suspend fun getCustomDataWebview(@Url url: String, @HeaderMap headers: Map<String, String>): CustomApiWebview
    /**
     * menuType is sent as the menu_type query parameter, which selects which menu the server
     * returns.
     */
    @GET suspend fun getMenuData(@Url url: String, @HeaderMap headers: Map<String, String>, @Query("menu_type") menuType: String): CustomMenu

    // Admin
    @GET("api/admin/apps") suspend fun fetchApps(@HeaderMap headers: Map<String, String>, @QueryMap query: Map<String, String>): Any
    @POST("api/admin/login") suspend fun performAdminLogin(@HeaderMap headers: Map<String, String>, @Body body: Map<String, String>): Any
    /**
     * Sends only headers, with no body.
     */
    @POST("api/admin/logout") suspend fun performAdminLogout(@HeaderMap headers: Map<String, String>): Any
}
