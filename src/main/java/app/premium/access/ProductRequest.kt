/*
 * The purchase flow's caller: it is told when the flow fails (androidx.room.d kind 12), with a
 * title and the message to show. PurchaseFlowTask and ResultDispatcher name it PurchaseCallbacks.
 */
package app.premium.access

fun interface ProductRequest {
    fun invoke(title: String, message: String)
}

typealias PurchaseCallbacks = ProductRequest
