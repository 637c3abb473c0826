/*
 * Implements one Function1 whose invoke body is picked by switchId, so a single class can serve as
 * many different callbacks: age-signal persistence,
 * custom form field text, cart coupon and discount rendering, side menu and shipping list
 * building, settings storage and Compose lazy list item registration. Each instance holds a target
 * and a payload fixed at construction and receives the varying argument p at call time. Every
 * branch casts these three values to the types it expects, so pairing an id with the wrong
 * arguments throws ClassCastException. Every branch returns Unit. Ids 0-2 (DAO writes and reads on
 * an open SQLiteConnection) are left out: only Room's generated DAO internals reach them; ids 3-28
 * stay.
 */
package app.galbevio.android.dao

import adapters.AppliedCouponsAdapter
import adapters.CartItemViewHolder
import adapters.CartTranslationCallback
import adapters.CouponViewHolder
import agesignals.AgeSignalsRecord
import agesignals.AgeSignalsSaved
import agesignals.AgeSignalsStore
import android.text.Html
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Toast
import androidx.compose.foundation.lazy.LazyListScope
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.paging.compose.LazyPagingItems
import androidx.recyclerview.widget.LinearLayoutManager
import app.config.NetworkUtils
import app.galbevio.android.R
import app.galbevio.android.databinding.LayoutCustomFieldTextareaBinding
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.Resource
import app.galbevio.android.network.models.asyncDashboard.Value
import app.galbevio.android.network.models.cart.CartProductItem
import app.galbevio.android.network.models.cart.CouponsAppliedProduct
import app.galbevio.android.network.models.customMenu.CustomMenu
import app.galbevio.android.network.models.customMenu.CustomMenuItem
import app.galbevio.android.network.models.defaultData.DefaultData
import app.galbevio.android.network.models.settings.SettingsData
import app.galbevio.android.network.models.shipping.ShippingMethodResponse
import app.galbevio.android.ui.activities.HomeActivity
import app.galbevio.android.ui.activities.MainActivity
import callbacks.ProductCallback
import com.appmysite.baselibrary.model.AMSSideMenuItem
import com.appmysite.baselibrary.shipping.AMSShippingComposeValue
import com.appmysite.baselibrary.shipping.AMSShippingListComposeValue
import com.appmysite.baselibrary.utils.AMSColorUtils
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.appmysite.baselibrary.utils.AMSThemeColorUtils
import com.appmysite.baselibrary.utils.AMSViewUtils
import com.google.android.play.agesignals.AgeSignalsResult
import com.google.gson.Gson
import fragments.CartFragment
import fragments.CartFragmentAction
import fragments.CartItemsFragment
import fragments.CategoryClickAction
import fragments.CategoryCountClickAction
import fragments.CustomFieldStyler
import productdetails.AttributeFragment
import fragments.MenuFragment
import fragments.MiniCartHost
import fragments.MiniCartRefreshJob
import fragments.PagedProductListItem
import fragments.ProductClickAction
import fragments.ProductListItem
import fragments.ProductListScreen
import fragments.ShippingErrorCallback
import fragments.ShippingMethodFragment
import fragments.ShippingSettingsAction
import fragments.ShippingTitleCallback
import fragments.StoreSettingsFragment
import fragments.WishListFragment
import helpers.AppCache
import java.math.BigDecimal
import java.util.ArrayList
import jobs.SettingsLoadedAction
import jobs.StringCallbackJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import productdetails.ProductDetailsFragment
import productdetails.UserInputSetter

