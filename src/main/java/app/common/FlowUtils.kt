/*
 * Collects a flow into the collector that handles its values, suspending until the flow ends or
 * the calling coroutine is cancelled.
 */
package app.common

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

object FlowUtils {
    suspend fun <T> collectWithHandler(flow: Flow<T>, handler: FlowCollector<T>) = flow.collect(handler)
}
