/*
 * Sends one argument to one of about thirty unrelated actions, picked once at construction by
 * kind. The actions cover Room database helpers, posted gate work, toasts, connectivity changes,
 * entry formatting, window insets, view holder texts, coupon copying and profile or default-data
 * API results. Both target and the argument are cast to the types that branch expects, so an
 * instance built with the wrong pairing throws ClassCastException on its first call. Branches that
 * only cause side effects return Unit; forwarding branches return the helper's value unchanged.
 * Kinds 0-4 (Room's coroutine query, connection manager, raw query binding, auto-closing database
 * and the DAO's runQuery on an open connection) are left out: only Room's internals reach them.
 */
package androidx.room

import app.common.IllegalStateExceptionHolder
import app.config.AppFlags
import app.config.EdgeToEdgeUtils
import app.config.SafeAreaInsetValues
import app.premium.access.DynamicOptionsNavigator
import app.premium.access.ProductRequest
import app.galbevio.android.R
import app.galbevio.android.base.BaseActivity
import app.galbevio.android.databinding.FragmentDefaultErrorBinding
import app.galbevio.android.databinding.FragmentEditProfileBinding
import app.galbevio.android.databinding.FragmentEditProfileComposeBinding
import app.galbevio.android.databinding.LayoutCustomFieldTextareaBinding
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.ApiInventory
import app.galbevio.android.network.Resource
import app.galbevio.android.network.models.cart.CouponModelElement
import app.galbevio.android.network.models.defaultData.DefaultData
import app.galbevio.android.network.models.shipping.Coupons
import app.galbevio.android.ui.activities.AnimationActivity
import app.galbevio.android.ui.activities.AuthActivity
import app.galbevio.android.ui.activities.CheckoutActivity
import app.galbevio.android.ui.activities.HomeActivity
import app.galbevio.android.ui.activities.MainActivity
import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.Toast
import common.BaseFragment
import com.appmysite.baselibrary.utils.AMSColorUtils
import com.appmysite.baselibrary.utils.CommonUtils
import com.google.gson.Gson
import gating.Gate
import gating.GateHandler
import java.util.Locale
import productdetails.AttributeFragment
import productdetails.ContextHolderFragment
import productdetails.EditProfileFragment
import productdetails.EditProfileFragmentCompose
import productdetails.LiveDataObserverCallback
import listeners2.CategoryListViewHolder
import listeners2.CategoryViewHolder
import listeners2.GridPostViewHolder
import listeners2.PageViewHolder
import listeners2.RecentBlogViewHolder
import listeners2.TitleViewHolder

