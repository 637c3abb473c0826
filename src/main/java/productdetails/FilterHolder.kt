/*
 * The orders screen: the signed-in user's orders, loaded page by page from the orders endpoint
 * (OrderListViewModel, through OrdersPagingSource) into a list that pull-to-refresh reloads. Every
 * loaded page tells it whether the list is empty (an empty page or a failed load), and the screen
 * keeps that state for its empty view. A tapped order opens its details.
 */
package productdetails

import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.galbevio.android.R
import app.galbevio.android.databinding.FragmentMyOrdersBinding
import app.galbevio.android.network.ApiData
import app.galbevio.android.network.ApiInterface
import app.galbevio.android.network.RemoteDataSource
import app.galbevio.android.network.models.order.CreateOrderResponse
import app.network.repository.MiscRepository
import app.search.OrderListViewModel
import app.galbevio.android.ui.activities.HomeActivity
import common.BackPressedCallback
import kotlinx.coroutines.launch

open class FilterHolder : Fragment() {
    /** True after the last load found no orders or failed. */
    var isEmptyState = false
        private set

    /** Opened as a bottom bar tab (the "fromBottom" argument HomeActivity gives its tabs). */
    val isFromBottomMenu: Boolean get() = arguments?.getBoolean("fromBottom") == true

    private var viewBinding: FragmentMyOrdersBinding? = null

    private val pagedViewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                OrderListViewModel(MiscRepository(RemoteDataSource().buildApi(ApiInterface::class.java))) as T
        })[OrderListViewModel::class.java]
    }

    /** One row per order: its number, status and total. */
    val ordersAdapter = object : PagingDataAdapter<Any, RecyclerView.ViewHolder>(OrderDiff) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(32, 24, 32, 24) }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val order = getItem(position) as? CreateOrderResponse ?: return
            (holder.itemView as TextView).text =
                holder.itemView.context.getString(R.string.order_summary, order.id.toString(), order.status, order.total)
            holder.itemView.setOnClickListener { openOrder(order) }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> binding(): T = viewBinding as T

    @Suppress("UNCHECKED_CAST")
    fun <T> getViewModel(): T = pagedViewModel as T

    /** One loading placeholder row of the orders list, drawn by OrderShimmerItemContent. */
    @Composable
    fun renderItem(index: Int) {
        Box(Modifier.fillMaxWidth().height(72.dp).padding(8.dp).background(Color.LightGray))
    }

    /**
     * The filter bar and the second bar of the list and their item [index], as placeholder rows;
     * RecomposeUpdateLambda and RecomposeParamLambda redraw them.
     */
    @Composable fun renderFilterBar() = renderItem(0)
    @Composable fun renderSecondaryBar() = renderItem(0)
    @Composable fun renderFilterAt(index: Int) = renderItem(index)
    @Composable fun renderSecondaryAt(index: Int) = renderItem(index)

    /** A tapped order opens its details (MyOrdersFragment). */
    private fun openOrder(order: CreateOrderResponse) {
        (activity as? HomeActivity)?.addFragment(MyOrdersFragment().apply {
            arguments = Bundle().apply {
                putString("order_id", order.id.toString())
                putString("order_key", order.order_key)
            }
        }, addtoback = true)
    }

    fun updateEmptyState(isEmpty: Boolean) {
        isEmptyState = isEmpty
    }

    private val backPressedCallback = BackPressedCallback(this, 9)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    /** Hidden under an order's details (still STARTED), the list leaves Back to the screen on top. */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        backPressedCallback.isEnabled = !hidden
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentMyOrdersBinding.inflate(inflater, container, false).also { viewBinding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding<FragmentMyOrdersBinding>()
        val defaultData = ApiData.getInstance().getDefaultData(requireContext())
        val login = ApiData.getInstance().getLoginData(requireContext())
        pagedViewModel.ordersUrl = defaultData.api_version_info?.api_ams_wc_get_orders?.apiUrl.orEmpty()
        pagedViewModel.authorization = "${login?.token_type} ${login?.access_token}"
        pagedViewModel.ordersScreen = this
        binding.rvOrders.layoutManager = LinearLayoutManager(requireContext())
        binding.rvOrders.adapter = ordersAdapter
        binding.rvOrders.addOnScrollListener(SwipeRefreshScrollListener(this))
        binding.swipeRefresh.setOnRefreshListener {
            binding.swipeRefresh.isRefreshing = false
            ordersAdapter.refresh()
        }
        viewLifecycleOwner.lifecycleScope.launch { OrdersFlowCollector(this@FilterHolder)(this) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }

    private object OrderDiff : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any) =
            (oldItem as? CreateOrderResponse)?.id == (newItem as? CreateOrderResponse)?.id
        override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
    }
}
