/*
 * The buttons of a result popup that a screen shows (kind 18: the change-password result):
 * either button closes the popup.
 */
package productdetails

import androidx.fragment.app.Fragment
import com.appmysite.baselibrary.bottomsheet.BottomSheetCommonFragment
import com.appmysite.baselibrary.bottomsheet.ItemSelectCallbackListener

class ResultPopupListener(val kind: Int, val sheet: BottomSheetCommonFragment, val fragment: Fragment) : ItemSelectCallbackListener {
    override fun onClickPositiveButton() = sheet.dismiss()

    override fun onClickNegativeButton() = sheet.dismiss()

    override fun onItemSelect(selectedItem: Int) {}
}
