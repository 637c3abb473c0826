/*
 * When posted, calls TextViewHelper.updateTextView on the held TextView. Case 0 and every other
 * kind lead to that same static call.
 */
package productdetails;

import android.widget.TextView;

public final class TextViewRunnable implements Runnable {
    public final int kind;
    public final TextViewHelper helper;
    public final TextView textView;

    public TextViewRunnable(int kind, TextView textView, TextViewHelper textViewHelper) {
        this.kind = kind;
        this.helper = textViewHelper;
        this.textView = textView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                TextViewHelper.updateTextView(this.textView);
                return;
            default:
                TextViewHelper.updateTextView(this.textView);
                return;
        }
    }
}
