/*
 * The list of coupons applied to the cart: one row a coupon with its code and a remove button,
 * which hands the coupon to the cart screen's action.
 */
package adapters

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.galbevio.android.network.models.cart.CouponsAppliedProduct
import fragments.CartFragmentAction

class AppliedCouponsAdapter(
    private val context: Context,
    private val coupons: List<CouponsAppliedProduct.CouponProperties>?,
    private val onRemove: CartFragmentAction
) : RecyclerView.Adapter<CouponViewHolder>() {

    override fun getItemCount(): Int = coupons?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CouponViewHolder {
        val row = LinearLayout(context)
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val code = TextView(context)
        row.addView(code, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        val remove = TextView(context)
        remove.text = "\u2715"
        row.addView(remove)
        return CouponViewHolder(row, code, remove)
    }

    override fun onBindViewHolder(holder: CouponViewHolder, position: Int) {
        val coupon = coupons!![position]
        holder.tvCoupon.text = coupon.code
        holder.btnRemove.setOnClickListener { onRemove.invoke(coupon) }
    }
}

/** One applied coupon row. */
class CouponViewHolder(
    view: android.view.View,
    val tvCoupon: TextView,
    val btnRemove: TextView
) : RecyclerView.ViewHolder(view)
