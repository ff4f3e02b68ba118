/*
 * Lazily created singleton that collects the device id, a maker-model string and the OS version on
 * demand. getInstance keeps the first Context it sees. The getters return null until
 * buildDeviceInfo has filled the fields.
 */
package com.cs.master.entity;

import android.content.Context;
import android.text.TextUtils;

import com.cs.master.utils.DevicesUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 类描述：设备信息实体类
 */
public class CSMasterDeviceInfo {


    private Context context;

    private String deviceId;

    private String device;

    private String os;

    private String osVersion;

    private static Object[] objects = new Object[0];

    private static CSMasterDeviceInfo deviceInfo;

    /**
     * Once the instance exists, later contexts passed here are ignored.
     */
    public static CSMasterDeviceInfo getInstance(Context context) {
        if (deviceInfo == null) {
            synchronized (objects) {
                deviceInfo = new CSMasterDeviceInfo(context);
            }
        }
        return deviceInfo;
    }

    private CSMasterDeviceInfo(Context context) {
        this.context = context;
    }

    /**
     * 封装设备信息
     * @return 设备信息实体类
     */
    public CSMasterDeviceInfo buildDeviceInfo(){
        // #1 device ID
        this.deviceId = DevicesUtil.getIMEI(context);
        // An empty IMEI falls back to a generated device UUID.
        if (TextUtils.isEmpty(this.deviceId)) {
            this.deviceId = DevicesUtil.getDeviceUUID(context);
        }
        // #2 device os and os_version
        this.device=getString(DevicesUtil.getMobileManufacturer()) + "-"
                + getString(DevicesUtil.getPhoneModel());
        this.os = "android";
        this.osVersion=DevicesUtil.getSysVersion();
        // Returns the shared instance, which is this object when it was obtained through
        // getInstance.
        return deviceInfo;
    }

    @Override
    public String toString() {
        return "deviceId:" + deviceId + "\ndevice:" + device + "\nos:" + os
                + "\nosVersion:" + osVersion;
    }

    public String getDeviceId(){
        return deviceId;
    }
    public String getDevice(){
        return device;
    }
    public String getOs(){
        return os;
    }
    public String getOsVersion(){
        return osVersion;
    }

    /**
     * Cleans a value for URL use by removing tabs, line breaks and spaces and then UTF-8
     * URL-encoding it; for example, "Foo X 1" becomes "FooX1". An empty input, or a failed
     * encoding, yields unknown.
     */
    private String getString(String s) {
        String result = s;
        result = result.replaceAll("\\\\s*|\\t|\\r|\\n", "");
        result = result.replaceAll(" ", "");
        try {
            result=URLEncoder.encode(result, "utf-8");
        } catch (UnsupportedEncodingException e) {
            result="unknown";
        }

        if (TextUtils.isEmpty(s)) {
            result = "unknown";
        }
        return result;

    }
}
