/*
 * Stand-in for the maker's UI library, written from the app's calls: a round floating button
 * drawn from a drawable and a background colour; a tap runs the host's click action.
 */
package com.appmysite.baselibrary.floatingIcon

import android.app.Activity
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import kotlin.jvm.functions.Function0

class AMSFloatingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ImageView(context, attrs) {

    fun createFloatIcon(model: AMSFloatingModel, iconRes: Int) {
        val circle = GradientDrawable()
        circle.shape = GradientDrawable.OVAL
        circle.setColor(model.viewBackgroundColor)
        background = circle
        setImageResource(iconRes)
        visibility = VISIBLE
    }

    /** A tap passes this view to onClick; parent and anchor are where the icon sits. */
    fun setOnIconClick(parent: ViewGroup?, anchor: View?, activity: Activity?, onClick: (View) -> Unit) {
        val view = this
        val action = object : Function0<Unit> {
            override fun invoke() = onClick(view)
        }
        setOnClickListener { v -> onFloatingIconClick(action, v) }
    }

    companion object {
        @JvmStatic
        fun onFloatingIconClick(action: Function0<Unit>, v: View?) {
            action.invoke()
        }
    }
}
