/*
 * Receives each value of a collected flow and hands it on by kind; kind 4 submits a page stream
 * of orders to the orders screen's list.
 */
package app.common

import androidx.paging.PagingData
import kotlinx.coroutines.flow.FlowCollector
import productdetails.FilterHolder

class StateCollector(private val target: Any, private val kind: Int) : FlowCollector<Any> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any) {
        when (kind) {
            4 -> (target as FilterHolder).ordersAdapter.submitData(value as PagingData<Any>)
        }
    }
}