/** Callback whose behaviour is selected by [kind], acting on [target]. */
class d(
    val target: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        when (this.kind) {
            5 -> {
                val gate: Gate = p0 as Gate
                // The work is posted rather than run, so it happens later on
                // GateHandler.mainHandler and invoke returns Unit before it starts.
                GateHandler.mainHandler.post { (target as LiveDataObserverCallback).invoke(gate) }
                return Unit
            }
            6 -> {
                val message: String = p0 as String
                // target must be the activity itself, which also serves as the toast's Context.
                Toast.makeText(this.target as BaseActivity, message, Toast.LENGTH_SHORT)
                    .show()
                return Unit
            }
            7 -> {
                // A null reading is ignored. Both branches need the fragment to be added and
                // initialized, so events that come before initialization or after detaching do
                // nothing.
                val isConnected: Boolean? = p0 as Boolean?
                if (isConnected != null) {
                    val connected: Boolean = isConnected
                    val baseFragment = this.target as BaseFragment<*, *, *>
                    // For example, true on an added, initialized fragment logs and calls onInit,
                    // while false on the same fragment calls onReady.
                    if (connected && baseFragment.isAdded() && baseFragment.initialized) {
                        CommonUtils.showLogsError(
                            "------- Network monitor"
                        );
                        baseFragment.onInit()
                    } else if (baseFragment.isAdded() && baseFragment.initialized) {
                        baseFragment.onReady()
                    }
                }

                return Unit
            }
            8 -> {
                // Identity is compared, so only the target object itself prints as "(this
                // Collection)"; an equal but distinct element goes through toString, and a null
                // element gives "null".
                return if (p0 === this.target as Collection<*>) "(this Collection)" else p0.toString()
            }
            9 -> {
                // Formats one entry as key=value and shows "(this Map)" for a key or value that is
                // the very same map object; an entry 1 to "x" gives "1=x", and a null value gives
                // "1=null".
                val it: Map.Entry<*, *> = p0 as Map.Entry<*, *>
                val map: Map<*, *> = this.target as Map<*, *>;
                val sb: StringBuilder = StringBuilder()
                val key = it.key
                val builder = sb.append(
                    if (key === map) "(this Map)" else key.toString()
                ).append('=')
                val value = it.value
                return builder.append(if (value !== map) value.toString() else "(this Map)").toString()
            }
            10 -> {
                val index: Int = p0 as Int
                val groups: MatchGroupCollection = this.target as MatchGroupCollection;
                // The Int argument is passed straight to the target's get, and its result is
                // returned unchanged.
                return groups.get(index)
            }
            11 -> {
                // The argument is ignored; the target is run, and whatever it returns becomes this
                // call's result.
                return (this.target as Function0<*>).invoke()
            }
            12 -> {
                val billingError: String = p0 as String
                val navigator = DynamicOptionsNavigator.instance
                // The purchase flow is ended before the request is told about the failure. The
                // request gets a fixed title and the billing error as its message.
                DynamicOptionsNavigator.endPurchaseFlow()
                (this.target as ProductRequest).invoke("Purchase unavailable", billingError)
                return Unit
            }
            13 -> {
                val verified: String = p0 as String
                val companion = AnimationActivity.DEFAULT_MODE
                (this.target as (Any?) -> Any?).invoke(true)
                return Unit
            }
            14 -> {
                val insets: SafeAreaInsetValues = p0 as SafeAreaInsetValues
                // Applies the insets to the activity and records the status bar height in
                // AppFlags. It then stores the bottom inset as the navigation height and offsets
                // the floating view by the right and bottom insets.
                val activity: AuthActivity = this.target as AuthActivity
                activity.applyInsets(insets)
                AppFlags.setStatusBarHeight(EdgeToEdgeUtils.statusBarHeight(activity, insets))
                AMSColorUtils.setNavigationHeight(insets.bottom)
                EdgeToEdgeUtils.applyMargins(activity.mBinding.imgAllApps, insets.right, insets.bottom)
                return Unit
            }
            15 -> {
                val insets: SafeAreaInsetValues = p0 as SafeAreaInsetValues
                val activity: BaseActivity = this.target as CheckoutActivity
                // Follows the same steps as kind 14 but leaves out the floating view margins: only
                // the activity and the shared AppFlags and AMSColorUtils heights are updated.
                activity.applyInsets(insets)
                AppFlags.setStatusBarHeight(EdgeToEdgeUtils.statusBarHeight(activity, insets))
                AMSColorUtils.setNavigationHeight(insets.bottom)
                return Unit
            }
            16 -> {
                val insets: SafeAreaInsetValues = p0 as SafeAreaInsetValues
                val activity: MainActivity = this.target as MainActivity
                // The insets go into insetsState before any layout change, so the stored state
                // already holds these values when the margins below are applied.
                activity.insetsState.value = insets
                activity.applyInsets(insets)
                AMSColorUtils.setNavigationHeight(insets.bottom)
                AppFlags.setStatusBarHeight(EdgeToEdgeUtils.statusBarHeight(activity, insets))
                // The progress bar is offset by the bottom inset only, while the floating view
                // also takes the right inset.
                EdgeToEdgeUtils.applyMargins(activity.progressOverlay, 0, insets.bottom)
                EdgeToEdgeUtils.applyMargins(activity.allAps, insets.right, insets.bottom)
                return Unit
            }
            17 -> {
                // Kinds 17 to 25 write the string argument into one view of the target: the text
                // for most of them, and the hint for the textarea binding in kind 23.
                val value: String = p0 as String
                (this.target as TitleViewHolder).title.setText(value)
                return Unit
            }
            18 -> {
                val value: String = p0 as String
                (this.target as CategoryViewHolder).binding.tvCategory.setText(value)
                return Unit
            }
            19 -> {
                val value: String = p0 as String
                (this.target as CategoryListViewHolder).binding.tvCategory.setText(value)
                return Unit
            }
            20 -> {
                val value: String = p0 as String
                (this.target as PageViewHolder).binding.tvPageName.setText(value)
                return Unit
            }
            21 -> {
                val value: String = p0 as String
                (this.target as GridPostViewHolder).binding.tvGridPostDescription.setText(value)
                return Unit
            }
            22 -> {
                val value: String = p0 as String
                (this.target as RecentBlogViewHolder).binding.tvRecentBlogTitle.setText(value)
                return Unit
            }
            23 -> {
                val value: String = p0 as String
                (this.target as LayoutCustomFieldTextareaBinding).etValue.setHint(value)
                return Unit
            }
            24 -> {
                val src: ArrayList<CouponModelElement> = p0 as ArrayList<CouponModelElement>
                val dest: ArrayList<Coupons> = this.target as ArrayList<Coupons>
                // dest is cleared first, so it ends with exactly one Coupons per source element,
                // in source order. An empty source leaves it empty, and repeated calls never pile
                // up entries.
                dest.clear()
                var index: Int = 0
                // The size is read once; with two source elements the loop runs for index 0 and 1
                // and adds two Coupons.
                val count: Int = src.size
                while (index < count) {
                    val coupons = Coupons()
                    // A null amount or code throws NullPointerException here, and dest then holds
                    // only the elements copied before it.
                    coupons.amount = src.get(index).amount!!
                    coupons.code = src.get(index).code!!
                    dest.add(coupons)
                    ++index
                }
                return Unit
            }
            25 -> {
                val value: String = p0 as String
                (this.target as CheckBox).setText(value)
                return Unit
            }
            26 -> {
                // A null resource is ignored. On Success the default data is applied; any other
                // resource only stops the swipe refresh spinner and logs a line.
                val defaultData: Resource<*>? = p0 as Resource<*>?
                if (defaultData != null) {
                    val fragment = this.target as AttributeFragment
                    if (defaultData is Resource.Success) {
                        // The flag is global and is set before applyDefaultData runs, so code
                        // reached from there already sees it as true.
                        ApiInventory.IS_BASE_V2_ENABLED = true
                        fragment.applyDefaultData(defaultData.value as DefaultData)
                    } else {
                        val defaultError: FragmentDefaultErrorBinding = fragment.getBinding()
                        defaultError.swipeRefresh.setRefreshing(false)
                        System.out.println("-----------DefaultError------------")
                    }
                }

                return Unit
            }
            27 -> {
                // A null resource is ignored. The progress bar is hidden before the outcome is
                // checked, so it disappears on success and failure alike.
                val resource: Resource<*>? = p0 as Resource<*>?
                if (resource != null) {
                    val fragment: EditProfileFragment = this.target as EditProfileFragment;
                    val binding: FragmentEditProfileBinding = fragment.getBinding()
                    binding.progressBar.setVisibility(View.GONE)
                    if (resource is Resource.Success) {
                        val successMessage: String = fragment.getString(R.string.profile_updated_successfully)
                        if (fragment.isAdded()) {
                            Toast.makeText(
                                fragment.requireContext(),
                                successMessage,
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        }

                        // Saves the returned profile as JSON through ApiData, then sets
                        // profileUpdated on the view model and closes the fragment. This order
                        // puts the saved profile in place before the flag changes and before the
                        // fragment closes.
                        val apiData = ApiData.getInstance()
                        val appContext: Context = fragment.requireContext()
                        apiData.setUserProfileData(
                            appContext,
                            Gson().toJson(resource.value)
                        )
                        fragment.apiViewModel.value.profileUpdated.setValue(true)
                        (fragment.requireActivity() as HomeActivity).closeFragment(fragment)
                    } else if (resource is Resource.Failure) {
                        val errorMessage: String? = resource.errorBody?.message
                        if (fragment.isAdded()) {
                            Toast.makeText(
                                fragment.requireContext(),
                                errorMessage ?: fragment.getString(R.string.something_went_wrong),
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        }
                    } else {
                        // Any Resource that is neither Success nor Failure ends here with an
                        // exception instead of being ignored.
                        throw IllegalStateExceptionHolder(0)
                    }
                }

                return Unit
            }
            28 -> {
                // Follows the same flow as kind 27 for the Compose screen, but results appear in a
                // dialog and the fragment stays open after success.
                val resource: Resource<*>? = p0 as Resource<*>?
                if (resource != null) {
                    val fragment: EditProfileFragmentCompose = this.target as EditProfileFragmentCompose;
                    val binding: FragmentEditProfileComposeBinding = fragment.getBinding()
                    binding.progressBar.setVisibility(View.GONE)
                    if (resource is Resource.Success) {
                        // The final true is passed only on success; both failure dialogs pass
                        // false, with a null title and null button text.
                        fragment.showResultDialog("Profile Updated", "Your profile has been successfully updated", "Okay", true)
                        val apiData = ApiData.getInstance()
                        val appContext: Context = fragment.requireContext()
                        apiData.setUserProfileData(
                            appContext,
                            Gson().toJson(resource.value)
                        )
                        fragment.apiViewModel.value.profileUpdated.setValue(true)
                    } else if (resource is Resource.Failure) {
                        val errorMessage: String? = resource.errorBody?.message
                        // A missing or empty error message falls back to the something_went_wrong
                        // string, so the failure dialog always has text to show.
                        if (errorMessage == null || errorMessage.isEmpty()) {
                            fragment.showResultDialog(
                                null,
                                fragment.getString(R.string.something_went_wrong),
                                null,
                                false
                            )
                        } else {
                            fragment.showResultDialog(
                                null,
                                resource.errorBody?.message ?: "",
                                null,
                                false
                            )
                        }

                    } else {
                        // As in kind 27, any other Resource subtype throws here.
                        throw IllegalStateExceptionHolder(0)
                    }
                }

                return Unit
            }
            else -> return Toast.makeText(
                (this.target as ContextHolderFragment).requireContext(), p0 as String, Toast.LENGTH_SHORT
            )
                .show()
        }
    }
}
