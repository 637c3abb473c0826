/*
 * JSON models of the defaultData responses, as Gson reads them (snake_case names are the
 * JSON keys). A key missing from the JSON keeps the field default (null unless another is given).
 */
package app.galbevio.android.network.models.defaultData

import com.appmysite.baselibrary.homeScreen.AMSHomeScreenNavigationTarget

/**
 * The root of the default data; api_v2_status is text, and ams_users_can_register is the one
 * Boolean flag, false when absent. aws_url is the media host that getIconURLForHomeScreen joins
 * file names to, and api_version_info is var, so it can be replaced after parsing.
 */
data class DefaultData(
    val app_id: Int? = null,
    val user_id: Int? = null,
    val service: Int? = null,
    val store_authorization: Int? = null,
    val api_v2_status: String? = null,
    val api_v1_baseurl: String? = null,
    val api_v2_baseurl: String? = null,
    val home_url: String? = null,
    val currency_symbol: String? = null,
    val ams_users_can_register: Boolean = false,
    val aws_url: String? = null,
    val aws_directory: AwsDirectory? = null,
    val account_settings: List<AccountSettings>? = null,
    var api_version_info: ApiVersionInfo? = null,
    val theme: Theme? = null,
)

/**
 * Settings come as a list of id and value strings rather than as one object, so finding one means
 * scanning the list for its id; either part may be null.
 */
data class AccountSettings(
    val id: String? = null,
    val value: String? = null,
)

/**
 * Every level of aws_directory.loginRegister.loginLogo.logo (or loginBackground.background) is
 * nullable, so a reader needs a safe call at each step; these keys are camelCase, unlike most in
 * this data.
 */
data class AwsDirectory(
    val loginRegister: LoginRegister? = null,
)

data class LoginRegister(
    val loginLogo: LoginLogo? = null,
    val loginBackground: LoginBackground? = null,
)

data class LoginLogo(
    val logo: String? = null,
)

data class LoginBackground(
    val background: String? = null,
)

/**
 * One endpoint per call, keyed by its exact JSON name; an entry missing from the data is null, and
 * so is its apiUrl when the entry has none, so each needs a null check before use.
 */
data class ApiVersionInfo(
    val api_ams_wc_get_all_settings: ApiEndpoint? = null,
    val api_ams_wc_verify_user: ApiEndpoint? = null,
    val api_ams_wc_login: ApiEndpoint? = null,
    val api_ams_verify_otp: ApiEndpoint? = null,
    val api_ams_wc_register: ApiEndpoint? = null,
    val api_ams_wc_get_user_profile: ApiEndpoint? = null,
    val api_ams_wc_get_user_auth_cookies: ApiEndpoint? = null,
    val api_ams_wc_post_user_profile_change_password: ApiEndpoint? = null,
    val api_ams_wc_get_products: ApiEndpoint? = null,
    val api_ams_wc_get_product_categories: ApiEndpoint? = null,
    val api_ams_wc_get_search_products: ApiEndpoint? = null,
    val api_ams_wc_get_product_attributes_and_terms: ApiEndpoint? = null,
    val api_ams_wc_post_wishlist_add: ApiEndpoint? = null,
    val api_ams_wc_post_wishlist_remove: ApiEndpoint? = null,
    val api_ams_wc_get_checkout_fields: ApiEndpoint? = null,
    val api_ams_wc_get_blogs: ApiEndpoint? = null,
    val api_ams_wc_get_blog_categories: ApiEndpoint? = null,
    val api_ams_wc_get_custom_posts: ApiEndpoint? = null,
    val api_ams_wc_get_pages: ApiEndpoint? = null,
    val api_ams_get_home_screen_sections: ApiEndpoint? = null,
    val api_ams_get_menu: ApiEndpoint? = null,
    val api_ams_post_bookmark_add: ApiEndpoint? = null,
    val api_ams_post_bookmark_remove: ApiEndpoint? = null,
    val api_ams_wc_post_create_order: ApiEndpoint? = null,
    val api_ams_wc_get_orders: ApiEndpoint? = null,
    val api_ams_wc_post_order_details: ApiEndpoint? = null,
    val api_ams_wc_post_verify_cart: ApiEndpoint? = null,
    val api_ams_wc_get_rewards_points: ApiEndpoint? = null,
    val api_ams_wc_post_rewards_discount: ApiEndpoint? = null,
    val api_ams_wc_get_coupons: ApiEndpoint? = null,
    val api_ams_wc_get_countries: ApiEndpoint? = null,
    val api_ams_wc_post_shipping_methods: ApiEndpoint? = null,
    val api_ams_wc_get_payment_methods: ApiEndpoint? = null,
)

