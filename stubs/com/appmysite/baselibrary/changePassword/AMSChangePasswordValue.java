/*
 * Stand-in for the maker's UI library, written from the app's calls: the labels, error texts and
 * listener of the change-password screen. Java, because callers use its setters.
 */
package com.appmysite.baselibrary.changePassword;

public class AMSChangePasswordValue {
    private AMSChangePasswordListener listener;
    private String titleBarHeading = "";
    private String oldPasswordLabel = "";
    private String oldPasswordError = "";
    private String newPasswordLabel = "";
    private String newPasswordEmptyError = "";
    private String invalidPasswordLength = "";
    private String sameCurrentNewPasswordError = "";
    private String reenterNewPasswordLabel = "";
    private String reenterNewPasswordEmptyError = "";
    private String passwordNotMatchingError = "";
    private String continueBtnText = "";
    private int passwordCharacterLimit = -1;

    public AMSChangePasswordListener getListener() { return listener; }
    public void setListener(AMSChangePasswordListener v) { listener = v; }
    public String getTitleBarHeading() { return titleBarHeading; }
    public void setTitleBarHeading(String v) { titleBarHeading = v; }
    public String getOldPasswordLabel() { return oldPasswordLabel; }
    public void setOldPasswordLabel(String v) { oldPasswordLabel = v; }
    public String getOldPasswordError() { return oldPasswordError; }
    public void setOldPasswordError(String v) { oldPasswordError = v; }
    public String getNewPasswordLabel() { return newPasswordLabel; }
    public void setNewPasswordLabel(String v) { newPasswordLabel = v; }
    public String getNewPasswordEmptyError() { return newPasswordEmptyError; }
    public void setNewPasswordEmptyError(String v) { newPasswordEmptyError = v; }
    public String getInvalidPasswordLength() { return invalidPasswordLength; }
    public void setInvalidPasswordLength(String v) { invalidPasswordLength = v; }
    public String getSameCurrentNewPasswordError() { return sameCurrentNewPasswordError; }
    public void setSameCurrentNewPasswordError(String v) { sameCurrentNewPasswordError = v; }
    public String getReenterNewPasswordLabel() { return reenterNewPasswordLabel; }
    public void setReenterNewPasswordLabel(String v) { reenterNewPasswordLabel = v; }
    public String getReenterNewPasswordEmptyError() { return reenterNewPasswordEmptyError; }
    public void setReenterNewPasswordEmptyError(String v) { reenterNewPasswordEmptyError = v; }
    public String getPasswordNotMatchingError() { return passwordNotMatchingError; }
    public void setPasswordNotMatchingError(String v) { passwordNotMatchingError = v; }
    public String getContinueBtnText() { return continueBtnText; }
    public void setContinueBtnText(String v) { continueBtnText = v; }
    /** The minimum new-password length; zero or less turns the length check off. */
    public int getPasswordCharacterLimit() { return passwordCharacterLimit; }
    public void setPasswordCharacterLimit(int v) { passwordCharacterLimit = v; }
}
