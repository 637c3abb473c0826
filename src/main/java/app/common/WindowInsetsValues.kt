/*
 * Collects static helpers for a shopping app client, and an abstract set of offset, margin and
 * state queries that subclasses implement for a view inside a CoordinatorLayout. The helpers
 * convert org.json trees to Kotlin collections, build request headers from API constants, and map
 * a hash enum to an HMAC algorithm name. They also resolve which in-app-purchase product gates a
 * given app module, toggle screenshot blocking on a Window, copy streams, and start coroutines or
 * threads. The only state the helpers share is the mutable timeout and retry fields in the
 * companion object, which every caller reads and writes directly.
 */
package app.common

import coroutines.CoroutineBuilders
import crypto.HashAlgorithm
import results.WrappedException
import buffers.BufferList
import threads.FunctionThread
import app.galbevio.android.network.API
import app.galbevio.android.network.models.defaultData.BottomMenuItems
import app.galbevio.android.network.models.defaultData.CustomProMenus
import app.galbevio.android.network.models.defaultData.DefaultData
import com.google.crypto.tink.internal.Serialization
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.security.NoSuchAlgorithmException
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.coordinatorlayout.widget.CoordinatorLayout
import tasks.ContinuationSink
import dispatch.SafeRunner

/**
 * Subclasses supply only the abstract view-geometry methods; every helper lives in the companion
 * and needs no instance.
 */
abstract class WindowInsetsValues : Serialization {
    companion object {
        /**
         * The timeouts are in milliseconds (3 s and 30 s). These are plain mutable statics, so one
         * caller's change is seen by all later readers.
         */
        @JvmField
        var shortTimeoutMillis = 3000L
        @JvmField
        var longTimeoutMillis = 30000L
        @JvmField
        var maxRetries = 3

        @JvmStatic
        fun throwUnwrapped(wrapper: Any?) {
            if (wrapper is WrappedException) throw wrapper.exception
        }

        @JvmStatic
        @Throws(NoSuchAlgorithmException::class)
        fun hmacAlgorithmName(hash: HashAlgorithm): String = when (hash.ordinal) {
            5 -> "HmacSha224"
            3 -> "HmacSha256"
            2 -> "HmacSha384"
            4 -> "HmacSha512"
            1 -> "HmacSha1"
            else -> throw NoSuchAlgorithmException("hash unsupported for HMAC: $hash")
        }

        @JvmStatic
        fun toList(array: JSONArray): ArrayList<Any?> {
            val result = ArrayList<Any?>(array.length())
            for (i in 0 until array.length()) {
                val value = array.opt(i)
                result.add(
                    when (value) {
                        JSONObject.NULL -> null
                        is JSONObject -> toMap(value)
                        is JSONArray -> toList(value)
                        else -> value
                    },
                )
            }
            return result
        }

        @JvmStatic
        fun toMap(obj: JSONObject): LinkedHashMap<String, Any?> {
            // A LinkedHashMap keeps entries in the order obj.keys() yielded them.
            val result = LinkedHashMap<String, Any?>()
            val keys = obj.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val value = obj.opt(key)
                result[key] =
                    when (value) {
                        JSONObject.NULL -> null
                        is JSONObject -> toMap(value)
                        is JSONArray -> toList(value)
                        else -> value
                    }
            }
            return result
        }

