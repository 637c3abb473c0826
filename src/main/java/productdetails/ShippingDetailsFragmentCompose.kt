/*
 * The shipping step of the checkout, between the checkout form and the order review
 * (BillingFragment): the shipping address it was given, the shipping methods the server offers
 * for it (a progress bar until they come), one of them chosen, and Continue, which takes the
 * addresses and the chosen method on to the review. Its texts are the ShippingDetails* lambdas.
 */
package productdetails

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.RadioButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.fragment.app.activityViewModels
import app.galbevio.android.R
import app.galbevio.android.databinding.FragmentShippingDetailsBinding
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.ApiInterface
import app.galbevio.android.network.Resource
import app.galbevio.android.network.models.shipping.ShippingMethodModel
import app.galbevio.android.network.models.shipping.ShippingMethodResponse
import app.network.repository.ShippingRepository
import app.search.ProfileViewModel
import app.search.ShippingViewModel
import com.appmysite.baselibrary.utils.AMSThemeColorUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import common.BaseFragment

/**
 * The methods list and the chosen index are Compose state held on the fragment itself, so the
 * observer in onViewCreated redraws CreateUi when an answer comes, and proceed reads the same
 * choice that the radio rows show.
 */
class ShippingDetailsFragmentCompose : BaseFragment<ShippingViewModel, FragmentShippingDetailsBinding, ShippingRepository>() {

    /**
     * These are the packed bits of the theme's default primary Color turned into a Long, not an
     * ARGB int; contentColor and textColor hold that same value.
     */
    @JvmField val color: Long = AMSThemeColorUtils.defaultPrimaryColor.value.toLong()
    @JvmField val contentColor: Long = color
    @JvmField val textColor: Long = color
    val dashColor: Color = AMSThemeColorUtils.defaultPrimaryColor

    val profileViewModel: Lazy<ProfileViewModel> = activityViewModels()

    /**
     * Replaced as a whole on each answer, never appended to.
     */
    private val methods = mutableStateListOf<ShippingMethodResponse>()
    /**
     * An index into methods that starts at 0, so the first method is chosen until the user picks
     * another; a new answer does not reset it.
     */
    private val chosen = mutableStateOf(0)

    override fun getViewModelClass(): Class<ShippingViewModel> = ShippingViewModel::class.java

    override fun createRepository(): ShippingRepository = ShippingRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentShippingDetailsBinding =
        FragmentShippingDetailsBinding.inflate(inflater, container, false)

    override fun provideApplication(): Application = requireActivity().application

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The "shipping" argument is a JSON object of strings; when it is absent Gson gives null
        // and the empty map is used, so every later lookup yields null.
        val shipping = Gson().fromJson<Map<String, String>>(arguments?.getString("shipping"),
            object : TypeToken<Map<String, String>>() {}.type) ?: emptyMap()
        // Any answer hides the progress bar, a failure included; an answer that is not a Success
        // holding a list leaves methods empty.
        viewModel.selectedShipping.observe(viewLifecycleOwner) { result ->
            binding.progressBar.visibility = View.GONE
            methods.clear()
            @Suppress("UNCHECKED_CAST")
            methods.addAll((result as? Resource.Success<*>)?.value as? List<ShippingMethodResponse> ?: emptyList())
        }
        // Without a shipping-methods URL in the default data no request is made: the bar is hidden
        // at once and the list stays empty.
        ApiData.getInstance().getDefaultData(requireContext()).api_version_info?.api_ams_wc_post_shipping_methods?.apiUrl?.let {
            // The server is asked with the country and state of the shipping address and the lines
            // that BillingFragment.lines builds from the context.
            viewModel.setShippingMethod(it, ShippingMethodModel(shipping["country"], shipping["state"], BillingFragment.lines(requireContext())))
        } ?: run { binding.progressBar.visibility = View.GONE }
        binding.shippingDetailsComposeView.setContent { CreateUi(shipping) }
    }

    @Composable
    fun CreateUi(shipping: Map<String, String>) {
        val ui = this
        val blockInfo = remember { mutableStateOf(getString(R.string.shipping_address)) }
        // Missing names are dropped before joining: only first_name "Ann" gives "Ann", and neither
        // gives "".
        val displayTitle = remember { mutableStateOf(listOfNotNull(shipping["first_name"], shipping["last_name"]).joinToString(" ")) }
        // Every field except the two names goes to BillingFragment.addressText, so the name is not
        // repeated under the title.
        val displaySubAddress = remember { mutableStateOf(BillingFragment.addressText(shipping - "first_name" - "last_name")) }
        val noteText = remember { mutableStateOf(getString(R.string.select_a_shipping_method)) }
        val footerText = remember { mutableStateOf(getString(R.string.continue_next)) }
        // The method list starts open; a tap on the note row hides or shows it.
        val expanded = remember { mutableStateOf(true) }
        Column(Modifier.padding(16.dp).verticalScroll(rememberScrollState())) {
            LambdaSlot(ShippingReviewText(ui, blockInfo))
            LambdaSlot(ShippingDetailsTitleText(ui, displayTitle))
            LambdaSlot(ShippingDetailsSubtitleText(ui, displaySubAddress))
            Box(Modifier.fillMaxWidth().padding(vertical = 8.dp).height(1.dp).drawBehind { ResourceHandler(ui, 3).invoke(this) })
            Row(Modifier.clickable { expanded.value = !expanded.value }, verticalAlignment = Alignment.CenterVertically) {
                LambdaSlot(ShippingDetailsNoteText(ui, noteText))
                LambdaSlot(ShippingDropdownIconLambda(ui))
            }
            // The row's selectable handles the tap and sets chosen, while the RadioButton has no
            // onClick and only shows whether its index matches chosen.
            if (expanded.value) methods.forEachIndexed { index, method ->
                Row(Modifier.fillMaxWidth().selectable(chosen.value == index) { chosen.value = index },
                    verticalAlignment = Alignment.CenterVertically) {
                    RadioButton(selected = chosen.value == index, onClick = null)
                    // Keyed on the method, so a new list from the server rebuilds the title state
                    // instead of keeping the old text.
                    LambdaSlot(ShippingValueTextLambda(ui, remember(method) { mutableStateOf(method.title.orEmpty()) }))
                    Spacer(Modifier.weight(1f))
                    // The cost is formatted for display by BillingFragment.price.
                    LambdaSlot(ShippingDetailsAmountText(ui, remember(method) { mutableStateOf(BillingFragment.price(requireContext(), method.cost)) }))
                }
            }
            // Continue is not disabled when no method has come, so proceed can run with an empty
            // list.
            Button(onClick = { proceed() }, modifier = Modifier.fillMaxWidth().padding(top = 8.dp)) {
                LambdaSlot(ShippingDetailsFooterText(ui, footerText))
            }
        }
    }

    /** Continue: the review of the order with the same addresses and the chosen shipping method. */
    private fun proceed() {
        addFragment(BillingFragment().apply {
            arguments = Bundle().apply {
                // The billing and shipping JSON strings are passed on exactly as this screen
                // received them.
                putString("billing", this@ShippingDetailsFragmentCompose.arguments?.getString("billing"))
                putString("shipping", this@ShippingDetailsFragmentCompose.arguments?.getString("shipping"))
                // With an empty list getOrNull gives null, and Gson writes the text "null" for it.
                putString("shipping_method", Gson().toJson(methods.getOrNull(chosen.value)))
            }
        })
    }
}
