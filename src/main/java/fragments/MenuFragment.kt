/*
 * The side menu screen: a progress bar while the menu loads, then the menu's entries (CallbackDispatcher
 * 22 turns the fetched custom menu into side menu items). toSideMenuItems converts sub-entries the
 * same way, numbering each level from 0.
 */
package fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.galbevio.android.databinding.FragmentMenuBinding
import app.galbevio.android.network.models.customMenu.CustomMenuItem
import com.appmysite.baselibrary.model.AMSSideMenuItem

class MenuFragment : Fragment() {
    private var menuBinding: FragmentMenuBinding? = null
    var sideMenu: SideMenu? = null
    var isMenuLoading = true

    fun getBinding(): FragmentMenuBinding = menuBinding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentMenuBinding.inflate(inflater, container, false)
        menuBinding = binding
        sideMenu = SideMenu(requireContext()).also { binding.menuContainer.addView(it) }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        menuBinding = null
        sideMenu = null
    }

    fun finishMenuLoading() {
        isMenuLoading = false
        menuBinding?.progressBar?.visibility = View.GONE
    }

    /** The menu's entries, one line each; sub-entries are indented under their parent. */
    class SideMenu(context: Context) : LinearLayout(context) {
        init {
            orientation = VERTICAL
        }

        fun createMenuItems(items: List<AMSSideMenuItem>) {
            removeAllViews()
            addItems(items, 0)
        }

        private fun addItems(items: List<AMSSideMenuItem>, depth: Int) {
            for (item in items) {
                addView(TextView(context).apply {
                    text = item.itemName
                    setPadding(32 + 32 * depth, 24, 32, 24)
                })
                addItems(item.sideMenuSubItemList ?: emptyList(), depth + 1)
            }
        }
    }

    companion object {
        fun toSideMenuItems(children: List<CustomMenuItem>): List<AMSSideMenuItem> =
            children.mapIndexed { index, child ->
                AMSSideMenuItem().apply {
                    itemName = child.title
                    itemPosition = index.toString()
                    itemStatus = 1
                    itemType = child.type
                    itemUrl = child.url
                    postType = child.post_type
                    sideMenuSubItemList = toSideMenuItems(child.children ?: emptyList())
                    itemObject = child.`object`
                    itemObjectId = child.object_id
                    customPro = false
                }
            }
    }
}
