/*
 * Adapts one Kotlin lambda to several Java callback interfaces: window insets, activity results,
 * color-space functions, paging transforms and task completion. The constructor's kind number
 * picks which static helper each interface method forwards to. The insets path ignores kind and
 * always builds a combined safe-area value for the lambda.
 */
package app.config

import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCallerKt
import androidx.arch.core.util.Function
import androidx.compose.ui.graphics.colorspace.DoubleFunction
import androidx.compose.ui.graphics.colorspace.Rgb
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.paging.DataSource
import androidx.paging.ItemKeyedDataSource
import androidx.paging.PageKeyedDataSource
import androidx.paging.PositionalDataSource
import com.appmysite.baselibrary.mergeapp.AMSMergeComposeView
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.math.max

class SwitchedCallback(private val callback: (Any?) -> Any?, private val kind: Int) :
    OnApplyWindowInsetsListener, ActivityResultCallback<Any?>,
    DoubleFunction, androidx.arch.core.util.Function<Any?, Any?>, OnCompleteListener<Any?> {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val s = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val d = insets.getInsets(WindowInsetsCompat.Type.displayCutout())
        val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
        // Each side takes the larger of the system-bar and display-cutout insets, so a cutout
        // deeper than the status bar wins. For example, a bar top of 63 and a cutout top of 80
        // give 80. The keyboard bottom is passed separately, not merged.
        val safeInsets = SafeAreaInsetValues(
            max(s.left, d.left),
            max(s.top, d.top),
            max(s.right, d.right),
            max(s.bottom, d.bottom),
            imeInsets.bottom
        )
        callback(safeInsets)
        return WindowInsetsCompat.CONSUMED
    }

    override fun onActivityResult(result: Any?) {
        // Kind 1 selects one helper, and every other kind selects the second.
        when (kind) {
            1 -> ActivityResultCallerKt.a(result, callback)
            else -> ActivityResultCallerKt.b(result, callback)
        }
    }

    /**
     * Kinds 3, 4 and 5 each pick their own helper, and all other kinds fall to the default.
     */
    override fun invoke(p1: Double): Double = when (kind) {
        3 -> Rgb.f(callback, p1)
        4 -> Rgb.k(callback, p1)
        5 -> Rgb.m(callback, p1)
        else -> Rgb.c(callback, p1)
    }

    /**
     * Kind 17 routes to the register handler, and any other kind routes to the login handler.
     */
    override fun onComplete(p0: Task<Any?>) = when (kind) {
        17 -> AMSMergeComposeView.onRegisterComplete(callback, p0)
        else -> AMSMergeComposeView.onLoginComplete(callback, p0)
    }

    /**
     * Every kind except 7 casts p1 to List, so those kinds require a list argument; anything else
     * throws ClassCastException.
     */
    override fun apply(p1: Any?): Any? = when (kind) {
        7 -> DataSource.a(p1, callback)
        8 -> DataSource.b(p1 as List<*>, callback)
        9 -> DataSource.Factory.a(p1 as List<*>, callback)
        10 -> DataSource.Factory.c(p1 as List<*>, callback)
        11 -> ItemKeyedDataSource.c(p1 as List<*>, callback)
        12 -> ItemKeyedDataSource.d(p1 as List<*>, callback)
        13 -> PageKeyedDataSource.d(p1 as List<*>, callback)
        14 -> PageKeyedDataSource.c(p1 as List<*>, callback)
        15 -> PositionalDataSource.c(p1 as List<*>, callback)
        else -> PositionalDataSource.e(p1 as List<*>, callback)
    }

}
