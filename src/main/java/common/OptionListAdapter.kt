/*
 * A list adapter over a plain list: each row is inflated from the given layout, whose root is a
 * check box showing the item's name and selection; a tap hands the item to the callback and
 * redraws the row. submitList swaps in another list, such as a search's matches.
 */
package common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import app.galbevio.android.network.models.checkoutFields.MultipleOptionData

class OptionListAdapter(
    private val layout: Int,
    private var items: List<*>,
    private val paged: Boolean,
    private val callback: (Any?) -> Any?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun submitList(list: List<*>) {
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position] as MultipleOptionData
        val row = holder.itemView as CompoundButton
        row.text = item.name
        row.isChecked = item.isSelected
        row.setOnClickListener { _: View ->
            callback(item)
            notifyItemChanged(holder.bindingAdapterPosition)
        }
    }
}
