/*
 * One product opened from home (the product_id argument), shown by its title.
 */
package productdetails

class ProductDetailsFragment : TitledListFragment() {
    override fun rows(): List<Pair<String, (() -> Unit)?>> =
        listOfNotNull(arguments?.getString("url")?.let { it to null })
}
