/*
 * One product (the product_id argument): its images, name, price, stock and description; for a
 * variable product one row of choices per attribute, whose full choice picks the variation that
 * prices it; add to cart and the quantity in the cart, with the cart badge; the wishlist heart
 * (logged out: after the login screen); related products, each opening its own details; the
 * reviews with their stars, and a review form for a logged-in user (logged out: after the login
 * screen). ProductDetailsCallback carries the results to the screen.
 */
package productdetails

import android.app.Application
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import callbacks.ReviewCountLabelCallback
import app.common.ApiHelper
import app.config.AppFlags
import app.config.ComposeViewUtils
import app.config.NetworkUtils
import app.galbevio.android.R
import app.galbevio.android.databinding.FragmentProductDetailsBinding
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.ApiInterface
import app.galbevio.android.network.Resource
import app.galbevio.android.network.models.asyncDashboard.Attribute
import app.galbevio.android.network.models.asyncDashboard.Value
import app.galbevio.android.network.models.variations.VariationsData
import app.galbevio.android.network.models.variations.VariationsDataItem
import app.galbevio.android.network.models.wishlist.AddWishList
import app.galbevio.android.ui.activities.HomeActivity
import app.network.repository.FilterRepository
import app.network.repository.ProductReviewsFetcher
import app.network.repository.ReviewRepository
import app.search.CartSharedViewModel
import app.search.SubmitReviewCoroutine
import app.search.ReviewsViewModel
import app.search.ProductDetailsViewModel
import app.cart.CartWishListHelper
import com.android.billingclient.api.ProductDetails
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import common.BaseFragment
import common.RepositoryViewModelFactory
import kotlinx.coroutines.launch

/**
 * Keeps the screen's choice and cart state in fields. The product comes from
 * viewModel.fetchProduct and the variations from viewModel.variationsResult, and both are handed
 * to ProductDetailsCallback. Option picks fill chosen, and chooseOption matches them against
 * variationsList. bindVariation keeps the matched variation in selectedVariation, which addToCart
 * then reads.
 */
class ProductDetailsFragment : BaseFragment<ProductDetailsViewModel, FragmentProductDetailsBinding, FilterRepository>() {

    val sharedViewModel: CartSharedViewModel by activityViewModels()
    /**
     * Prefers the data held in AppFlags and only reads the stored default data when that is null,
     * so endpoint addresses follow whichever copy is set.
     */
    val defaultData get() = AppFlags.defaultData ?: ApiData.getInstance().getDefaultData(requireContext())
    /**
     * Missing arguments or a missing key both give 0, so a screen opened without product_id asks
     * the server for product 0.
     */
    val productId: Long get() = arguments?.getLong("product_id") ?: 0L
    var inWishlist = false
    var selectedIndex = 0
    var productDetails: ProductDetails? = null
    var appAccountToken = ""
    val accentColor = Color(0xFFE53935)
    val pageDetailTextHtmlColor = "#E53935"
    val hasReviewsSection = true
    var isPaused = false
    val hideAddToCart = false
    var variationsList = VariationsData()
    /** The id of the variation the chosen options match (0: none yet). */
    var chosenVariationId = 0L
    private var selectedVariation: VariationsDataItem? = null
    /**
     * Maps attribute id to the chosen option in lower case, so the match in chooseOption ignores
     * letter case.
     */
    private val chosen = HashMap<Long, String>()
    private var variationAttributes: List<Attribute> = emptyList()
    private var reviewRating = 0
    /**
     * Both are built on first use; the review view model is scoped to this fragment, so its
     * submitResult lives as long as the screen.
     */
    private val reviewRepository by lazy { ReviewRepository(remoteDataSource.buildApi(ApiInterface::class.java)) }
    private val reviewsViewModel by lazy { ViewModelProvider(this, RepositoryViewModelFactory(reviewRepository, null))[ReviewsViewModel::class.java] }

    fun getDetailsViewModel() = viewModel

