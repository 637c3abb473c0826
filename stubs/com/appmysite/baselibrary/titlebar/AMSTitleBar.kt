/*
 * Stand-in for the maker's UI library, written from the app's calls: a title bar with a left
 * button (back or menu), a title or search field in the centre and right buttons (search, cart
 * with a count). Clicks and search input go to the AMSTitleBarListener.
 */
package com.appmysite.baselibrary.titlebar

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

class AMSTitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    enum class LeftButtonType { NONE, BACK, MENU }

    enum class RightButtonType { NONE, SEARCH, CART }

    enum class CenterType { TITLE, SEARCH }

    private var listener: AMSTitleBarListener? = null
    private var leftType = LeftButtonType.BACK
    private val leftButton = TextView(context)
    private val titleView = TextView(context)
    private val searchField = EditText(context)
    private val clearButton = TextView(context)
    private val rightContainer = LinearLayout(context)
    private val cartCount = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val pad = (12 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)

        leftButton.setPadding(0, 0, pad, 0)
        leftButton.setOnClickListener { onLeftClicked() }
        addView(leftButton)

        titleView.textSize = 18f
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))

        searchField.hint = "Search"
        searchField.isSingleLine = true
        searchField.imeOptions = EditorInfo.IME_ACTION_SEARCH
        searchField.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) listener?.onSearchBarClicked() }
        searchField.setOnClickListener { listener?.onSearchBarClicked() }
        searchField.setOnEditorActionListener { _, _, _ ->
            listener?.onSearchFinished(searchField.text.toString())
            true
        }
        searchField.visibility = GONE
        addView(searchField, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))

        clearButton.text = "\u2715"
        clearButton.setPadding(pad, 0, 0, 0)
        clearButton.setOnClickListener {
            searchField.setText("")
            listener?.onSearchClearClicked()
        }
        clearButton.visibility = GONE
        addView(clearButton)

        rightContainer.orientation = HORIZONTAL
        addView(rightContainer)
        cartCount.visibility = GONE
        setLeftButton(LeftButtonType.BACK)
    }

    fun setTitleBarListener(listener: AMSTitleBarListener?) {
        this.listener = listener
    }

    fun setLeftButton(type: LeftButtonType) {
        leftType = type
        leftButton.text = when (type) {
            LeftButtonType.BACK -> "\u2190"
            LeftButtonType.MENU -> "\u2261"
            LeftButtonType.NONE -> ""
        }
        leftButton.visibility = if (type == LeftButtonType.NONE) GONE else VISIBLE
    }

    fun setRightButton(type: RightButtonType) {
        setRightButton(listOf(type))
    }

    fun setRightButton(types: List<RightButtonType>) {
        rightContainer.removeAllViews()
        (cartCount.parent as? LinearLayout)?.removeView(cartCount)
        for (type in types) {
            if (type == RightButtonType.NONE) continue
            val button = TextView(context)
            button.text = if (type == RightButtonType.SEARCH) "\uD83D\uDD0D" else "\uD83D\uDED2"
            button.setPadding(resources.displayMetrics.density.toInt() * 12, 0, 0, 0)
            button.setOnClickListener {
                listener?.onRightButtonClick(type)
                if (type == RightButtonType.CART) listener?.onMenuCartClick()
            }
            rightContainer.addView(button)
            if (type == RightButtonType.CART) rightContainer.addView(cartCount)
        }
    }

    fun setCenterType(type: CenterType) {
        val search = type == CenterType.SEARCH
        searchField.visibility = if (search) VISIBLE else GONE
        clearButton.visibility = if (search) VISIBLE else GONE
        titleView.visibility = if (search) GONE else VISIBLE
    }

    fun setTitleBarHeading(title: String?) {
        titleView.text = title ?: ""
    }

    fun setTitleBarStaticHeading(title: String?) {
        titleView.text = title ?: ""
    }

    fun setTitle(title: String?) {
        titleView.text = title ?: ""
    }

    fun setTitleVisibility(visibility: Int, animate: Boolean) {
        titleView.visibility = visibility
    }

    /** Shows the cart count next to the cart button, with the given View visibility. */
    fun setCartText(text: String?, visibility: Int) {
        cartCount.text = text ?: ""
        cartCount.visibility = visibility
    }

    private fun onLeftClicked() {
        listener?.onLeftButtonClick(leftType)
        when (leftType) {
            LeftButtonType.BACK -> listener?.onBackButtonClick()
            LeftButtonType.MENU -> listener?.onMenuClick()
            LeftButtonType.NONE -> Unit
        }
    }

}
