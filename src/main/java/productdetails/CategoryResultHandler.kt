/*
 * Handles two kinds of observed value for the product category screen, picked by kind. With kind 0
 * the value is a category Resource: a success turns each category into a page-list entry, builds
 * the list view and refreshes, and a failure sets the error flag and shows the timeout view. Any
 * other kind reads the value as a cart count and updates the cart label and the activity badge.
 */
package productdetails

import android.text.Html
import android.view.View
import app.galbevio.android.databinding.FragmentProductCategoryBinding
import app.galbevio.android.network.Resource
import app.galbevio.android.network.models.productCategory.Children
import app.galbevio.android.network.models.productCategory.ProductCategoryResponse
import app.galbevio.android.ui.activities.HomeActivity
import com.appmysite.baselibrary.custompages.AMSPageListValue
import com.appmysite.baselibrary.tagsCat.AMSCategoryValue

class CategoryResultHandler(
    private val owner: ProductCategoryFragment,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // This cast is unchecked, so a non-Resource value throws ClassCastException, and
                // Resource states other than Success or Failure do nothing.
                val result = value as Resource<*>

                if (result is Resource.Success) {
                    // Cleared on every success, so a failure from an earlier attempt does not stay
                    // set.
                    owner.loadFailed = false

                    owner
                        .binding<FragmentProductCategoryBinding>()
                        .custAllPagesView
                        .clearTimeOut()

                    val list: List<ProductCategoryResponse> =
                        result.value as List<ProductCategoryResponse>

                    // Entries are appended to owner.pageList without clearing it first, so the
                    // list keeps whatever it already held.
                    for (i in list.indices) {

                        val category: ProductCategoryResponse = list[i]

                        val pageListValue = AMSPageListValue()
                        // Names may contain HTML entities; legacy-mode decoding to plain text
                        // turns "Tools &amp; Parts" into "Tools & Parts".
                        pageListValue.setItemTitle(
                            Html.fromHtml(category.name.toString(), Html.FROM_HTML_MODE_LEGACY)
                                .toString()
                        )
                        pageListValue.setItemId(category.term_id.toString())
                        pageListValue.setParentId(category.parent.toString())

                        val countStr: String =
                            when (val count = category.count) {
                                null -> ""
                                is Int -> count.toString()
                                is Double -> count.toInt().toString()
                                is Float -> count.toInt().toString()
                                is String -> count
                                else -> ""
                            }

                        pageListValue.setCount(countStr)

                        // Throws NullPointerException when a category has no children list.
                        val subList: List<Children> = category.children!!
                        pageListValue.setPageSubList(
                            ProductCategoryFragment.toPageSubList(subList)
                        )

                        owner.pageList.add(pageListValue)
                    }

                    val categoryValue = AMSCategoryValue()
                    categoryValue.setUiType(0)
                    categoryValue.setUiLayout(1)
                    categoryValue.setHasBackground(false)
                    categoryValue.setShowImage(false)
                    categoryValue.setShowRefresh(true)

                    owner
                        .binding<FragmentProductCategoryBinding>()
                        .custAllPagesView
                        .createPageList(owner.pageList, categoryValue)

                    owner.refreshView()

                } else if (result is Resource.Failure) {
                    owner.loadFailed = true
                    owner.refreshView()

                    owner
                        .binding<FragmentProductCategoryBinding>()
                        .custAllPagesView
                        .showTimeOut()
                }
            }

            else -> {
                val num = value as Int

                // Any kind other than 0 needs an Int, or the cast above throws. A count of zero or
                // less hides the label with text "0", and 3 shows a visible "3"; both paths
                // refresh the badge, which needs the activity to be a HomeActivity.
                if (num <= 0) {
                    owner
                        .binding<FragmentProductCategoryBinding>()
                        .custAllPagesView
                        .setCartText("0", View.GONE)

                    (owner.activity as HomeActivity).refreshCartBadge()
                } else {
                    owner
                        .binding<FragmentProductCategoryBinding>()
                        .custAllPagesView
                        .setCartText(num.toString(), View.VISIBLE)

                    (owner.activity as HomeActivity).refreshCartBadge()
                }
            }
        }
    }
}
