/*
 * The profile screen, the Settings tab: the logged-in user's name and email over rows that open
 * edit profile, change password, orders, wishlist, bookmarks, restore purchases and the terms
 * page, and logout, which clears the stored session. Logged out, a login row opens the login
 * screen. It draws in Compose (ProfileSectionLambda runs CreateUi; each row is an IconItem). Back
 * from a tab runs the home back logic, else removes it (BackPressedCallback 13).
 */
package productdetails

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import app.config.NetworkUtils
import app.galbevio.android.R
import app.galbevio.android.network.ApiData
import app.galbevio.android.ui.activities.HomeActivity
import app.search.ActionDispatcher
import com.appmysite.baselibrary.model.AMSIconModel
import common.BackPressedCallback

open class BottomArgsFragment : Fragment() {
    private val loggedIn = mutableStateOf(false)
    private val userName = mutableStateOf("")
    private val userEmail = mutableStateOf("")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            val content = ProfileSectionLambda(this@BottomArgsFragment, 0)
            setContent { content.invoke(currentComposer, 0) }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(this, BackPressedCallback(this, 13))
    }

    /** The session may change on the screens it opens (login, edit profile, logout). */
    override fun onResume() {
        super.onResume()
        val context = requireContext()
        loggedIn.value = NetworkUtils.isLoggedIn(context)
        val profile = ApiData.getInstance().getUserProfileData(context)
        userName.value = listOfNotNull(profile?.first_name, profile?.last_name).joinToString(" ").trim()
        userEmail.value = profile?.email.orEmpty()
    }

    private fun home() = requireActivity() as HomeActivity

    private fun open(screen: Fragment) = home().addFragment(screen, addtoback = true)

    /** Clears the stored session: login, profile and web auth cookies. */
    fun logout() {
        val context = requireContext()
        context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit().putBoolean("isLoggedIn", false).commit()
        ApiData.getInstance().setLoginData(context, null)
        ApiData.getInstance().setUserProfileData(context, null)
        ApiData.getInstance().setAuthCookies(context, null)
        onResume()
    }

    @Composable
    fun CreateUi() {
        val termsUrl = ApiData.getInstance().getDefaultData(requireContext()).theme?.app_settings?.general_settings?.website_terms_conditions_page_url
        val noIcon = AMSIconModel(null)
        Column(Modifier.fillMaxWidth().background(Color.White)) {
            Text(stringResource(R.string.title_profile), Modifier.padding(16.dp), Color(0xFF212121), fontWeight = FontWeight.Bold)
            if (loggedIn.value) {
                Text(userName.value, Modifier.padding(horizontal = 16.dp), Color(0xFF212121), fontWeight = FontWeight.Medium)
                Text(userEmail.value, Modifier.padding(horizontal = 16.dp, vertical = 4.dp), Color(0xFF616161))
                IconItem(R.string.edit_profile, noIcon, "", true, onClick = { open(EditProfileFragment()) })
                IconItem(R.string.title_change_password, noIcon, "", true, onClick = { open(ChangePasswordComposeFragment()) })
                IconItem(R.string.my_orders, noIcon, "", true, onClick = { open(FilterHolder()) })
                IconItem(R.string.my_wishlist, noIcon, "", true, onClick = { ActionDispatcher(this@BottomArgsFragment, 10).invoke() })
                IconItem(R.string.my_bookmarks, noIcon, "", true, onClick = { open(BookmarkFragment()) })
            } else {
                IconItem(R.string.login_title, noIcon, "", true, onClick = { open(LoginFragment().apply { startsHomeActivity = false }) })
            }
            IconItem(R.string.restore_purchases, noIcon, "", true, onClick = { open(ActivationKeyFragment()) })
            IconItem(R.string.terms_and_conditions_string, noIcon, termsUrl.orEmpty(), !termsUrl.isNullOrEmpty(), onClick = { home().openPage("web", termsUrl) {} })
            if (loggedIn.value) IconItem(R.string.logout, noIcon, "", true, true, onClick = { logout() })
        }
    }

    /**
     * One row: the label [labelId] with [text] under it when given, after a solid placeholder for
     * [icon]; [selected] marks it in the accent colour, and it runs [onClick] only when [enabled].
     */
    @Composable
    fun IconItem(labelId: Int, icon: AMSIconModel, text: String, enabled: Boolean, selected: Boolean = false, onClick: () -> Unit) {
        val colour = if (selected) Color(0xFFC62828) else if (enabled) Color(0xFF212121) else Color(0xFF9E9E9E)
        Row(Modifier.fillMaxWidth().clickable(enabled = enabled, onClick = onClick).padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.size(20.dp).background(if (icon.iconUrl == null) colour else Color(0xFF1565C0)))
            Column(Modifier.padding(start = 16.dp)) {
                Text(stringResource(labelId), color = colour)
                if (text.isNotEmpty()) Text(text, color = Color(0xFF757575))
            }
        }
    }
}
