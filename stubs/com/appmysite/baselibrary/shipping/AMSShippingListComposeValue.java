/*
 * Stand-in for the maker's UI library, written from the app's calls: one shipping method row
 * (id, title, method id, price and currency). Java, because callers use its setters.
 */
package com.appmysite.baselibrary.shipping;

public class AMSShippingListComposeValue {
    private String id;
    private String title;
    private String method_id;
    private String price;
    private String currencySymbol;

    public String getId() { return id; }
    public void setId(String v) { id = v; }
    public String getTitle() { return title; }
    public void setTitle(String v) { title = v; }
    public String getMethod_id() { return method_id; }
    public void setMethod_id(String v) { method_id = v; }
    public String getPrice() { return price; }
    public void setPrice(String v) { price = v; }
    public String getCurrencySymbol() { return currencySymbol; }
    public void setCurrencySymbol(String v) { currencySymbol = v; }
}
