/*
 * Top-level response for the APIInterface request: Gson maps the "ads_show_flag" string and four
 * JSON arrays onto these fields, and callers read them through the getters. The lists start null
 * and stay null when their key is absent, so a getter can return null as well as an empty list.
 */
package com.veltador.saxhdvideo.SE.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MainAd {

    @SerializedName("ads_show_flag")
    @Expose
    private String adsShowFlag;
    @SerializedName("All_hotlink")
    @Expose

    private List<AllHotlink> allHotlink = null;
    @SerializedName("Accountwise_App")
    @Expose

    private List<AccountwiseApp> accountwiseApp = null;
    @SerializedName("Cross_platform_data")
    @Expose

    private List<CrossPlatformDatum> crossPlatformData = null;
    /**
     * Declared List<Object>, so Gson builds untyped values for each element, such as maps for
     * objects, Double for numbers, String and Boolean, not a model class.
     */
    @SerializedName("json_data")
    @Expose

    private List<Object> jsonData = null;

    public String getAdsShowFlag() {
        return adsShowFlag;
    }

    public void setAdsShowFlag(String adsShowFlag) {
        this.adsShowFlag = adsShowFlag;
    }

    public List<AllHotlink> getAllHotlink() {
        return allHotlink;
    }

    public void setAllHotlink(List<AllHotlink> allHotlink) {
        this.allHotlink = allHotlink;
    }

    public List<AccountwiseApp> getAccountwiseApp() {
        return accountwiseApp;
    }

    public void setAccountwiseApp(List<AccountwiseApp> accountwiseApp) {
        this.accountwiseApp = accountwiseApp;
    }

    public List<CrossPlatformDatum> getCrossPlatformData() {
        return crossPlatformData;
    }

    public void setCrossPlatformData(List<CrossPlatformDatum> crossPlatformData) {
        this.crossPlatformData = crossPlatformData;
    }

    public List<Object> getJsonData() {
        return jsonData;
    }

    public void setJsonData(List<Object> jsonData) {
        this.jsonData = jsonData;
    }

}
