/*
 * One cart line in the cart list: its product name, which CartTranslationCallback replaces with the
 * translated name.
 */
package adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class CartItemViewHolder(view: View, val tvProductName: TextView) : RecyclerView.ViewHolder(view)
