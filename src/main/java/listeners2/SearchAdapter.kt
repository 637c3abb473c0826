/*
 * The recent-search list of one kind (post, page, product or custom): a row per stored query with
 * a delete button; a delete removes the query from the list and reports it to the callback.
 */
package listeners2

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class SearchAdapter(
    private val items: ArrayList<String>,
    private val context: Context,
    private val searchType: String,
    private val onChanged: (Boolean) -> Unit
) : RecyclerView.Adapter<SearchAdapter.Row>() {

    class Row(val view: LinearLayout, val query: TextView, val delete: TextView) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Row {
        val query = TextView(context).apply { setPadding(0, 24, 0, 24) }
        val delete = TextView(context).apply { text = "\u2715"; setPadding(24, 24, 0, 24) }
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(query, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(delete)
        }
        return Row(row, query, delete)
    }

    override fun onBindViewHolder(holder: Row, position: Int) {
        holder.query.text = items[position]
        holder.delete.setOnClickListener {
            val at = holder.bindingAdapterPosition
            if (at != RecyclerView.NO_POSITION) {
                items.removeAt(at)
                notifyItemRemoved(at)
                onChanged(true)
            }
        }
    }

    override fun getItemCount(): Int = items.size
}
