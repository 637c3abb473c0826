/*
 * The image preview opened from a home image or gallery: it lists the images that the home
 * screen put in the activity's CartViewModel, from the selected one on.
 */
package productdetails

import androidx.fragment.app.activityViewModels
import app.search.CartViewModel

class HomeChildFragment : TitledListFragment() {
    private val imageViewModel: CartViewModel by activityViewModels()

    override fun rows(): List<Pair<String, (() -> Unit)?>> {
        val model = imageViewModel.images.value ?: return emptyList()
        return model.images.orEmpty().drop(model.selectedIndex).mapNotNull { it.image?.let { url -> url to null } }
    }
}
