/*
 * The image preview opened from a home image or gallery: the images that the home screen put in
 * the activity's ImagePreviewViewModel side by side, a placeholder picture each, scrolled to the selected
 * one.
 */
package productdetails

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import callbacks.ViewUpdateRunnable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.search.ImagePreviewViewModel

class HomeChildFragment : Fragment() {
    private val imageViewModel: ImagePreviewViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(requireContext())
        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        list.layoutManager = layoutManager
        list.setBackgroundColor(Color.WHITE)
        imageViewModel.images.value?.let { model ->
            list.adapter = ImagePlaceholderAdapter(model.images.orEmpty().map { it.image })
            list.post(ViewUpdateRunnable(layoutManager, model, 0))
        }
        return list
    }
}
