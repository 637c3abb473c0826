/*
 * Collects stateless helpers used across screens: lenient number parsing and rounding that fall
 * back to zero instead of throwing, and HTML-to-text conversion. It also has shortcuts for view
 * visibility and the keyboard, plus Snackbar and Toast display that skip fragments without a view
 * or host. Image loading pairs an animated shimmer placeholder with a Coil request. Two logging
 * extensions send errors through Sentry's logcat adapter. Everything lives on one object with no
 * state, so the functions can be called in any order.
 */
package app.config

import android.content.Context
import android.graphics.Paint
import android.text.Html
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import app.galbevio.android.ui.activities.HomeActivity
import common.BaseFragment
import coil.Coil
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import com.appmysite.baselibrary.utils.AMSThemeColorUtils
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerDrawable
import com.google.android.material.snackbar.Snackbar
import io.sentry.android.core.SentryLogcatAdapter
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.round

object AppUtils {

    /**
     * Removes all HTML tags and returns clean plain text.
     *
     * Example:
     * "<b>Hello</b>" -> "Hello"
     */
    fun stripHtml(htmlText: String?): String {
        // Null input becomes an empty string, and entities are decoded too, so "a &amp; b" yields
        // "a & b".
        return Html.fromHtml(htmlText ?: "", Html.FROM_HTML_MODE_LEGACY).toString()
    }

    /**
     * Rounds a numeric value based on selected mode.
     *
     * ceil   → rounds up
     * floor  → rounds down
     * round  → nearest whole number
     */
    fun roundValue(rounding: String, value: Double): Double {
        // kotlin.math.round rounds halves to the even neighbour, so 2.5 gives 2.0 but 3.5 gives
        // 4.0, while ceil and floor give 3.0 and 2.0 for 2.5. Mode names are case-sensitive, and
        // any other string returns 0.0 rather than the input.
        return when (rounding) {
            "ceil" -> ceil(value)
            "floor" -> floor(value)
            "round" -> round(value)
            else -> 0.0
        }
    }

    /**
     * Converts string to Float safely.
     * Returns 0f if conversion fails.
     */
    fun parseFloatOrZero(value: String?): Float {
        return try {
            // A null value fails the non-null assertion, and the catch turns that into 0f, just as
            // it does for text such as "abc".
            value!!.toFloat()
        } catch (e: Exception) {
            0f
        }
    }

    /**
     * Safely converts string to Double.
     * Returns 0.0 for empty or invalid values.
     */
    fun parseDoubleSafe(value: String): Double {
        if (value.isEmpty()) return 0.0
        return try {
            // Failures such as "12abc" print a stack trace and return 0.0.
            value.toDouble()
        } catch (e: Exception) {
            e.printStackTrace()
            0.0
        }
    }

    /**
     * Converts string to Double with strict formatting.
     *
     * Uses US locale format (decimal as ".")
     *
     * Example format: "%.2f"
     */
    fun parseFormattedDouble(value: String?, pattern: String): Double {
        if (value.isNullOrEmpty()) return 0.0
        return try {
            // The value is formatted with pattern and parsed back, so "3.14159" with "%.2f"
            // becomes "3.14" and then 3.14. Locale.US keeps the decimal separator a dot so the
            // parse succeeds. A pattern that cannot take a double, such as "%d", throws and yields
            // 0.0.
            String.format(Locale.US, pattern, value.toDouble()).toDouble()
        } catch (e: Exception) {
            e.printStackTrace()
            0.0
        }
    }

    /**
     * Returns given string if not empty,
     * otherwise returns empty string.
     */
    fun String.nonEmptyOrEmpty(): String {
        return if (this.isEmpty()) "" else this
    }

    /**
     * Sets view visibility to VISIBLE.
     */
    @JvmName("showView")
    fun show(view: View) = view.show()

    @JvmName("hideView")
    fun hide(view: View) = view.hide()

    @JvmName("setViewVisible")
    fun setVisible(view: View, isVisible: Boolean) = view.setVisible(isVisible)

    fun View.hide() {
        this.visibility = View.GONE
    }

    /**
     * Sets view visibility to VISIBLE.
     */
    fun View.show() {
        this.visibility = View.VISIBLE
    }

