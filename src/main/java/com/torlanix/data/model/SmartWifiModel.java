/*
 * Collects device and shop identifiers through chainable setters and turns them into a JSON
 * string: UDID, token, shop and platform ids, access point and device MAC, device IP and GUID.
 * toJson hands the object to the shared Gson instance in AppUrls, which reads the private fields
 * by reflection.
 */
package com.torlanix.data.model;

import app.shop.AppUrls;

public class SmartWifiModel {
    private String UDID;
    private String token;
    private String ShopID;
    private String PlatformID;

    private String apMAC;
    private String DeviceIP;
    private String DeviceMAC;
    private String GUID;

    /**
     * Each setter returns this so calls can be chained, for example new
     * SmartWifiModel().setUDID(u).setToken(t).toJson().
     */
    public SmartWifiModel setUDID(String UDID) {
        this.UDID = UDID;
        return this;
    }

    public SmartWifiModel setToken(String token) {
        this.token = token;
        return this;
    }

    public SmartWifiModel setShopID(String shopID) {
        ShopID = shopID;
        return this;
    }

    public SmartWifiModel setPlatformID(String platformID) {
        PlatformID = platformID;
        return this;
    }

    public SmartWifiModel setApMAC(String apMAC) {
        this.apMAC = apMAC;
        return this;
    }

    public SmartWifiModel setDeviceIP(String deviceIP) {
        DeviceIP = deviceIP;
        return this;
    }

    public SmartWifiModel setDeviceMAC(String deviceMAC) {
        DeviceMAC = deviceMAC;
        return this;
    }

    public SmartWifiModel setGUID(String GUID) {
        this.GUID = GUID;
        return this;
    }

    public String toJson() {
        return AppUrls.gson.toJson(this);
    }
}
