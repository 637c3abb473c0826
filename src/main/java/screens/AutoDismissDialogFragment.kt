/*
 * A short message dialog that closes itself: TaskRunnable 5 dismisses it after the "duration"
 * argument (milliseconds, 2000 when absent).
 */
package screens

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import common.TaskRunnable

class AutoDismissDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(arguments?.getString("message"))
            .create()

    override fun onStart() {
        super.onStart()
        requireView().postDelayed(TaskRunnable(this, 5), arguments?.getLong("duration", 2000L) ?: 2000L)
    }
}
