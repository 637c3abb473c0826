/*
 * Stand-in for the maker's UI library, written from the app's calls: one side-menu entry with its
 * sub-entries. Java, because callers use its setters.
 */
package com.appmysite.baselibrary.model;

import java.util.ArrayList;
import java.util.List;

public class AMSSideMenuItem {
    private String itemName;
    private String itemPosition;
    private int itemStatus;
    private String itemType;
    private String itemUrl;
    private String postType;
    private String itemObject;
    private String itemObjectId;
    private boolean customPro;
    private List<AMSSideMenuItem> sideMenuSubItemList = new ArrayList<>();

    public String getItemName() { return itemName; }
    public void setItemName(String itemName) { this.itemName = itemName; }
    public String getItemPosition() { return itemPosition; }
    public void setItemPosition(String itemPosition) { this.itemPosition = itemPosition; }
    public int getItemStatus() { return itemStatus; }
    public void setItemStatus(int itemStatus) { this.itemStatus = itemStatus; }
    public String getItemType() { return itemType; }
    public void setItemType(String itemType) { this.itemType = itemType; }
    public String getItemUrl() { return itemUrl; }
    public void setItemUrl(String itemUrl) { this.itemUrl = itemUrl; }
    public String getPostType() { return postType; }
    public void setPostType(String postType) { this.postType = postType; }
    public String getItemObject() { return itemObject; }
    public void setItemObject(String itemObject) { this.itemObject = itemObject; }
    public String getItemObjectId() { return itemObjectId; }
    public void setItemObjectId(String itemObjectId) { this.itemObjectId = itemObjectId; }
    public boolean getCustomPro() { return customPro; }
    public void setCustomPro(boolean customPro) { this.customPro = customPro; }
    public List<AMSSideMenuItem> getSideMenuSubItemList() { return sideMenuSubItemList; }
    public void setSideMenuSubItemList(List<AMSSideMenuItem> list) { this.sideMenuSubItemList = list; }
}
