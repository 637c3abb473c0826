/*
 * Handles callbacks for the shipping-details fragment, chosen by kind. Kind 0 consumes a profile
 * Resource. On success it hides the progress bar, starts a language-model download that reports
 * back through kind 1, saves the profile as JSON, marks the user logged in and redisplays the
 * fragment. On failure it hides the bar and toasts the error. Kind 1 and kinds above 3 toast the
 * string, kind 2 shows a snackbar, and kind 3 draws a dashed separator in a DrawScope.
 */
package productdetails

import android.view.View
import android.widget.Toast
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import app.config.AppUtils
import app.galbevio.android.R
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.Resource
import app.galbevio.android.ui.activities.HomeActivity
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.google.gson.Gson

class ResourceHandler(val fragment: ShippingDetailsFragmentCompose, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val result = value as Resource<*>

                when (result) {

                    is Resource.Success -> {
                        fragment.binding.progressBar.visibility = View.GONE
                        val language = fragment.getString(R.string.shippingdetailslang)
                        AMSLanguageUtils.downloadLanguageStaticModel(language, ResourceHandler(fragment, 1))
                        val context = fragment.requireContext()
                        // Stores result.value serialized by Gson, so the saved profile mirrors
                        // this response.
                        ApiData.getInstance().setUserProfileData(context, Gson().toJson(result.value))
                        fragment.profileViewModel.value.loggedIn.value =  true
                        (fragment.requireActivity() as HomeActivity).displayFragment(fragment)
                    }

                    is Resource.Failure -> {
                        fragment.binding.progressBar.visibility = View.GONE
                        // When errorBody or its message is null, the something_went_wrong text is
                        // toasted.
                        val errorResponse = result.errorBody?.message
                        // isAdded guards requireContext, which throws on a detached fragment.
                        if (fragment.isAdded) Toast.makeText(fragment.requireContext(),
                            errorResponse ?: fragment.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                    }
                }
            }
            1 -> {
                if (fragment.isAdded) Toast.makeText(fragment.requireContext(), value as String, Toast.LENGTH_SHORT).show()
            }
            2 -> {
                AppUtils.showSnackbar(fragment, value as String)
            }
            3 -> {
                val scope = value as DrawScope
                with(scope) {
                    // The dash pattern is 10px on and 10px off from phase 0, drawn along the top
                    // edge from x=0 to the full width.
                    drawLine(
                        color = fragment.dashColor,
                        start = Offset(0f, 0f),
                        end = Offset(size.width, 0f),
                        pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f)
                    )
                }
            }
            else -> {
                if (fragment.isAdded) Toast.makeText(fragment.requireContext(), value as String, Toast.LENGTH_SHORT).show()
            }
        }
        return Unit
    }
}
