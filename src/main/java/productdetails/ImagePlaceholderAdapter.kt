/*
 * The images of a pager or image list: a placeholder picture filling the list for each image,
 * described by its name.
 */
package productdetails

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.galbevio.android.R

class ImagePlaceholderAdapter(private val names: List<String?>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(ImageView(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setImageResource(R.drawable.black_circle)
    }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as ImageView).contentDescription = names[position]
    }

    override fun getItemCount() = names.size
}
