/*
 * Stand-in for the maker's UI library, written from the app's calls: a theme colour made of one
 * or more colour stops. Java, because callers read it both as a property and as getColorList().
 */
package com.appmysite.baselibrary.model;

import java.util.List;

public class AMSColorModel {
    private List<AMSColorItem> colorList;

    public List<AMSColorItem> getColorList() {
        return colorList;
    }

    public void setColorList(List<AMSColorItem> colorList) {
        this.colorList = colorList;
    }
}