    /** Opens [fragment] over this one in HomeActivity (a link of the description). */
    public override fun addFragment(fragment: androidx.fragment.app.Fragment) {
        (activity as? HomeActivity)?.addFragment(fragment, true)
    }

    val application: Application get() = provideApplication()

    private val productsUrl get() = defaultData.api_version_info?.api_ams_wc_get_products?.apiUrl.orEmpty()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both results go through ProductDetailsCallback, each with its own kind number, so what
        // is drawn for each is decided there.
        viewModel.productResult.observe(viewLifecycleOwner) { ProductDetailsCallback(this, 21)(it) }
        viewModel.variationsResult.observe(viewLifecycleOwner) { ProductDetailsCallback(this, 25)(it) }
        // On success the form is cleared and productId is handed on to ProductDetailsCallback; on
        // any other result, a generic error message is handed on instead.
        reviewsViewModel.submitResult.observe(viewLifecycleOwner) { result ->
            binding.progressBar.visibility = View.GONE
            if (result is Resource.Success<*>) {
                binding.etReview.setText("")
                ProductDetailsCallback(this, 15)(productId)
            } else ProductDetailsCallback(this, 16)(getString(R.string.msg_error_something_went_wrong))
        }
        binding.btnAddCart.setOnClickListener { addToCart() }
        binding.btnPlus.setOnClickListener { changeQuantity(1) }
        binding.btnMinus.setOnClickListener { changeQuantity(-1) }
        binding.ivWishlist.setOnClickListener { toggleWishlist() }
        binding.tvWriteReview.setOnClickListener { showReviewForm() }
        // Posted to the scroll view so the scroll runs after the pending layout pass, when the
        // reviews' position is known.
        binding.llReviewsRating.setOnClickListener { binding.nestedScrollView.post(ProductDetailsScrollRunnable(this, 3)) }
        binding.btnSubmitReview.setOnClickListener { submitReview() }
        // Reloads related products from the ids of the product currently held by the view model.
        binding.productsView.setOnUpdateListener { loadRelatedProductsByIds(viewModel.product.related_ids) }
        // The callback runs before the fetch starts, so its work happens while the request is
        // still on its way.
        ProductDetailsCallback(this, 12)(true)
        viewModel.fetchProduct(productsUrl, productId)
    }

    fun bindProduct(product: Value) {
        ProductDetailsCallback(this, 18)(product.name.orEmpty())
        // The description arrives as HTML; it is flattened to plain text and trimmed of the blank
        // lines the markup leaves.
        binding.tvDescription.text = Html.fromHtml(product.description.orEmpty(), Html.FROM_HTML_MODE_LEGACY).toString().trim()
        bindPrice(product.price, product.stock_status, product.stock_quantity)
        // Each image becomes a placeholder page built from its name; a product with no images gets
        // an empty pager.
        binding.viewPager.adapter = ImagePlaceholderAdapter(product.images.orEmpty().map { it.name })
        ProductDetailsCallback(this, 3)(true)
        ProductDetailsCallback(this, 6)(product.id)
        ProductDetailsCallback(this, 2)(true)
    }

    private fun bindPrice(price: String?, stockStatus: String?, quantity: Int?) {
        val data = defaultData
        binding.tvPrice.text = NetworkUtils.formatPrice(price, ApiData.getInstance().getSettingsData(requireContext()),
            com.appmysite.baselibrary.utils.AMSViewUtils.asHtmlString2(data.currency_symbol))
        // For example, stock status "instock" with quantity 5 shows "5 in stock", while a null
        // quantity shows nothing. "outofstock" shows the out-of-stock string whatever the
        // quantity.
        binding.tvStock.text = if (stockStatus == "outofstock") getString(R.string.out_of_stock) else quantity?.let { "$it in stock" } ?: ""
    }

    fun bindRatingSummary(product: Value) {
        ProductDetailsCallback(this, 19)(getString(R.string.msg_tv_reviews_count).format(product.rating_count))
        AMSLanguageUtils.downloadLanguageStaticModel(getString(R.string.customer_reviews), ReviewCountLabelCallback(this, product.rating_count, 1))
    }

    fun bindVariation(variation: VariationsDataItem?) {
        // A null variation returns at once, keeping the previous selection, price and button
        // state.
        selectedVariation = variation ?: return
        bindPrice(variation.price, variation.stock_status, variation.stock_quantity)
        // Blocks adding a variation that is out of stock; the product-level button state is left
        // to bindPrice's caller.
        binding.btnAddCart.isEnabled = variation.stock_status != "outofstock"
    }

    fun hideShimmerComposeView() {
        binding.progressBar.visibility = View.GONE
    }

    fun showVariationsShimmer() {
        binding.progressBar.visibility = View.VISIBLE
    }

    /** The variation rows: one radio group per attribute; once every one is chosen, the matching variation is shown. */
    fun showVariationsView() {
        binding.progressBar.visibility = View.GONE
        binding.llVariations.visibility = View.VISIBLE
        binding.btnAddCart.visibility = View.VISIBLE
        binding.acvAddCartBackground.visibility = View.VISIBLE
    }

    fun showAttributeChoices(attributes: List<Attribute>) {
        // Kept so that chooseOption and addToCart know how many attributes must be chosen.
        variationAttributes = attributes
        binding.llVariations.removeAllViews()
        for (attribute in attributes) {
            binding.llVariations.addView(TextView(requireContext()).apply { text = attribute.name })
            val group = RadioGroup(requireContext()).apply { orientation = RadioGroup.HORIZONTAL }
            attribute.options.orEmpty().forEach { option ->
                group.addView(RadioButton(requireContext()).apply {
                    text = option
                    setOnClickListener { chooseOption(attribute, option) }
                })
            }
            binding.llVariations.addView(group)
        }
    }

    private fun chooseOption(attribute: Attribute, option: String) {
        // Say attributes 1 (Color) and 2 (Size) are chosen as "red" and "m". A variation whose
        // attributes hold (1, "Red") and (2, "M") matches. Until every attribute has a choice, the
        // missing entry is null, no comparison succeeds and no match is found.
        chosen[attribute.id] = option.lowercase()
        val match = variationsList.firstOrNull { v ->
            variationAttributes.all { a -> v.attributes.any { it.id == a.id && it.option.lowercase() == chosen[a.id] } }
        }
        if (match != null) {
            chosenVariationId = match.id
            // Hands the whole list back through the same kind as the variations observer, so the
            // screen is redrawn with chosenVariationId now set.
            ProductDetailsCallback(this, 25)(Resource.Success(variationsList))
        }
    }

    /** Adds the product (or the chosen variation) to the stored cart; a variable product needs every option chosen. */
    private fun addToCart() {
        val product = viewModel.product
        val variation = selectedVariation
        // A variable product needs a stored variation and one choice per attribute; otherwise a
        // message is shown and nothing is added.
        if (product.type == "variable" && (variation == null || chosen.size < variationAttributes.size)) {
            ProductDetailsCallback(this, 11)(getString(R.string.select_all_options))
            return
        }
        // With a variation, a copy of the product takes the variation's prices and stock, so the
        // cart line shows the variation's price. Without one, the product is added as it is,
        // quantity 1.
        val item = CartWishListHelper.buildCartItem(requireContext(), if (variation == null) product else
            product.copy(price = variation.price, regular_price = variation.regular_price, sale_price = variation.sale_price,
                on_sale = variation.on_sale, stock_status = variation.stock_status, ams_price_to_display = variation.price), 1)
        // The cart stores the variation id as a string.
        variation?.let { item.variationId = it.id.toString() }
        ApiData.getInstance().addCartProduct(requireContext(), item)
        binding.btnAddCart.visibility = View.GONE
        binding.rlCartCount.visibility = View.VISIBLE
        // A fresh add always starts at quantity 1.
        updateCartBadge(1)
        ProductDetailsCallback(this, 6)(product.id)
    }

    private fun changeQuantity(change: Int) {
        val context = requireContext()
        val id = viewModel.product.id
        // For example, 1 in the cart and a minus press gives 0, so the line is removed; with 2, it
        // is set to "1".
        val quantity = ApiData.getInstance().getQuantityOfProductAddedInCart(context, id) + change
        val index = ApiData.getInstance().getCartProducts(context).indexOfFirst { it.id == id }
        if (quantity <= 0) { if (index >= 0) ApiData.getInstance().removeCartProduct(context, index) }
        else ApiData.getInstance().setCartQuantityWithId(context, id, "$quantity")
        updateCartBadge(quantity)
        ProductDetailsCallback(this, 6)(id)
    }

    fun updateCartBadge(count: Int) {
        // Recounting the cart on the activity's shared view model lets other screens' badges
        // follow.
        sharedViewModel.updateCart(requireContext())
        ProductDetailsCallback(this, 12)(true)
    }

    fun setWishlistState(saved: Boolean) {
        // When saved, a marker character is added to the accessibility label, and the icon is
        // tinted to match.
        binding.ivWishlist.contentDescription = getString(R.string.wishlist) + if (saved) " \u2665" else ""
        if (saved) binding.ivWishlist.setColorFilter(android.graphics.Color.RED) else binding.ivWishlist.setColorFilter(android.graphics.Color.LTGRAY)
    }

    fun setTitleBarWishlistIcon(saved: Boolean) = setWishlistState(saved)

    /** Adds ([add]) or removes the product on the server's wishlist; logged out, after the login screen. */
    private fun toggleWishlist(add: Boolean = !inWishlist) {
        val token = ApiData.getInstance().getLoginData(requireContext())?.access_token.orEmpty()
        // A user who is logged out, or logged in without a token, goes through openLoginThen,
        // which is given a retry of the same add or remove.
        if (!NetworkUtils.isLoggedIn(requireContext()) || token.isEmpty()) return openLoginThen { toggleWishlist(add) }
        val info = defaultData.api_version_info
        val url = (if (add) info?.api_ams_wc_post_wishlist_add else info?.api_ams_wc_post_wishlist_remove)?.apiUrl.orEmpty()
        binding.progressBar.visibility = View.VISIBLE
        val helper = ApiHelper()
        viewLifecycleOwner.lifecycleScope.launch {
            // Add and remove use the same call and differ only in the endpoint address chosen
            // above.
            val result = helper.runInBackground { viewModel.repository.api.updateWishList(url, helper.requestHeaders("Bearer $token"), AddWishList(viewModel.product.id.toString())) }
            @Suppress("UNCHECKED_CAST")
            val ids = (result as? Resource.Success<*>)?.let { Resource.Success(ArrayList((it.value as List<*>).map { id -> id.toString().removeSuffix(".0") })) }
            // An add hands the result, or a failure when the call failed, to
            // ProductDetailsCallback. A remove stores the returned list here and hides the
            // progress itself.
            if (add) ProductDetailsCallback(this@ProductDetailsFragment, 0)(ids ?: Resource.Failure(false, null, null))
            else {
                binding.progressBar.visibility = View.GONE
                ids?.let { ApiData.getInstance().setWishListData(requireContext(), it.value) }
                ProductDetailsCallback(this@ProductDetailsFragment, 3)(true)
            }
        }
    }

    /** Related products, by id; each row opens its own details. */
    fun loadRelatedProductsByIds(ids: ArrayList<Long>?) {
        // A product with no related ids leaves the list untouched.
        if (ids.isNullOrEmpty()) return
        viewLifecycleOwner.lifecycleScope.launch {
            // For example, ids [12, 34] are sent as include=12,34.
            val result = viewModel.repository.fetchProductList(productsUrl, "", hashMapOf("include" to ids.joinToString(",")))
            if (result !is Resource.Success) return@launch
            binding.productsView.removeAllViews()
            result.value.forEach { related ->
                binding.productsView.addView(TextView(requireContext()).apply {
                    text = related.name
                    setPadding(0, 16, 0, 16)
                    // Each row opens a new details screen for that product over this one, through
                    // addFragment.
                    setOnClickListener { addFragment(ProductDetailsFragment().apply { arguments = Bundle().apply { putLong("product_id", related.id) } }) }
                })
            }
        }
    }

    /**
     * For example, a products address ending in /products gives /products/reviews for both
     * fetching and sending reviews.
     */
    private val reviewsUrl get() = "$productsUrl/reviews"

    /** The server's reviews of [id], each with its stars. */
    fun fetchProductReviews(id: Long) {
        viewLifecycleOwner.lifecycleScope.launch {
            val result = ApiHelper.runInBackground(ProductReviewsFetcher(reviewRepository, reviewsUrl, hashMapOf("product" to id)))
            if (result !is Resource.Success) return@launch
            binding.llReviewList.removeAllViews()
            (result.value as List<*>).filterIsInstance<Map<*, *>>().forEach { review ->
                binding.llReviewList.addView(ComposeView(requireContext()).apply {
                    // The rating is read as a number of any kind and shown as a double; a missing
                    // reviewer or text shows as "null".
                    setContent { ReviewRow(review["reviewer"].toString(), review["review"].toString(), (review["rating"] as Number).toDouble()) }
                })
            }
        }
    }

    @Composable
    fun ReviewRow(reviewer: String, review: String, rating: Double) {
        Column {
            Text(reviewer)
            // Read-only bar with five stars, filled to the review's rating.
            ComposeViewUtils().UnResponsiveRatingBar(5, rating, 2.dp)
            Text(review)
        }
    }

    private fun showReviewForm() {
        // Logged out, the form waits until after the login screen and then opens through the same
        // method.
        if (!NetworkUtils.isLoggedIn(requireContext())) return openLoginThen { showReviewForm() }
        binding.ratingBar.visibility = View.VISIBLE
        binding.etReview.visibility = View.VISIBLE
        binding.btnSubmitReview.visibility = View.VISIBLE
        // Each tap or slide on the bar stores its value, which submitReview later checks and
        // sends.
        binding.ratingBar.setContent { ComposeViewUtils().SlideAndTapRatingBar(4.dp) { reviewRating = it } }
    }

    /** Sends the review; an empty one shows the screen's error and sends nothing. */
    private fun submitReview() {
        val text = binding.etReview.text.toString().trim()
        // A rating of 0 also counts as empty, so the user must both write text and pick stars.
        if (text.isEmpty() || reviewRating == 0) {
            binding.etReview.error = getString(R.string.review_empty_error)
            return
        }
        val profile = ApiData.getInstance().getUserProfileData(requireContext())
        binding.progressBar.visibility = View.VISIBLE
        val params = hashMapOf<String, Any?>("product_id" to productId, "review" to text, "rating" to reviewRating,
            "reviewer" to listOfNotNull(profile?.first_name, profile?.last_name).joinToString(" "))
        // The answer arrives through reviewsViewModel.submitResult, observed in onViewCreated.
        viewLifecycleOwner.lifecycleScope.launch { SubmitReviewCoroutine(reviewsViewModel, reviewsUrl, params).run() }
    }

    fun updatePurchaseState(purchased: Boolean) {
        binding.progressBar.visibility = View.GONE
    }

    @Composable
    fun ProductCardShimmer(isLoading: Boolean) {
        // Shows a short placeholder text only while loading; otherwise it draws nothing.
        if (isLoading) Text("\u2026")
    }

    @Composable
    fun createVariationRow(attribute: Attribute) {
        Text("${attribute.name}: ${attribute.options.orEmpty().joinToString()}")
    }

    @Composable
    fun renderAdditionalInfo(value: Value) {
        value.attributes.orEmpty().forEach { Text("${it.name}: ${it.options.orEmpty().joinToString()}") }
    }

    override fun createRepository() = FilterRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModelClass(): Class<ProductDetailsViewModel> = ProductDetailsViewModel::class.java

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentProductDetailsBinding.inflate(inflater, container, false)

    override fun provideApplication(): Application = requireActivity().application
}
