/*
 * Stand-in for the maker's UI library, written from the app's calls: the texts and options of the
 * common bottom sheet. Java, because callers use both property syntax and setters.
 */
package com.appmysite.baselibrary.bottomsheet;

public class BottomSheetModel {
    private String dialogTitle;
    private String dialogDescription;
    private String positiveButtonText;
    private String negativeButtonText;
    private boolean showCrossButton;
    private boolean cancellableOnTouchOutside = true;

    public String getDialogTitle() { return dialogTitle; }
    public void setDialogTitle(String v) { dialogTitle = v; }
    public String getDialogDescription() { return dialogDescription; }
    public void setDialogDescription(String v) { dialogDescription = v; }
    public String getPositiveButtonText() { return positiveButtonText; }
    public void setPositiveButtonText(String v) { positiveButtonText = v; }
    public String getNegativeButtonText() { return negativeButtonText; }
    public void setNegativeButtonText(String v) { negativeButtonText = v; }
    public boolean getShowCrossButton() { return showCrossButton; }
    public void setShowCrossButton(boolean v) { showCrossButton = v; }
    public boolean getCancellableOnTouchOutside() { return cancellableOnTouchOutside; }
    public void setCancellableOnTouchOutside(boolean v) { cancellableOnTouchOutside = v; }
}
