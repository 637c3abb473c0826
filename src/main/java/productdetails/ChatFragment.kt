/*
 * The chat screen, opened from a chat tab, the floating chat icon or a chat link with its
 * "chat_title". Back goes first to the chat's web view (BackPressedCallback 4).
 */
package productdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.galbevio.android.databinding.FragmentChatBinding
import app.galbevio.android.network.ApiInterface
import app.network.repository.AppInitRepository
import app.search.ApiViewModel
import com.appmysite.baselibrary.webview.AMSWebView
import common.BaseFragment

class ChatFragment : BaseFragment<ApiViewModel, FragmentChatBinding, AppInitRepository>() {

    val chatView: AMSWebView?
        get() = if (view != null) binding.chatView else null

    /** True when the chat is a bottom tab, false when it was pushed over another screen. */
    val isOpenedFromTab: Boolean
        get() = arguments?.getBoolean("fromBottom") ?: false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.chatTitle.text = arguments?.getString("chat_title").orEmpty()
    }

    override fun provideApplication() = requireActivity().application

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentChatBinding.inflate(inflater, container, false)

    override fun createRepository() = AppInitRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModelClass() = ApiViewModel::class.java
}
