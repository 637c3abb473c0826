/*
 * Routes a system back press to the screen-specific behaviour chosen by type, casting target to
 * the fragment or activity that behaviour needs. The callback is created enabled, so it takes
 * every back press as soon as it is registered with a dispatcher. Most branches share one pattern:
 * inside HomeActivity the fragment is removed through removeFragment, or the home back logic runs;
 * any other host pops its fragment manager's back stack. Most branches wrap their work in
 * try/catch and only print the stack trace, so a failing cast or a detached fragment whose
 * requireActivity throws leaves the press handled with no effect.
 */
package common

import androidx.activity.OnBackPressedCallback
import app.galbevio.android.ui.activities.HomeActivity
import app.galbevio.android.ui.activities.MainActivity
import io.sentry.android.core.SentryLogcatAdapter
import productdetails.BackStackFragment
import productdetails.ChatFragment
import productdetails.FilterHolder
import productdetails.HomeRedirectFragment
import productdetails.HomeChildFragment
import productdetails.BottomArgsFragment
import productdetails.BottomBarFragment
import productdetails.AttributeFragment
import productdetails.LoadableFragment
import productdetails.LoginFragment
import productdetails.NavigationFragment
import productdetails.ProductDetailsFragment
import productdetails.DetailFragment
import productdetails.PageFragment
import productdetails.TransactionRecord