        @JvmStatic
        fun toStringMap(obj: JSONObject): LinkedHashMap<String, String> {
            val result = LinkedHashMap<String, String>()
            val keys = obj.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val value = obj.opt(key)
                if (value == null || value == JSONObject.NULL) continue
                result[key] = value.toString()
            }
            return result
        }

        @JvmStatic
        fun applyScreenshotPolicy(window: Window, data: DefaultData?) {
            // Missing data at any level falls back to 0, which clears the flag.
            val prevent =
                data?.theme?.app_settings?.general_settings?.prevent_screenshot ?: 0
            // Only the exact value 1 enables FLAG_SECURE. Any other number clears it, so each call
            // fully overwrites whatever the window had before.
            if (prevent == 1) {
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE,
                )
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }

        @JvmStatic
        fun orEmptyDefault(buffer: BufferList): BufferList {
            // The pool is recycled before the size check; a buffer with size 0 is replaced by the
            // shared EMPTY instance.
            buffer.pool.recycle()
            return if (buffer.size() > 0) buffer else BufferList.EMPTY
        }

        @JvmStatic
        @Throws(IOException::class)
        fun copyStream(stream: InputStream, out: FileOutputStream) {
            // Copies in 8 KiB chunks until read returns -1. Neither stream is closed here, so the
            // caller keeps ownership of both.
            val buf = ByteArray(8192)
            var len = stream.read(buf)
            while (len >= 0) {
                out.write(buf, 0, len)
                len = stream.read(buf)
            }
        }

        @JvmStatic
        fun wrapThrowable(throwable: Throwable): WrappedException = WrappedException(throwable)

        @JvmStatic
        fun findProductId(
            moduleType: String,
            data: DefaultData?,
            config: Any?,
        ): String? {
            if (data == null) return null
            val iapLinkings =
                data.theme?.subscription_add_ons?.iap?.iap_linkings ?: return null

            return when (moduleType) {
                "side_menu" -> {
                    // A "select all" linking decides the result even when its product id is null
                    iapLinkings.firstOrNull {
                        it.module_type == "side_menu" && it.select_all == true
                    }?.let { return it.product_id } ?: run {
                        // A config that is not a CustomProMenus, or has no iap_product_id, yields
                        // null.
                        val customProMenu = config as? CustomProMenus
                        val itemProductId = customProMenu?.iap_product_id
                        itemProductId?.let { pid ->
                            iapLinkings.firstOrNull {
                                it.module_type == "side_menu" && it.iap_product_id == pid
                            }?.product_id
                        }
                    }
                }
                "bottom_menu" -> {
                    iapLinkings.firstOrNull {
                        it.module_type == "bottom_menu" && it.select_all == true
                    }?.let { return it.product_id } ?: run {
                        val bottomMenuItem = config as? BottomMenuItems
                        val itemProductId = bottomMenuItem?.iap_product_id
                        itemProductId?.let { pid ->
                            iapLinkings.firstOrNull {
                                it.module_type == "bottom_menu" && it.iap_product_id == pid
                            }?.product_id
                        }
                    }
                }
                "settings" -> {
                    iapLinkings.firstOrNull {
                        it.module_type == "settings" && it.select_all == true
                    }?.let { return it.product_id } ?: run {
                        val rawSlug = config as? String
                        // Both sides are trimmed and lowercased, so a config of " Premium "
                        // matches an included id of "PREMIUM ". A blank slug never matches.
                        val normalizedSlug = rawSlug?.trim()?.lowercase()
                        if (normalizedSlug.isNullOrEmpty()) {
                            null
                        } else {
                            iapLinkings.firstOrNull { linking ->
                                linking.module_type == "settings" &&
                                    linking.included_module_id_array?.any { id ->
                                        id.trim().lowercase() == normalizedSlug
                                    } == true
                            }?.product_id
                        }
                    }
                }
                "web_view" -> {
                    val routeName = config as? String
                    // This case has no select-all shortcut, and module_value must equal the route
                    // name exactly, with no trimming or case folding.
                    routeName?.let { rn ->
                        iapLinkings.firstOrNull {
                            it.module_type == "web_view" && it.module_value == rn
                        }?.product_id
                    }
                }
                "dynamic_options" -> {
                    val menuItem = config as? Map<*, *>
                    if (menuItem == null) {
                        null
                    } else {
                        val slug = menuItem["slug"] as? String
                        val restBase = menuItem["rest_base"] as? String
                        val postType = menuItem["post_type"] as? String
                        val itemType = menuItem["item_type"] as? String
                        // item_id may arrive as Long, Int or numeric String. Both "042" and 42
                        // become 42L and then "42", which matches an included id of " 42 ".
                        val itemIdLong =
                            when (val rawId = menuItem["item_id"]) {
                                is Long -> rawId
                                is Int -> rawId.toLong()
                                is String -> rawId.toLongOrNull()
                                else -> null
                            }
                        val itemId =
                            itemIdLong?.let { value ->
                                value.toString()
                            }

                        // All four identification fields must be equal, including when both sides
                        // are null. A linking without an identification object is excluded.
                        val moduleLinkings =
                            iapLinkings.filter {
                                it.module_type == "dynamic_options" &&
                                    it.module_identification_object != null &&
                                    (it.module_identification_object!!.slug == slug) &&
                                    (it.module_identification_object!!.rest_base == restBase) &&
                                    (it.module_identification_object!!.post_type == postType) &&
                                    (it.module_identification_object!!.item_type == itemType)
                            }

                        // Linkings are checked in list order. An earlier linking that includes the
                        // item id wins over a later select_all one, while a select_all linking met
                        // first returns at once.
                        moduleLinkings.firstOrNull { linking ->
                            if (linking.select_all == true) return linking.product_id
                            val includedModuleIds = linking.included_module_id_array
                            if (itemId == null || includedModuleIds.isNullOrEmpty()) {
                                false
                            } else {
                                includedModuleIds.any { rawId -> rawId.trim() == itemId }
                            }
                        }?.product_id
                    }
                }
                "wishlist" -> {
                    // For these fixed modules, config is ignored and the first linking of that
                    // type is used.
                    iapLinkings.firstOrNull { it.module_type == "wishlist" }?.product_id
                }
                "bookmark" -> {
                    iapLinkings.firstOrNull { it.module_type == "bookmark" }?.product_id
                }
                "cart" -> {
                    iapLinkings.firstOrNull { it.module_type == "cart" }?.product_id
                }
                "chat" -> {
                    iapLinkings.firstOrNull { it.module_type == "chat" }?.product_id
                }
                "app_launch" -> {
                    iapLinkings.firstOrNull { it.module_type == "app_launch" }?.product_id
                }
                "product_category_list" -> {
                    iapLinkings.firstOrNull {
                        it.module_type == "product_category_list"
                    }?.product_id
                }
                "home_screen" -> {
                    iapLinkings.firstOrNull { it.module_type == "home_screen" }?.product_id
                }
                else -> null
            }
        }

        @JvmStatic
        fun buildHeaders(authorizationToken:String="",clientId:String):HashMap<String, String> {
            val headers = HashMap<String, String>()

            headers["Content-Type"] = "application/json"
            headers["Accept"] = "application/json"
            headers["X-App-Device-Type"] = "Android"
            headers["X-App-Ver"] = "1.0.0"
            headers["X-App-Code-Ver"] = API.APP_CODE_VERSION
            headers["UDID"] = API.UDID
            headers["AmsClientID"] = API.AMS_CLIENT_ID
            headers["AmsClientSecret"] = API.AMS_CLIENT_SECRET

            // `or` evaluates both flags, and either one being true adds the demo header.
            if (API.IS_DEMO or API.APPETIZE_BUILD) {
                headers["X-App-Demo-Token"] = "DEMO_TOKEN_PLACEHOLDER"
            }

            // The Authorization header is sent only when a non-empty token is given; the token is
            // stored as passed, with no scheme prefix added.
            if (authorizationToken.isNotEmpty()){
                headers["Authorization"] = authorizationToken
            }

            if (clientId.isNotEmpty()){
                headers["client_id"] = clientId
            }
            return headers
        }

        @JvmStatic
        fun optTrimmedString(obj: JSONObject, key: String): String? {
            // Absent keys, JSON null, and values that are blank after trimming all give null. For
            // example, "  a " gives "a" and "   " gives null.
            if (!obj.has(key) || obj.isNull(key)) return null
            return obj.optString(key).trim().takeIf { it.isNotEmpty() }
        }

        @JvmStatic
        suspend fun runInBackground(function: suspend () -> Any?): Any? =
            withContext(Dispatchers.Default) { function() }

        @JvmStatic
        fun singletonSet(element: Any?): Set<Any?> = Collections.singleton(element)

        @JvmStatic
        fun runCoroutine(block: Function2<Any?, Any?, Any?>, receiver: ContinuationSink, completion: ContinuationSink) {
            // If starting the coroutine throws, completion is first resumed with the wrapped
            // throwable, so it still receives an outcome, and then the exception is rethrown to
            // the caller.
            try {
                SafeRunner.run(
                    CoroutineBuilders.intercept(
                        CoroutineBuilders.create(
                            receiver,
                            completion,
                            block
                        )
                    ), Unit, null
                )
            } catch (e: Throwable) {
                completion.resumeWith(wrapThrowable(e))
                throw e
            }
        }

        @JvmStatic
        fun startThread(
            name: String? = null,
            priority: Int = -1,
            function: () -> Unit,
        ) {
            val thread = FunctionThread(function)

            // The default of -1, or any non-positive value, leaves the thread's inherited priority
            // unchanged.
            if (priority > 0) {
                thread.priority = priority
            }

            // A null name keeps the thread's default name.
            name?.let {
                thread.name = name
            }

            // The thread starts immediately and no handle is returned, so callers cannot join or
            // interrupt it.
            thread.start()
        }

    }
    /**
     * The remaining members form the contract a subclass must fill in: pixel offsets and their
     * limits, state and threshold checks, margin access, and pixel-to-fraction conversion for a
     * child view in a CoordinatorLayout.
     */
    abstract fun getViewOffset(child: View): Int
    abstract fun getExpandedOffset(): Int

    abstract fun getCollapsedOffset(): Int

    abstract fun getMinOffset(): Int

    abstract fun getMaxOffset(): Int
    abstract fun getParentOffset(parent: CoordinatorLayout): Int
    abstract fun getCurrentState(): Int
    abstract fun isOverThreshold(offset: Float): Boolean
    abstract fun isViewDismissible(child: View): Boolean
    abstract fun shouldSettle(child: View, yVelocity: Float): Boolean

    abstract fun isDragInRange(yVelocity: Float, peakLevel: Float): Boolean

    abstract fun applyStartMargin(params: ViewGroup.MarginLayoutParams, startMargin: Int)

    abstract fun applyMargins(params: ViewGroup.MarginLayoutParams, start: Int, end: Int)

    abstract fun getStartMargin(params: ViewGroup.MarginLayoutParams): Int

    abstract fun toFraction(pixels: Int): Float

    abstract fun getEndMargin(params: ViewGroup.MarginLayoutParams): Int
}