    /**
     * Converts visibility boolean to View visibility.
     *
     * true  → VISIBLE
     * false → GONE
     */
    fun View.setVisible(isVisible: Boolean) {
        this.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Checks if a list is safe to use.
     * Returns true only if:
     *  - list is not null
     *  - list has at least one item
     *
     * Prevents accidental null or empty access.
     */
    fun <T> isNotEmpty(list: List<T>?): Boolean {
        // Returns false both for null and for a list with zero items.
        return !list.isNullOrEmpty()
    }

    /**
     * Hides the soft keyboard if it is currently visible.
     *
     * Safely handles cases where the Fragment or its view is not attached.
     */
    fun Fragment.hideKeyboard() {
        // Returns without action when the fragment has no view or is detached from its activity.
        val view = view ?: return
        val activity = activity ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE)
            as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Checks whether the given value equals 1.
     *
     * Returns:
     *  - true if value is exactly 1
     *  - false for null or any other integer
     *
     * Null-safe and prevents accidental type misuse.
     */
    fun isValueOne(value: Int?): Boolean {
        // Comparing the nullable Int with 1 gives false for null without a separate check.
        return value == 1
    }

    /**
     * Loads a network image into this ImageView using a shimmer placeholder.
     *
     * Features:
     * - Displays a runtime shimmer loading effect while the image loads.
     * - Loads the provided [url] using Coil.
     * - Shows an error/fallback drawable if loading fails.
     * - Applies rounded corners transformation for a modern UI style.
     *
     * This improves user experience by:
     * - Preventing blank spaces during image loading.
     * - Providing visual loading feedback.
     * - Maintaining consistent image styling across screens.
     *
     * @param url Network image URL to load into the ImageView.
     */
    fun ImageView.loadShimmerImage(url: String) {

        // Builds an alpha shimmer that sweeps left to right over 1800 ms. Auto start makes the
        // placeholder animate as soon as it is drawn.
        val anim = Shimmer.AlphaHighlightBuilder()
            .setDuration(1800)
            .setBaseAlpha(0.7f)
            .setHighlightAlpha(0.6f)
            .setDirection(Shimmer.Direction.LEFT_TO_RIGHT)
            .setAutoStart(true)
            .build()

        val placeHolderDrawable = ShimmerDrawable().apply {
            setShimmer(anim)
        }

        // The error drawable is looked up from the theme resource id when the request is built,
        // before any loading starts. The corner radius of 16 is in pixels.
        val imageRequest = ImageRequest.Builder(context)
            .data(url)
            .target(this)
            .placeholder(placeHolderDrawable)
            .error(
                ResourcesCompat.getDrawable(
                    resources,
                    AMSThemeColorUtils.placeHolderImage,
                    null
                )
            )
            .transformations(
                RoundedCornersTransformation(16F)
            )
            .build()

        // Enqueue returns at once, and the image reaches this view later through the request
        // target.
        Coil.imageLoader(context).enqueue(imageRequest)

    }

    /**
     * Global Sentry logging helper for HomeActivity.
     */
    fun HomeActivity.logHomeError(text: String) {
        // The tag is always HomeActivity's class name, even when this is called on a subclass
        // instance.
        SentryLogcatAdapter.e(
            HomeActivity::class.java.name,
            text
        )
    }

    /**
     * Global Sentry logging helper for Fragments.
     */
    fun BaseFragment<*, *, *>.logActivityError(text: String) {
        // Unlike logHomeError, the tag is the runtime class name, so each fragment subclass logs
        // under its own name.
        SentryLogcatAdapter.e(
            this::class.java.name,
            text
        )
    }

    /**
     * Rounds a float value to exactly 2 decimal places (plain rounding).
     * Does NOT use commas or special locale formatting.
     *
     * @param value The number to round.
     * @return Rounded value with 2 decimal places.
     */
    fun round2Decimals(value: Float): Float {
        // Formatting with Locale.ENGLISH keeps a dot as the decimal separator so toFloat can parse
        // it back. For example, 1.006f becomes "1.01" and then 1.01f, stored as the nearest float.
        return String.format(Locale.ENGLISH, "%.2f", value).toFloat()
    }

    /**
     * Displays a short-duration Material Snackbar.
     *
     * Behavior:
     * - Does nothing if the Fragment has no view
     * - Automatically detects and attaches it to the correct parent view
     *
     * @param text The text to show inside the snackbar.
     */
    fun Fragment.showSnackbar(text: String) {
        // Without a view there is nothing to anchor the Snackbar to, so the call does nothing.
        val view = view ?: return
        val formattedText = text

        Snackbar.make(view, formattedText, Snackbar.LENGTH_SHORT).apply {
            show()
        }
    }

    /**
     * Displays a short-duration Toast message.
     *
     * The Toast is shown only if the Fragment is currently added
     * to its activity to prevent context-related crashes.
     *
     * @param message The message to display in the Toast.
     */
    fun Fragment.showToast(message: String?) {
        // isAdded guards requireContext, which would throw on a detached fragment.
        if (isAdded) {
            Toast.makeText(
                requireContext(),
                message,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    @JvmName("showSnackbarOn")
    fun showSnackbar(fragment: Fragment, text: String) = fragment.showSnackbar(text)

    /**
     * Displays a strike-through (crossed-out) text on this TextView.
     *
     * This is commonly used to indicate original prices or
     * deleted/unavailable values in the UI.
     *
     * @param value The text to display with strike-through styling.
     */
    fun TextView.setStrikeText(value: String) {
        paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        this.text = value
    }

}
