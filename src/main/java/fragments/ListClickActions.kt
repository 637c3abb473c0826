/*
 * What a tap on a product or category card of a list does (CallbackDispatcher 6, 7, 10 to 12); the
 * screen showing the list supplies it.
 */
package fragments

import app.galbevio.android.network.models.asyncDashboard.Value

/** A category tapped: its id and name as text. */
fun interface CategoryClickAction {
    fun invoke(id: String, name: String)
}

/** A category tapped where its product count is shown: id, name and count as text. */
fun interface CategoryCountClickAction {
    fun invoke(id: String, name: String, count: String)
}

/** A product tapped. */
fun interface ProductClickAction {
    fun invoke(product: Value)
}