// Back-press handling selected by [type] for [target].
class BackPressedCallback(
    val target: Any,
    val type: Int,
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        when (type){
          // Delegates entirely to the base fragment's own onBack.
          0 -> (target as BaseFragment<*, *, *>).onBack()
          1 -> try{
            (target as HomeActivity).onHomeBackPressed()
          }catch (e2: Exception) {
              e2.printStackTrace()
          }
          2 -> {
              (target as NavigationFragment).let {
                  try{
                      // HomeActivity manages its fragments through removeFragment, so only other
                      // hosts fall back to popBackStack.
                      when(it.requireActivity()){
                          is HomeActivity -> (it.requireActivity() as HomeActivity).removeFragment(it)
                          else -> it.requireActivity().supportFragmentManager.popBackStack()
                      }
                  }catch (e2: Exception) {e2.printStackTrace()}
              }

          }

          3 -> {
                  (target as HomeRedirectFragment).let {
                      try{
                          // finishAffinity closes this activity and every activity below it in the
                          // same task, so the app exits instead of going back.
                          it.requireActivity().finishAffinity()
                      }catch (e2: Exception){
                          e2.printStackTrace()
                      }
                  }
          }

          4 -> (target as ChatFragment).let {
              try{
                  // Gives the chat view the press first when it exists. A chat opened from a tab
                  // then runs the home back logic; any other chat switches to tab 0 and removes
                  // itself. Outside HomeActivity the casts throw, and the catch ends the handling
                  // there.
                  it.chatView?.onBackPressed()
                  if (it.isOpenedFromTab){
                      (it.requireActivity() as HomeActivity).onHomeBackPressed()
                  }else{
                      (it.requireActivity() as HomeActivity).selectTab(0)
                      (it.requireActivity() as HomeActivity).removeFragment(it)
                  }
              }catch (e2: Exception) {e2.printStackTrace()}
          }

          5 -> (target as AttributeFragment).let{
              try{
                  // Inside HomeActivity the home back logic runs, and inside MainActivity the
                  // whole task closes. Any other host ignores the press.
                  when(it.requireActivity()){
                      is HomeActivity -> {
                          (it.requireActivity() as HomeActivity).onHomeBackPressed()
                      }
                      is MainActivity -> {
                          (it.requireActivity() as MainActivity).finishAffinity()
                      }
                  }
              }catch (e2: Exception){
                  e2.printStackTrace()
              }
          }

          6 -> (target as BackStackFragment).let {
              try {
                  when (it.requireActivity()) {
                      is HomeActivity -> (it.requireActivity() as HomeActivity).removeFragment(it)
                      else -> it.requireActivity().supportFragmentManager.popBackStack()
                  }
              }catch (e2: Exception){
                  e2.printStackTrace()
              }
          }

          7 -> (target as HomeChildFragment).let {
              try {
                  when (it.requireActivity()) {
                      is HomeActivity -> {
                          (it.requireActivity() as HomeActivity).prepareForReturn()
                          (it.requireActivity() as HomeActivity).removeFragment(it)
                      }
                      else -> it.requireActivity().supportFragmentManager.popBackStack()
                  }
              }catch (e2: Exception){
                  e2.printStackTrace()
              }
          }

          8 -> (target as LoginFragment).let {
              try{
                  // exitOnDismiss picks between the sign-in dialog path and the normal navigation
                  // path.
                  val showAsDialog =
                      it.exitOnDismiss

                  if (showAsDialog) {
                      // An added fragment shows the sign-in dialog instead of leaving the screen.
                      if (it.isAdded){
                          it.showSignInRequiredDialog()
                      } else {
                          it.requireActivity().finishAffinity()
                      }
                  } else {
                      // Guest browsing counts as allowed unless the setting says otherwise
                      val guestSetting = it.defaultData.theme?.app_settings?.general_settings?.guest_browsing_allowed_bool
                      // A missing setting means guests are allowed. Otherwise only a value that
                      // converts to 1 allows them, so 0 blocks guests and closes the task below.
                      val isGuestAllowed = guestSetting == null || guestSetting.toInt() == 1
                      if (it.requireActivity() is HomeActivity && isGuestAllowed) {
                          // handleBackPress gets the first chance, and the fragment is removed
                          // only when it returns false.
                          if (!it.handleBackPress())
                              (it.requireActivity() as HomeActivity).removeFragment(it)
                      } else {
                          it.requireActivity().finishAffinity()
                      }
                  }
              }catch (e2: Exception) {e2.printStackTrace()}
          }

          9 -> (target as FilterHolder).let {
              try{
                  when(it.requireActivity()){
                      is HomeActivity -> {
                          // A screen opened from the bottom menu acts like a tab and runs the home
                          // back logic. One pushed on top of another screen is removed instead.
                          if (it.isFromBottomMenu){
                              (it.requireActivity() as HomeActivity).onHomeBackPressed()
                          }else{
                              (it.requireActivity() as HomeActivity).removeFragment(it)

                          }
                      }else -> {
                          it.requireActivity().supportFragmentManager.popBackStack()
                      }
                  }
              }catch (e2: Exception) {e2.printStackTrace()}
          }

          10 -> (target as LoadableFragment).let {
              // Goes back inside the fragment while it still has history, and closes the whole
              // task only when none is left. Only that last step is inside the try.
              if (it.canGoBack) {
                  it.goBack()
              } else try {
                  it.requireActivity().finishAffinity()
              }catch (e2: Exception){
                  e2.printStackTrace()
              }
          }

          11 -> (target as ProductDetailsFragment).let {
              try{
                  when(it.requireActivity()){
                      is HomeActivity -> {
                          (it.requireActivity() as HomeActivity).removeFragment(it)
                      }
                      else -> it.requireActivity().supportFragmentManager.popBackStack()
                  }
              }catch (e2: Exception) {e2.printStackTrace()}
          }

          12 -> (target as BottomBarFragment).let {
              try{
                  when(it.requireActivity()){
                      is HomeActivity -> {
                          // A missing argument bundle or a missing "fromBottom" key counts as
                          // false, so the fragment is removed.
                          if (it.arguments?.getBoolean("fromBottom") == true){
                              (it.requireActivity() as HomeActivity).onHomeBackPressed()
                          }else{
                              (it.requireActivity() as HomeActivity).removeFragment(it)
                          }
                      }
                      else -> it.requireActivity().supportFragmentManager.popBackStack()
                  }
              }catch (e2: Exception) {e2.printStackTrace()}
          }

          13 -> (target as BottomArgsFragment).let {
              try{
                  when(it.requireActivity()){
                      is HomeActivity -> {
                          // Same "fromBottom" rule as type 12, here for a BottomArgsFragment.
                          if (it.arguments?.getBoolean("fromBottom") == true){
                              (it.requireActivity() as HomeActivity).onHomeBackPressed()
                          }else{
                              (it.requireActivity() as HomeActivity).removeFragment(it)
                          }
                      }
                      else -> it.requireActivity().supportFragmentManager.popBackStack()
                  }
              }catch (e2: Exception) {e2.printStackTrace()}
          }

          14 -> (target as DetailFragment).let {
              try{
                  when(it.requireActivity()){
                      is HomeActivity -> {
                          (it.requireActivity() as HomeActivity).removeFragment(it)
                      }
                      else -> it.requireActivity().supportFragmentManager.popBackStack()
                  }
              }catch (e2: Exception) {e2.printStackTrace()}
          }

          15 -> (target as PageFragment).let {
              try{
                  when(it.requireActivity()){
                      is HomeActivity -> {
                          (it.requireActivity() as HomeActivity).removeFragment(it)
                      }
                      else -> {
                          it.requireActivity().supportFragmentManager.popBackStack()
                      }
                  }
              }catch (e2: Exception) {e2.printStackTrace()}
          }

          else -> (target as TransactionRecord).let {
              // Every unlisted type lands here as a TransactionRecord, and the press is only
              // logged under its class name. Because the callback stays enabled, nothing navigates
              // and the press is consumed.
              SentryLogcatAdapter.e(it::class.java.name, "Back Pressed on Transaction")
          }
        }
    }
}
