/*
 * Stand-in for the maker's UI library, written from the app's calls: how a category list is
 * drawn (ui type and layout, background, images, refresh). Java, because callers use its setters.
 */
package com.appmysite.baselibrary.tagsCat;

public class AMSCategoryValue {
    private int uiType;
    private int uiLayout;
    private boolean hasBackground;
    private boolean showImage;
    private boolean showRefresh;

    public int getUiType() { return uiType; }
    public void setUiType(int v) { uiType = v; }
    public int getUiLayout() { return uiLayout; }
    public void setUiLayout(int v) { uiLayout = v; }
    public boolean getHasBackground() { return hasBackground; }
    public void setHasBackground(boolean v) { hasBackground = v; }
    public boolean getShowImage() { return showImage; }
    public void setShowImage(boolean v) { showImage = v; }
    public boolean getShowRefresh() { return showRefresh; }
    public void setShowRefresh(boolean v) { showRefresh = v; }
}
