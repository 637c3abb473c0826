/*
 * Stand-in for the maker's UI library, written from the app's calls: one entry of a page or
 * category list (title, ids, count, sub-entries). Java, because callers use both property syntax
 * and setters.
 */
package com.appmysite.baselibrary.custompages;

import java.util.ArrayList;
import java.util.List;

public class AMSPageListValue {
    private String itemTitle;
    private String itemId;
    private String parentId;
    private String count = "";
    private List<AMSPageListValue> pageSubList = new ArrayList<>();

    public String getItemTitle() { return itemTitle; }
    public void setItemTitle(String v) { itemTitle = v; }
    public String getItemId() { return itemId; }
    public void setItemId(String v) { itemId = v; }
    public String getParentId() { return parentId; }
    public void setParentId(String v) { parentId = v; }
    public String getCount() { return count; }
    public void setCount(String v) { count = v; }
    public List<AMSPageListValue> getPageSubList() { return pageSubList; }
    public void setPageSubList(List<AMSPageListValue> v) { pageSubList = v; }
}
