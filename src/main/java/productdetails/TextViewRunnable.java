/*
 * When posted, calls TextViewHelper.updateTextView on the held TextView. Case 0 and every other
 * $r8$classId value lead to that same static call.
 */
package productdetails;

import android.widget.TextView;

public final class TextViewRunnable implements Runnable {
    public final int $r8$classId;
    public final TextViewHelper $presenter;
    public final TextView $textView;

    public TextViewRunnable(int i, TextView textView, TextViewHelper textViewHelper) {
        this.$r8$classId = i;
        this.$presenter = textViewHelper;
        this.$textView = textView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.$r8$classId) {
            case 0:
                TextViewHelper.updateTextView(this.$textView);
                return;
            default:
                TextViewHelper.updateTextView(this.$textView);
                return;
        }
    }
}
