/*
 * Stand-in for the maker's UI library, written from the app's calls: a plain container view whose
 * minimum height the host sets from its width.
 */
package com.appmysite.baselibrary.composeview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class AmsComposeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
