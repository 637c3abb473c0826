/*
 * Captures ArrayList<CreateOrderResponse> so Gson can see the element type despite generic
 * erasure.
 */
package app.galbevio.android.ui.fragments

import app.galbevio.android.network.models.order.CreateOrderResponse
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

class OrderResponseListType : TypeToken<ArrayList<CreateOrderResponse>>()