// Runs one of several small callback bodies, chosen by switchId.
class CallbackDispatcher(
    val switchId: Int,
    val target: Any?,
    val payload: Any?
) : Function1<Any?, Any?> {

    /**
     * Fixes switchId at 24, so instances built this way always register product list items from
     * the given list for the given screen.
     */
    constructor(payload: List<*>, target: ProductListScreen) : this(24, target, payload)

    /**
     * Branches exist for ids 3 to 28; any other id falls through to the wish-list cart branch at
     * the end, which requires p to be a Boolean.
     */
    override fun invoke(p: Any?): Any? {
        return when (switchId) {
            // Copies every field of the age signals result into a record stored under the key
            // built from 1, then reports completion through payload with AgeSignalsSaved.
            3 -> {
                val result = p as AgeSignalsResult
                val recordKey = AgeSignalsStore.recordKey(1)
                val ageLower = result.ageLower()
                val ageUpper = result.ageUpper()
                val ageRangeSource = result.ageRangeSource()
                val installId = result.installId()
                val changeStatus = result.significantChangeStatus()
                val approvalDate = result.significantChangeApprovalDate()
                // The approval date may be null; when it is present it is stored as epoch
                // milliseconds from getTime, otherwise the record gets null.
                AgeSignalsRecord(
                    recordKey,
                    ageLower,
                    ageUpper,
                    ageRangeSource,
                    installId,
                    changeStatus,
                    if (approvalDate != null) approvalDate.getTime() else null
                ).also { AgeSignalsStore.save(target as FragmentActivity, it) }
                (payload as (Any?) -> Any?).invoke(AgeSignalsSaved)
                Unit
            }
            // Launches StringCallbackJob in the coroutine scope held in target, handing it payload
            // as the callback that receives a string.
            4 -> {
                val it = p as String
                (target as CoroutineScope).launch(block = StringCallbackJob(payload as (String) -> Unit, it))
                Unit
            }
            // The progress overlay of the main activity is hidden before the payment-button flag
            // reaches payload, so the overlay is gone whatever that callback does.
            5 -> {
                val showPaymentBtns = p as Boolean
                (target as MainActivity).progressOverlay.setVisibility(View.GONE)
                (payload as (Any?) -> Any?).invoke(showPaymentBtns)
                Unit
            }
            // Branches 6 and 7 report a category click with the id as text and an empty name when
            // name is null, so id 42 with no name is reported as "42" and "".
            6 -> {
                val item = payload as Value
                (target as CategoryClickAction).invoke(item.id.toString(), item.name ?: "")
                Unit
            }
            7 -> {
                val item = payload as Value
                (target as CategoryClickAction).invoke(item.id.toString(), item.name ?: "")
                Unit
            }
            // p pairs a flag with a string; only when the flag is true are the product name and
            // that string passed to the language-model download, and the result goes to the cart
            // item view holder through CartTranslationCallback.
            8 -> {
                val pg = p as Pair<*, *>
                if (pg.first as Boolean) {
                    val name = (target as CartProductItem).name
                    val str = pg.second as String
                    val viewHolder = payload as CartItemViewHolder
                    AMSLanguageUtils.downloadLanguageModelWithSourceString(name, str, CartTranslationCallback(viewHolder, 1))
                }
                Unit
            }
            // Builds HTML that puts the label p and the coupon code in two different colours, so a
            // label "Coupon" with code "SAVE10" renders as "Coupon: SAVE10" with each part
            // coloured separately.
            9 -> {
                val it = p as String
                (target as CouponViewHolder).tvCoupon.setText(
                    Html.fromHtml(
                        "<font color=#e4e4e4>$it:</font> <font color=#58d16c>" + (payload as CouponsAppliedProduct.CouponProperties).code + "</font>",
                        Html.FROM_HTML_MODE_COMPACT
                    )
                )
                Unit
            }
            // Branches 10 and 12 hand the whole item to the product click action rather than just
            // its id.
            10 -> {
                val item = payload as Value
                (target as ProductClickAction).invoke(item)
                Unit
            }
            // Same as the category click but with the count as text as well, so id 7, name "Tools"
            // and count 15 give "7", "Tools" and "15".
            11 -> {
                val item = payload as Value
                (target as CategoryCountClickAction).invoke(item.id.toString(), item.name ?: "", item.count.toString())
                Unit
            }
            12 -> {
                val item = payload as Value
                (target as ProductClickAction).invoke(item)
                Unit
            }
            // Branches 13 to 15 set the text on a custom field view, then post the styling step,
            // so styling runs on a later pass of the UI message queue after the new text has been
            // set.
            13 -> {
                val text = p as String
                val customFieldTextareaBinding = target as LayoutCustomFieldTextareaBinding
                customFieldTextareaBinding.tvLabel.setText(text)
                customFieldTextareaBinding.tvLabel.post { (payload as CustomFieldStyler).style(customFieldTextareaBinding.root) }
                Unit
            }
            14 -> {
                val text = p as String
                val checkBox = target as CheckBox
                checkBox.setText(text)
                checkBox.post { (payload as CustomFieldStyler).style(checkBox) }
                Unit
            }
            15 -> {
                val text = p as String
                val autoCompleteTextView = target as AutoCompleteTextView
                // The autocomplete field receives the text as its hint, not as its value.
                autoCompleteTextView.setHint(text)
                autoCompleteTextView.post { (payload as CustomFieldStyler).style(autoCompleteTextView) }
                Unit
            }
            // Sets the field text and then reports the same text to payload, so the stored value
            // matches what is shown; branch 18 does the same with a plain lambda.
            16 -> {
                val text = p as String
                (target as EditText).setText(text)
                (payload as UserInputSetter).invoke(text)
                Unit
            }
            17 -> {
                val totalCouponDiscount = p as Float
                val cartFragment = target as CartFragment
                val appliedCoupons = cartFragment.couponData().appliedCoupons
                // The coupon views are only touched when coupons are enabled. The apply-coupon
                // card shows when no coupons are applied and the applied list shows otherwise;
                // visibility 8 hides a view and 0 shows it.
                if (cartFragment.isCouponEnabled) {
                    if (!appliedCoupons.isNullOrEmpty()) {
                        cartFragment.getBinding().cvApplyCoupon.setVisibility(View.GONE)
                        cartFragment.getBinding().rvAppliedCoupons.setVisibility(View.VISIBLE)
                    } else {
                        cartFragment.getBinding().cvApplyCoupon.setVisibility(View.VISIBLE)
                        cartFragment.getBinding().rvAppliedCoupons.setVisibility(View.GONE)
                    }
                    // A new adapter is built on every call over the current applied coupons. It
                    // replaces the previous one both in the fragment field and in the list view.
                    val context = cartFragment.requireContext()
                    cartFragment.appliedAdapter = AppliedCouponsAdapter(context, appliedCoupons, CartFragmentAction(cartFragment, 1))
                    val rvAppliedCoupons = cartFragment.getBinding().rvAppliedCoupons
                    rvAppliedCoupons.setLayoutManager(LinearLayoutManager(cartFragment.requireContext(), 1, false))
                    rvAppliedCoupons.setNestedScrollingEnabled(true)
                    rvAppliedCoupons.setAdapter(cartFragment.appliedAdapter)
                }
                // Any positive total shows the discount row with its icon. For example, 12.5f becomes "12.5", is
                // formatted with the store settings from payload and the currency symbol, and is
                // displayed with a leading minus sign. A zero or negative total hides the amount,
                // the icon and the heading.
                if (totalCouponDiscount > 0.0f) {
                    cartFragment.getBinding().tvCouponDiscountAmount.setVisibility(View.VISIBLE)
                    cartFragment.getBinding().ivCouponDiscount.setVisibility(View.VISIBLE)
                    cartFragment.getBinding().tvCouponHeading.setVisibility(View.VISIBLE)
                    val amount = totalCouponDiscount.toString()
                    val currencySymbol = AMSViewUtils.asHtmlString2(cartFragment.defaultData.currency_symbol)
                    val discount = NetworkUtils.formatPrice(amount, payload as SettingsData, currencySymbol)
                    cartFragment.getBinding().tvCouponDiscountAmount.setText(Html.fromHtml("-" + discount, Html.FROM_HTML_MODE_COMPACT))
                    // The applied flag is set before updateCartTotals runs, so the totals are
                    // recomputed with the coupon already marked as applied.
                    cartFragment.isCouponApplied = true
                    cartFragment.updateCartTotals()
                } else {
                    cartFragment.getBinding().tvCouponDiscountAmount.setVisibility(View.GONE)
                    cartFragment.getBinding().ivCouponDiscount.setVisibility(View.GONE)
                    cartFragment.getBinding().tvCouponHeading.setVisibility(View.GONE)
                }
                Unit
            }
            18 -> {
                val text = p as String
                (target as EditText).setText(text)
                (payload as (String) -> Unit).invoke(text)
                Unit
            }
            // On success the settings value is serialized to JSON and stored through ApiData
            // before payload continues the flow; any other result only stops the swipe-refresh
            // spinner.
            19 -> {
                val it = p as Resource<*>
                val attributeFragment = target as AttributeFragment
                if (it is Resource.Success<*>) {
                    val apiData = ApiData.getInstance()
                    val requireContext = attributeFragment.requireContext()
                    apiData.setSettingsData(requireContext, Gson().toJson(it.value))
                    (payload as SettingsLoadedAction).invoke()
                } else {
                    attributeFragment.getBinding().swipeRefresh.setRefreshing(false)
                }
                Unit
            }
            // Only cart items that still carry their original product reload it. The item's
            // attributes, the fragment and the original product are passed to ProductCallback.
            20 -> {
                val cartProductItem = target as CartProductItem
                if (cartProductItem.originalProduct != null) {
                    val originalProduct = cartProductItem.originalProduct!!
                    val attributes = cartProductItem.attributes
                    val cartItemsFragment = payload as CartItemsFragment
                    cartItemsFragment.loadProduct(originalProduct.id, ProductCallback(6, attributes, cartItemsFragment, originalProduct), null)
                }
                Unit
            }
            // Runs the mini cart refresh in the lifecycle scope of target, so the job is cancelled
            // when that owner is destroyed.
            21 -> {
                val fetchMiniCart = p as Boolean
                val targetFragment = target as LifecycleOwner
                targetFragment.lifecycleScope.launch(block = MiniCartRefreshJob(targetFragment, payload as MiniCartHost, fetchMiniCart, null))
                Unit
            }
            // A null response is ignored and leaves the progress bar as it was. Otherwise the bar
            // is hidden, and menu loading finishes on both success and failure.
            22 -> {
                val storeMenuResponse = p as Resource<*>?
                if (storeMenuResponse != null) {
                    val menuFragment = target as MenuFragment
                    menuFragment.getBinding().progressBar.setVisibility(View.GONE)
                    if (storeMenuResponse is Resource.Success<*>) {
                        val menuList = payload as ArrayList<AMSSideMenuItem>
                        val iterator = (storeMenuResponse.value as CustomMenu).iterator()
                        var index = 0
                        while (iterator.hasNext()) {
                            val next = iterator.next()
                            val i = index + 1
                            val customMenuItem = next as CustomMenuItem
                            val sideMenuItem = AMSSideMenuItem()
                            sideMenuItem.setItemName(customMenuItem.title)
                            // The position is the item's index in the response, so the first item
                            // gets "0", the second "1", and so on.
                            sideMenuItem.setItemPosition(index.toString())
                            sideMenuItem.setItemStatus(1)
                            sideMenuItem.setItemType(customMenuItem.type)
                            sideMenuItem.setItemUrl(customMenuItem.url)
                            sideMenuItem.setPostType(customMenuItem.post_type)
                            // Null children become an empty list, so toSideMenuItems always
                            // receives a list.
                            var list = customMenuItem.children
                            if (list == null) {
                                list = emptyList()
                            }
                            sideMenuItem.setSideMenuSubItemList(MenuFragment.toSideMenuItems(list))
                            sideMenuItem.setItemObject(customMenuItem.`object`)
                            sideMenuItem.setItemObjectId(customMenuItem.object_id)
                            sideMenuItem.setCustomPro(false)
                            // Items are appended to the list in payload, so any entries already in
                            // it stay ahead of the fetched ones.
                            menuList.add(sideMenuItem)
                            index = i
                        }
                        // The !! throws if the side menu has not been created by the time the
                        // response arrives.
                        menuFragment.sideMenu!!.createMenuItems(menuList)
                        menuFragment.finishMenuLoading()
                    } else {
                        menuFragment.finishMenuLoading()
                    }
                }
                Unit
            }
            // Joins p with the rating count in parentheses, so "Reviews" with a count of 12 shows
            // "Reviews (12)".
            23 -> {
                (target as ProductDetailsFragment).getBinding().tvCustomerReviews
                    .setText(p as String + " (" + (payload as Value).rating_count.toString() + ')')
                Unit
            }
            // Registers one lazy list item per element of payload; for example, a list of three
            // products yields three items, each built by ProductListItem for the screen in target.
            24 -> {
                val list = payload as List<*>
                (p as LazyListScope).items(
                    list.size,
                    itemContent = { ProductListItem(list, target as ProductListScreen).Content(it) }
                )
                Unit
            }
            // Paged variant: the item count comes from lazyPagingItems.itemCount, and
            // PagedProductListItem reads each entry from the same paging items.
            25 -> {
                val lazyPagingItems = target as LazyPagingItems<*>
                (p as LazyListScope).items(
                    lazyPagingItems.itemCount,
                    itemContent = { PagedProductListItem(payload as ProductListScreen, lazyPagingItems).Content(it) }
                )
                Unit
            }
            // Turns a shipping method response into the compose shipping list, or backs out of the
            // screen when no methods exist.
            26 -> {
                val shippingMethod = p as Resource<*>
                val shippingFragment = target as ShippingMethodFragment
                if (shippingMethod is Resource.Success<*>) {
                    shippingFragment.getBinding().shimmerView.setVisibility(View.GONE)
                    val data = shippingMethod.value as List<*>?
                    if (data == null || data.isEmpty()) {
                        val string = shippingFragment.getResources().getString(R.string.txt_no_shipping_remaining)
                        if (shippingFragment.isAdded()) {
                            Toast.makeText(shippingFragment.requireContext(), string, Toast.LENGTH_SHORT).show()
                        }
                        shippingFragment.requireActivity().onBackPressedDispatcher.onBackPressed()
                    } else {
                        // The responses are kept on the fragment as well as converted for display.
                        shippingFragment.shippingMethods.addAll(shippingMethod.value as List<ShippingMethodResponse>)
                        val shippingList = ArrayList<AMSShippingListComposeValue>()
                        for (response in shippingMethod.value as List<ShippingMethodResponse>) {
                            val shippingListComposeValue = AMSShippingListComposeValue()
                            shippingListComposeValue.setId(response.id)
                            shippingListComposeValue.setTitle(response.title)
                            shippingListComposeValue.setMethod_id(response.method_id)
                            // With "incl", cost and tax are added as BigDecimal to avoid float
                            // rounding, so cost "10.00" and tax "1.50" show "11.50"; any other
                            // mode shows the cost alone.
                            if ((payload as String).equals("incl")) {
                                shippingListComposeValue.setPrice(BigDecimal(response.cost).add(BigDecimal(response.tax)).toString())
                            } else {
                                shippingListComposeValue.setPrice(response.cost)
                            }
                            // The currency symbol comes from the cached default data and is null
                            // when nothing is cached.
                            shippingListComposeValue.setCurrencySymbol(AMSViewUtils.asHtmlString2(AppCache.defaultData?.currency_symbol))
                            shippingList.add(shippingListComposeValue)
                        }
                        val shippingComposeValue = AMSShippingComposeValue()
                        val colorUtils = AMSColorUtils
                        shippingComposeValue.setButtonColor(AMSThemeColorUtils.getButtonBackColor(colorUtils.getButtonBackgroundColor()))
                        val customTextColors = colorUtils.getButtonCustomTextColor()
                        if (customTextColors != null) {
                            val colorList = customTextColors.getColorList()
                            // The text colour is the first entry of the custom colour list and
                            // stays unset when that list is null or empty.
                            if (colorList != null && colorList.isNotEmpty()) {
                                shippingComposeValue.setTextColor(colorList.get(0))
                            }
                        }
                        // The title is translated asynchronously and applied to the shared style
                        // object through ShippingTitleCallback, while the list is created right
                        // away.
                        AMSLanguageUtils.downloadLanguageStaticModel(shippingFragment.getResources().getString(R.string.select_a_shipping_method), ShippingTitleCallback(shippingComposeValue, 11))
                        shippingFragment.getBinding().shippingMethodsComposeView
                            .createShippingList(shippingList, shippingComposeValue)
                    }
                } else if (shippingMethod is Resource.Failure) {
                    // Failure and any other non-success state show the same retry message and
                    // differ only in the id passed to ShippingErrorCallback.
                    AMSLanguageUtils.downloadLanguageStaticModel("Please try again later!", ShippingErrorCallback(shippingFragment, 3))
                } else {
                    AMSLanguageUtils.downloadLanguageStaticModel("Please try again later!", ShippingErrorCallback(shippingFragment, 4))
                }
                Unit
            }
            // Settings are stored only on success, but payload is invoked in every case, so the
            // flow continues even when loading failed.
            27 -> {
                val resource = p as Resource<*>
                if (resource is Resource.Success<*>) {
                    val apiData = ApiData.getInstance()
                    val requireContext = (target as StoreSettingsFragment).requireContext()
                    apiData.setSettingsData(requireContext, Gson().toJson(resource.value))
                }
                (payload as ShippingSettingsAction).invoke()
                Unit
            }
            // Applies the default data from payload whatever Boolean arrives.
            28 -> {
                val b = p as Boolean
                (target as StoreSettingsFragment).applyDefaultData(payload as DefaultData)
                Unit
            }
            else -> {
                // Runs only when p is true. The cart text is hidden with 8 for an empty list and
                // shown with 0 otherwise, then the home activity refreshes its cart count; the
                // cast throws if the fragment belongs to another activity.
                if (p as Boolean) {
                    val cartItems = target as ArrayList<*>
                    val wishListFragment = payload as WishListFragment
                    if (cartItems.size == 0) {
                        wishListFragment.getBinding().titleBarPosts.setCartText(cartItems.size.toString(), 8)
                    } else {
                        wishListFragment.getBinding().titleBarPosts.setCartText(cartItems.size.toString(), 0)
                    }
                    (wishListFragment.activity as HomeActivity).updateCartCount()
                }
                Unit
            }
        }
    }
}
