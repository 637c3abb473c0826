/*
 * Stand-in for the maker's UI library, written from the app's calls: the heading and colours of
 * the shipping method list. Java, because callers use its setters.
 */
package com.appmysite.baselibrary.shipping;

import com.appmysite.baselibrary.model.AMSColorItem;

public class AMSShippingComposeValue {
    private String title = "";
    private int buttonColor;
    private AMSColorItem textColor;

    public String getTitle() { return title; }
    public void setTitle(String v) { title = v; }
    public int getButtonColor() { return buttonColor; }
    public void setButtonColor(int v) { buttonColor = v; }
    public AMSColorItem getTextColor() { return textColor; }
    public void setTextColor(AMSColorItem v) { textColor = v; }
}
