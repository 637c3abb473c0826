/*
 * Base of the plain screens opened from home: a scrolling column with the screen's title (the
 * "title" or "postTitle" argument) and the text rows that the subclass gives; a tap on a row runs
 * its action.
 */
package productdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment

abstract class TitledListFragment : Fragment() {

    /** The rows to show under the title, each with its tap action (or null). */
    open fun rows(): List<Pair<String, (() -> Unit)?>> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val column = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL; setPadding(32, 32, 32, 32) }
        val title = arguments?.getString("title") ?: arguments?.getString("postTitle")
        column.addView(TextView(requireContext()).apply { text = title.orEmpty(); textSize = 20f })
        rows().forEach { (text, action) -> addRow(text, action, column) }
        return ScrollView(requireContext()).apply { setBackgroundColor(android.graphics.Color.WHITE); addView(column) }
    }

    /** The column of the title and rows. */
    val column: LinearLayout get() = (requireView() as ScrollView).getChildAt(0) as LinearLayout

    /** Adds a text row to [parent] (the screen's column by default); a tap runs [action]. */
    fun addRow(text: String, action: (() -> Unit)?, parent: LinearLayout = column): TextView =
        TextView(requireContext()).apply {
            this.text = text
            setPadding(0, 24, 0, 24)
            action?.let { a -> setOnClickListener { a() } }
            parent.addView(this)
        }
}
