/*
 * The side menu screen: a progress bar while the menu loads, then the menu's entries (MenuViewModel
 * fetches the primary and then the secondary menu, CallbackDispatcher 22 turns each into side menu
 * items). toSideMenuItems converts sub-entries the same way, numbering each level from 0. A tap on
 * an entry passes the premium gate for "side_menu", then HomeMenuCallback opens the entry.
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
import androidx.lifecycle.lifecycleScope
import app.galbevio.android.base.AppDatabase
import app.galbevio.android.dao.CallbackDispatcher
import app.galbevio.android.databinding.FragmentMenuBinding
import app.galbevio.android.network.ApiInterface
import app.galbevio.android.network.NetworkManager
import app.galbevio.android.network.RemoteDataSource
import app.galbevio.android.network.models.customMenu.CustomMenuItem
import app.galbevio.android.network.models.defaultData.CustomProMenus
import app.galbevio.android.ui.activities.HomeActivity
import app.network.repository.MenuRepository
import app.premium.access.DynamicOptionsNavigator
import app.search.MenuViewModel
import app.search.LoadPrimaryMenuCoroutine
import app.search.LoadSecondaryMenuCoroutine
import callbacks.HomeMenuCallback
import com.appmysite.baselibrary.model.AMSSideMenuItem
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class MenuFragment : Fragment() {
    private var menuBinding: FragmentMenuBinding? = null
    var sideMenu: SideMenu? = null
    var isMenuLoading = true

    fun getBinding(): FragmentMenuBinding = menuBinding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentMenuBinding.inflate(inflater, container, false)
        menuBinding = binding
        sideMenu = SideMenu(requireContext(), ::openMenuItem).also { binding.menuContainer.addView(it) }
        return binding.root
    }

    /** Loads the menu from the default data's menu address (online it is also kept for offline use). */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val url = (activity as? HomeActivity)?.defaultData?.api_version_info?.api_ams_get_menu?.apiUrl ?: return finishMenuLoading()
        val menus = MenuViewModel(MenuRepository(RemoteDataSource().buildApi(ApiInterface::class.java), AppDatabase.getDatabase(requireContext()), NetworkManager(requireContext())))
        val items = ArrayList<AMSSideMenuItem>()
        menus.primaryMenu.observe(viewLifecycleOwner) { CallbackDispatcher(22, this, items)(it) }
        menus.secondaryMenu.observe(viewLifecycleOwner) { CallbackDispatcher(22, this, items)(it) }
        viewLifecycleOwner.lifecycleScope.launch {
            LoadPrimaryMenuCoroutine(menus, url, "primary").run()
            LoadSecondaryMenuCoroutine(menus, url, "secondary").run()
        }
    }

    /** An entry's tap: the premium gate keeps an entry that an IAP linking ties to a product closed until it is owned. */
    fun openMenuItem(item: AMSSideMenuItem) {
        val home = activity as? HomeActivity ?: return
        val menu = CustomProMenus(item_type = item.itemObject, item_name = item.itemName, item_url = item.itemUrl, item_id = item.itemObjectId)
        val menuRef = Ref.ObjectRef<CustomProMenus>().apply { element = menu }
        DynamicOptionsNavigator.handleFeatureAccess(this, "side_menu", home.defaultData, menu, true, null) { HomeMenuCallback(home, menuRef, 0)() }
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
    class SideMenu(context: Context, private val onItemClick: (AMSSideMenuItem) -> Unit) : LinearLayout(context) {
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
                    setOnClickListener { onItemClick(item) }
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
