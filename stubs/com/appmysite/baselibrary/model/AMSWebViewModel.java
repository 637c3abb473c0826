/*
 * Stand-in for the maker's UI library, written from the app's calls: the settings of one web
 * view screen (header/footer hiding, cookies, colours, permissions, cache). Java, because callers
 * use its setters.
 */
package com.appmysite.baselibrary.model;

import com.appmysite.baselibrary.utils.AMSViewUtils;

public class AMSWebViewModel {
    public enum CacheDurationFormat { HOURS, DAYS, WEEKS, MONTH }

    private String homeHeader = "0";
    private String showWebsiteHeader = "1";
    private String showWebsiteFooter = "1";
    private String showWebsiteSideBar = "1";
    private String elementByClass = "";
    private String elementById = "";
    private String showDomain = "0";
    private String showBackandForth = "0";
    private String showOption = "0";
    private String enablePinchToZoom = "0";
    private String rememberCookies = "0";
    private boolean swipeRefresh;
    private boolean showWebSiteTitle;
    private boolean showCustomTitle;
    private String customTitle = "";
    private int progressBarDuration;
    private AMSViewUtils.TitleTextAlign titleAlignment = AMSViewUtils.TitleTextAlign.START;
    private AMSColorModel backgroundColor;
    private AMSColorItem borderColor;
    private AMSColorItem iconColor;
    private AMSColorItem textColor;
    private boolean newChange;
    private boolean cameraEnable;
    private boolean contactEnable;
    private boolean microphoneEnable;
    private boolean photoEnable;
    private boolean videoEnable;
    private String appendCodeVersion;
    private int overrideCSS;
    private String overrideStringCSS = "";
    private boolean enableWebsiteCachePolicy;
    private boolean enableForcefulCacheWebpages;
    private int numberOfDaysCache;
    private CacheDurationFormat cacheDurationFormat = CacheDurationFormat.DAYS;
    private boolean showProgress;

    public String getHomeHeader() { return homeHeader; }
    public void setHomeHeader(String v) { homeHeader = v; }
    public String getShowWebsiteHeader() { return showWebsiteHeader; }
    public void setShowWebsiteHeader(String v) { showWebsiteHeader = v; }
    public String getShowWebsiteFooter() { return showWebsiteFooter; }
    public void setShowWebsiteFooter(String v) { showWebsiteFooter = v; }
    public String getShowWebsiteSideBar() { return showWebsiteSideBar; }
    public void setShowWebsiteSideBar(String v) { showWebsiteSideBar = v; }
    public String getElementByClass() { return elementByClass; }
    public void setElementByClass(String v) { elementByClass = v; }
    public String getElementById() { return elementById; }
    public void setElementById(String v) { elementById = v; }
    public String getShowDomain() { return showDomain; }
    public void setShowDomain(String v) { showDomain = v; }
    public String getShowBackandForth() { return showBackandForth; }
    public void setShowBackandForth(String v) { showBackandForth = v; }
    public String getShowOption() { return showOption; }
    public void setShowOption(String v) { showOption = v; }
    public String getEnablePinchToZoom() { return enablePinchToZoom; }
    public void setEnablePinchToZoom(String v) { enablePinchToZoom = v; }
    public String getRememberCookies() { return rememberCookies; }
    public void setRememberCookies(String v) { rememberCookies = v; }
    public boolean getSwipeRefresh() { return swipeRefresh; }
    public void setSwipeRefresh(boolean v) { swipeRefresh = v; }
    public boolean getShowWebSiteTitle() { return showWebSiteTitle; }
    public void setShowWebSiteTitle(boolean v) { showWebSiteTitle = v; }
    public boolean getShowCustomTitle() { return showCustomTitle; }
    public void setShowCustomTitle(boolean v) { showCustomTitle = v; }
    public String getCustomTitle() { return customTitle; }
    public void setCustomTitle(String v) { customTitle = v; }
    public int getProgressBarDuration() { return progressBarDuration; }
    public void setProgressBarDuration(int v) { progressBarDuration = v; }
    public AMSViewUtils.TitleTextAlign getTitleAlignment() { return titleAlignment; }
    public void setTitleAlignment(AMSViewUtils.TitleTextAlign v) { titleAlignment = v; }
    public AMSColorModel getBackgroundColor() { return backgroundColor; }
    public void setBackgroundColor(AMSColorModel v) { backgroundColor = v; }
    public AMSColorItem getBorderColor() { return borderColor; }
    public void setBorderColor(AMSColorItem v) { borderColor = v; }
    public AMSColorItem getIconColor() { return iconColor; }
    public void setIconColor(AMSColorItem v) { iconColor = v; }
    public AMSColorItem getTextColor() { return textColor; }
    public void setTextColor(AMSColorItem v) { textColor = v; }
    public boolean getNewChange() { return newChange; }
    public void setNewChange(boolean v) { newChange = v; }
    public boolean getCameraEnable() { return cameraEnable; }
    public void setCameraEnable(boolean v) { cameraEnable = v; }
    public boolean getContactEnable() { return contactEnable; }
    public void setContactEnable(boolean v) { contactEnable = v; }
    public boolean getMicrophoneEnable() { return microphoneEnable; }
    public void setMicrophoneEnable(boolean v) { microphoneEnable = v; }
    public boolean getPhotoEnable() { return photoEnable; }
    public void setPhotoEnable(boolean v) { photoEnable = v; }
    public boolean getVideoEnable() { return videoEnable; }
    public void setVideoEnable(boolean v) { videoEnable = v; }
    public String getAppendCodeVersion() { return appendCodeVersion; }
    public void setAppendCodeVersion(String v) { appendCodeVersion = v; }
    public int getOverrideCSS() { return overrideCSS; }
    public void setOverrideCSS(int v) { overrideCSS = v; }
    public String getOverrideStringCSS() { return overrideStringCSS; }
    public void setOverrideStringCSS(String v) { overrideStringCSS = v; }
    public boolean getEnableWebsiteCachePolicy() { return enableWebsiteCachePolicy; }
    public void setEnableWebsiteCachePolicy(boolean v) { enableWebsiteCachePolicy = v; }
    public boolean getEnableForcefulCacheWebpages() { return enableForcefulCacheWebpages; }
    public void setEnableForcefulCacheWebpages(boolean v) { enableForcefulCacheWebpages = v; }
    public int getNumberOfDaysCache() { return numberOfDaysCache; }
    public void setNumberOfDaysCache(int v) { numberOfDaysCache = v; }
    public CacheDurationFormat getCacheDurationFormat() { return cacheDurationFormat; }
    public void setCacheDurationFormat(CacheDurationFormat v) { cacheDurationFormat = v; }
    public boolean getShowProgress() { return showProgress; }
    public void setShowProgress(boolean v) { showProgress = v; }
}
