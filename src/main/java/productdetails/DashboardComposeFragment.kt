/*
 * The dashboard screen's requests and image loads, as SendFetchCoroutine, SendRefreshCoroutine,
 * SendSyncCoroutine and ValueImageLoadCoroutine hand them on: each request is queued in order, and
 * a product image is given to its ImageLoadCallback (a placeholder, as the app shows images).
 * No screen of the app creates it: the first commit holds no dashboard screen, so nothing reads
 * the queued requests and every image is a fixed grey. It exists only so that those coroutines
 * compile.
 */
package productdetails

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment

class DashboardComposeFragment : Fragment() {
    /** The requests queued so far, oldest first. */
    val requests = ArrayList<Any>()

    fun enqueue(request: Any) {
        requests.add(request)
    }

    /** Gives [callback] the image of the product [id]. */
    fun loadImage(id: String, callback: ImageLoadCallback) = callback(ColorDrawable(Color.LTGRAY))
}

/** A request to fetch the dashboard. */
class PendingFetchRequest

/** A request to refresh the dashboard. */
class RefreshRequest

/** Shows a loaded image in [imageView] and its [layout]; without an image the layout is hidden. */
class ImageLoadCallback(private val imageView: ImageView, private val layout: RelativeLayout, private val kind: Int) : (Drawable?) -> Unit {
    override fun invoke(image: Drawable?) {
        imageView.setImageDrawable(image)
        layout.visibility = if (image == null) View.GONE else View.VISIBLE
    }
}
