/*
 * A BaseFragment whose screen is told when the network comes and goes (onConnectivityOn/Off);
 * by default it does nothing with it.
 */
package productdetails

import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import app.common.ApiHelper
import common.BaseFragment

abstract class AppFragmentBase<VM : ViewModel, B : ViewBinding, R : ApiHelper> : BaseFragment<VM, B, R>() {
    open fun onConnectivityOn() {}

    open fun onConnectivityOff() {}
}
