/*
 * A Gson TypeToken subclass that keeps the CreateOrderResponse type available at runtime for
 * parsing.
 */
package app.galbevio.android.ui.fragments

import app.galbevio.android.network.models.order.CreateOrderResponse
import com.google.gson.reflect.TypeToken

class OrderResponseType : TypeToken<CreateOrderResponse>()
