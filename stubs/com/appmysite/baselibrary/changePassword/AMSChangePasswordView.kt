/*
 * Stand-in for the maker's UI library, written from the app's calls: the change-password form
 * (title bar, current, new and repeated password). It checks the fields, shows the value's error
 * texts inline, hands a valid form to the listener and shows an offline notice.
 */
package com.appmysite.baselibrary.changePassword

import android.content.Context
import android.graphics.Color
import android.text.InputType
import android.util.AttributeSet
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener

class AMSChangePasswordView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var value = AMSChangePasswordValue()
    private val titleBar = AMSTitleBar(context)
    private val offline = TextView(context)
    private val oldPassword = EditText(context)
    private val newPassword = EditText(context)
    private val reenterPassword = EditText(context)
    private val errorText = TextView(context)
    private val continueButton = Button(context)

    init {
        orientation = VERTICAL
        val pad = (16 * resources.displayMetrics.density).toInt()
        offline.text = "No internet connection"
        offline.visibility = GONE
        for (field in listOf(oldPassword, newPassword, reenterPassword)) {
            field.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        errorText.setTextColor(Color.RED)
        errorText.visibility = GONE
        continueButton.setOnClickListener { submit() }
        titleBar.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
        titleBar.setTitleBarListener(object : AMSTitleBarListener {
            override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
                value.listener?.onTitleBarLeftButtonClick(leftButton)
            }
        })
        addView(titleBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        val form = LinearLayout(context)
        form.orientation = VERTICAL
        form.setPadding(pad, pad, pad, pad)
        for (v in listOf(offline, oldPassword, newPassword, reenterPassword, errorText, continueButton)) {
            form.addView(v, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
        addView(form, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun createChangePasswordScreen(value: AMSChangePasswordValue) {
        this.value = value
        titleBar.setTitleBarHeading(value.titleBarHeading)
        oldPassword.hint = value.oldPasswordLabel
        newPassword.hint = value.newPasswordLabel
        reenterPassword.hint = value.reenterNewPasswordLabel
        continueButton.text = value.continueBtnText
    }

    fun observeInternetConnectivity(connected: Boolean) {
        offline.visibility = if (connected) GONE else VISIBLE
        continueButton.isEnabled = connected
    }

    private fun submit() {
        val current = oldPassword.text.toString()
        val new = newPassword.text.toString()
        val again = reenterPassword.text.toString()
        val limit = value.passwordCharacterLimit
        val error = when {
            current.isEmpty() -> value.oldPasswordError
            new.isEmpty() -> value.newPasswordEmptyError
            limit > 0 && new.length < limit -> value.invalidPasswordLength
            new == current -> value.sameCurrentNewPasswordError
            again.isEmpty() -> value.reenterNewPasswordEmptyError
            again != new -> value.passwordNotMatchingError
            else -> null
        }
        errorText.text = error ?: ""
        errorText.visibility = if (error == null) GONE else VISIBLE
        if (error == null) value.listener?.performChangePassword(current, new, again)
    }
}
