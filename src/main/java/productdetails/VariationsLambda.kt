/*
 * Hands the attribute rows that ProductDetailsViewModel.getAllVariations works out to the product
 * details screen (kind 1), which shows one row of choices per attribute.
 */
package productdetails

import app.galbevio.android.network.models.asyncDashboard.Attribute

class VariationsLambda(private val fragment: ProductDetailsFragment, private val kind: Int) : (List<Attribute>) -> Unit {
    override fun invoke(attributes: List<Attribute>) {
        if (kind == 1) fragment.showAttributeChoices(attributes)
    }
}