data class ApiEndpoint(
    val apiUrl: String? = null,
)

/**
 * Groups the theme's sections; a section absent from the JSON is null, which leaves every setting
 * beneath it unread.
 */
data class Theme(
    val app_monetization: AppMonetization? = null,
    val app_settings: AppSettings? = null,
    val base_style: BaseStyle? = null,
    val bottom_menu_items: List<BottomMenuItems>? = null,
    val dashboard_screen: DashboardScreen? = null,
    val home_screen_settings: HomeScreenSettings? = null,
    val loginSignupScreen: LoginSignupScreen? = null,
    val subscription_add_ons: SubscriptionAddOns? = null,
)

/**
 * Ad data appears in two places, app_monetization_data and android.web_view_ads, and both hold
 * AppMonetizationDataItem entries.
 */
data class AppMonetization(
    val android: AndroidMonetization? = null,
    val app_monetization_data: AppMonetizationData? = null,
    val app_monetization_settings: AppMonetizationSettings? = null,
    val implementation_version: String? = null,
)

data class AndroidMonetization(
    val web_view_ads: List<AppMonetizationDataItem>? = null,
    val web_view_toggle: Int? = null,
)

data class AppMonetizationSettings(
    val fit_banner_ad_in_full_screen: Int? = null,
)

/**
 * Most toggles in the settings classes below are Int? rather than Boolean. Gson reads such a field
 * from a JSON number or a numeric string; a boolean or other text there makes the whole parse
 * fail, and an absent key gives null.
 */
data class AppSettings(
    val android_permissions: AndroidPermissions? = null,
    val checkout_settings: CheckoutSettings? = null,
    val cms_settings: CmsSettings? = null,
    val general_settings: GeneralSettings? = null,
    val post_settings: PostSettings? = null,
    val product_settings: ProductSettings? = null,
    val web_view_settings: WebViewSettings? = null,
)

data class AndroidPermissions(
    val is_enable_camera_permission: Int? = null,
    val is_enable_contacts_permission: Int? = null,
    val is_enable_microphone_permission: Int? = null,
    val is_enable_photos_permission: Int? = null,
    val is_enable_videos_permission: Int? = null,
)

data class CheckoutSettings(
    val show_update_profile_toggle_on_checkout: Int? = null,
)

/**
 * The same key is an Int in PostSettings and ProductSettings but a String here, so it is compared
 * as text.
 */
data class CmsSettings(
    val enable_web_view_interface_bool: String? = null,
)

data class GeneralSettings(
    val enable_offline_mode: Int? = null,
    val prevent_screenshot: Int? = null,
    val disable_login_signup_module: Int? = null,
    val enable_login_with_email: Int? = null,
    val guest_browsing_allowed_bool: Int? = null,
    val is_login_first_screen: Int? = null,
    val social_login_fb_allowed_bool: Int? = null,
    val social_login_google_allowed_bool: Int? = null,
    val website_terms_conditions_page_url: String? = null,
)

data class PostSettings(
    val enable_bookmarking: Int? = null,
    val enable_web_view_interface_bool: Int? = null,
)

/**
 * Each discount badge colour comes twice, as a plain string and as a ColorData object, and either
 * may be null on its own; image shape and ratio on the listing page are strings.
 */
