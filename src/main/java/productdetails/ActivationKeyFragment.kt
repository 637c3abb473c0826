/*
 * The restore-purchases screen, opened from the profile screen: Restore asks the store for the
 * user's purchases (QueryPurchasesSuspendLambda, PremiumManager) and shows how many it found. With
 * no store here it finds none, and premium features stay closed.
 */
package productdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.galbevio.android.BaseApplication
import app.galbevio.android.R
import kotlinx.coroutines.launch

class ActivationKeyFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val result = TextView(context)
        val restore = Button(context).apply { text = getString(R.string.restore_purchases) }
        restore.setOnClickListener {
            restore.isEnabled = false
            viewLifecycleOwner.lifecycleScope.launch {
                val found = QueryPurchasesSuspendLambda(requireActivity().application as BaseApplication, this@ActivationKeyFragment).invoke(this) as Int
                result.text = if (found == 0) getString(R.string.no_purchases_found) else getString(R.string.purchases_restored, found)
                restore.isEnabled = true
            }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(0xFFFFFFFF.toInt())
            setPadding(48, 48, 48, 48)
            addView(TextView(context).apply { text = getString(R.string.restore_purchases); textSize = 20f })
            addView(restore)
            addView(result)
        }
    }
}
