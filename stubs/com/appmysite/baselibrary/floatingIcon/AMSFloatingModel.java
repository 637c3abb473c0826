/*
 * Stand-in for the maker's UI library, written from the app's calls: the look of the floating
 * icon. Java, because callers use its setter.
 */
package com.appmysite.baselibrary.floatingIcon;

public class AMSFloatingModel {
    private int viewBackgroundColor;

    public int getViewBackgroundColor() { return viewBackgroundColor; }
    public void setViewBackgroundColor(int color) { viewBackgroundColor = color; }
}