data class ProductSettings(
    val enable_cart_badge: Int? = null,
    val enable_wishlist_on_detail_page: Int? = null,
    val enable_wishlist_on_listing_page: Int? = null,
    val filter_related_products_by_on_detail_page: String? = null,
    val show_product_search_bool: Int? = null,
    val show_related_products_bool: Int? = null,
    val enable_web_view_interface_bool: Int? = null,
    val enable_discount_badge: Int? = null,
    val discount_badge_bg_colour: String? = null,
    val discount_badge_text_colour: String? = null,
    val discount_badge_bg_colour_object: ColorData? = null,
    val discount_badge_text_colour_object: ColorData? = null,
    val fit_image_horizontally: Int? = null,
    val show_out_of_stock_bool: Int? = null,
    val show_discount_percentage_bool: Int? = null,
    val show_add_to_cart_on_listing_page: Int? = null,
    val show_center_crop_images_on_listing_page: Int? = null,
    val image_shape_on_listing_page: String? = null,
    val image_ratio_on_listing_page: String? = null,
)

/**
 * A colour is reached through app_data.colors, which is a list, so the hex sits at
 * app_data.colors[n].hex and a reader must pick an index and guard against a null or empty list.
 */
data class ColorData(
    val app_data: ColorList? = null,
)

data class ColorList(
    val colors: List<ColorHex>? = null,
)

data class ColorHex(
    val hex: String? = null,
)

/**
 * Cache length is split into number_of_days_to_cache and its number_of_days_to_cache_format text,
 * while native_loader_duration is a string that has to be parsed before use as a number.
 */
data class WebViewSettings(
    val append_app_code_version_in_user_agent: Int? = null,
    val css_to_override: String? = null,
    val enable_forceful_cache_webpages: Int? = null,
    val enable_override_css_feature: Int? = null,
    val enable_website_cache_policy: Int? = null,
    val number_of_days_to_cache: Int? = null,
    val number_of_days_to_cache_format: String? = null,
    val enable_pinch_to_zoom_bool: Int? = null,
    val enable_pull_to_refresh: Int? = null,
    val remember_cookies_bool: Int? = null,
    val show_app_header_bool: Int? = null,
    val show_back_and_forth_arrows: Int? = null,
    val show_custom_title: Int? = null,
    val show_domain: Int? = null,
    val show_native_loader: Int? = null,
    val show_options_shortcut: Int? = null,
    val show_web_view_footer_bool: Int? = null,
    val show_web_view_header_bool: Int? = null,
    val show_web_view_sidebar_bool: Int? = null,
    val show_website_title: Int? = null,
    val hide_html_element_by_class: String? = null,
    val hide_html_element_by_id: String? = null,
    val custom_title: String? = null,
    val native_loader_duration: String? = null,
    val title_alignment: String? = null,
    val background_color: ColorData? = null,
    val border_color: ColorData? = null,
    val icon_color: ColorData? = null,
    val text_color: ColorData? = null,
)

data class HeaderIcon(
    val is_black: Int? = null,
)

data class BaseStyle(
    val header_back_icon: HeaderIcon? = null,
    val header_hamburger_menu_icon: HeaderIcon? = null,
    val header_icon_color_object: ColorData? = null,
    val header_seperator_color_object: ColorData? = null,
    val header_text_color_object: ColorData? = null,
    val header_app_name: String? = null,
    val theme_heading_font_url: String? = null,
    val theme_paragraph_font_url: String? = null,
)

data class DashboardScreen(
    val is_enable_posts_search: Int? = null,
    val is_enable_products_search: Int? = null,
)

data class HomeScreenSettings(
    val header: HomeHeader? = null,
)

data class HomeHeader(
    val items: List<HomeHeaderItem>? = null,
    val logo: HomeLogo? = null,
)

/**
 * Gson builds navigation by reflection into the library's AMSHomeScreenNavigationTarget, so the
 * JSON it accepts follows that class's fields, not anything declared here.
 */
data class HomeHeaderItem(
    val type: String? = null,
    val icon: String? = null,
    val navigation: AMSHomeScreenNavigationTarget? = null,
)

data class HomeLogo(
    val alignment: String? = null,
    val image: String? = null,
    val text: String? = null,
    val type: String? = null,
)

