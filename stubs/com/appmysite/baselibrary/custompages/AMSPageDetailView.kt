/*
 * Stand-in for the maker's UI library, written from the app's calls: a page's text, with taps on
 * a link opening it in the browser.
 */
package com.appmysite.baselibrary.custompages

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

class AMSPageDetailView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextView(context, attrs) {

    companion object {
        /** A tap on the page takes the focus, so the keyboard of an earlier field closes. */
        @JvmStatic
        fun onPageDetailClick(view: AMSPageDetailView, v: View?) {
            view.requestFocus()
        }

        /** On the lift of a touch, opens the link; returns whether the touch was used. */
        @JvmStatic
        fun a(view: AMSPageDetailView, url: String, v: View?, event: MotionEvent?): Boolean {
            if (event?.action != MotionEvent.ACTION_UP || url.isEmpty()) return false
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return try {
                view.context.startActivity(intent)
                true
            } catch (e: Exception) {
                false
            }
        }
    }
}