/**
 * Colours here use ColorObject, whose app_data is a string, while ColorData's app_data is an
 * object holding a list; the same key thus takes two shapes, and reading one shape with the other
 * model fails the parse. The text font size is a string too.
 */
data class LoginSignupScreen(
    val login_screen_app_logo_image: String? = null,
    val login_screen_bg_image: String? = null,
    val login_screen_layout: String? = null,
    val login_screen_social_icons_shape: String? = null,
    val login_screen_social_icons_stack_status: Int? = null,
    val login_signup_screen_text: String? = null,
    val login_signup_screen_text_font_family: String? = null,
    val login_signup_screen_text_font_size: String? = null,
    val user_id: Int? = null,
    val login_screen_button_color_object: ColorObject? = null,
    val login_screen_button_text_color_object: ColorObject? = null,
    val login_screen_primary_color_object: ColorObject? = null,
    val login_screen_primary_text_color_object: ColorObject? = null,
    val login_screen_secondary_color_object: ColorObject? = null,
    val login_screen_secondary_text_color_object: ColorObject? = null,
    val login_signup_screen_text_color_object: ColorObject? = null,
    val opacity_color_object: ColorObject? = null,
)

data class ColorObject(
    val app_data: String? = null,
)

data class SubscriptionAddOns(
    val consent_form_feature: ConsentFormFeature? = null,
    val iap: Iap? = null,
)

/**
 * The feature's status and its data's form_bool and prompt_consent_form_on_app_launch are three
 * separate nullable Ints, each to be tested on its own.
 */
data class ConsentFormFeature(
    val status: Int? = null,
    val data: ConsentData? = null,
)

data class ConsentData(
    val form_bool: Int? = null,
    val prompt_consent_form_on_app_launch: Int? = null,
)

data class Iap(
    val iap_linkings: List<IapLinking>? = null,
)

/**
 * select_all is a nullable Boolean, so a missing key gives null rather than false, while the
 * module ids come as strings in included_module_id_array.
 */
data class IapLinking(
    val module_type: String? = null,
    val select_all: Boolean? = null,
    val product_id: String? = null,
    val iap_product_id: String? = null,
    val included_module_id_array: List<String>? = null,
    val module_value: String? = null,
    val module_identification_object: ModuleIdentificationObject? = null,
)

data class ModuleIdentificationObject(
    val slug: String? = null,
    val rest_base: String? = null,
    val post_type: String? = null,
    val item_type: String? = null,
)

/**
 * Subclassing ArrayList fixes the element type, so Gson reads a JSON array straight into it
 * without a type token.
 */
class AppMonetizationData : ArrayList<AppMonetizationDataItem>()

/**
 * custom_ad_height and custom_ad_width are var strings defaulting to "0", so they must be parsed
 * as numbers and can be changed after parsing; location defaults to an empty list, so it can be
 * iterated without a null check when the key is missing.
 */
data class AppMonetizationDataItem(
    val ad_status: String? = null,
    val type: String? = null,
    val location: List<Location> = emptyList(),
    val android_ad_unit_id: String? = null,
    var custom_ad_height: String = "0",
    var custom_ad_width: String = "0",
)

/**
 * Carries the same four fields as the first four of CustomProMenus, which adds item_id.
 */
data class BottomMenuItems(
    val iap_product_id: String? = null,
    val item_type: String? = null,
    val item_name: String? = null,
    val item_url: String? = null,
)

/** A side menu item as the premium gate and HomeActivity.openCustomProMenu take it. */
data class CustomProMenus(
    val iap_product_id: String? = null,
    val item_type: String? = null,
    val item_name: String? = null,
    val item_url: String? = null,
    val item_id: String? = null,
)

/**
 * module_name and ad_position are free text, one entry per placement in an ad item's location
 * list.
 */
data class Location(
    val module_name: String? = null,
    val ad_position: String? = null,
)

/** The address of a home screen icon or image: the file name under the data's media host. */
fun getIconURLForHomeScreen(defaultData: DefaultData, name: String): String? =
    defaultData.aws_url?.takeIf { it.isNotEmpty() }?.let { "$it/$name" }
