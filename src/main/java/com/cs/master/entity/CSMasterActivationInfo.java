/*
 * Gathers game, channel and device details once, at construction, and turns them into a signed
 * device-data request. The constructor reads config and device values, fixes a seconds timestamp,
 * and then signs. buildParams only copies those stored values into a map, so every call returns
 * the same time and sign.
 */
package com.cs.master.entity;

import android.content.Context;
import android.util.Log;

import com.cs.master.utils.ConfigUtil;
import com.cs.master.utils.DevicesUtil;
import com.cs.master.utils.MD5;

import java.util.HashMap;
import java.util.Map;

public class CSMasterActivationInfo {
    private String gameId;
    private String device;
    private String sign;
    private String channelId;
    private Context context;
    private String device_network;//设备网络
    private String platform = "3";
    private String os_version;
    private String device_carrier;
    private String device_resolution;
    private String signTime;
    private String deviceId;
    private final String key = "YOUR_SIGN_KEY";

    public CSMasterActivationInfo(Context context, String gamekey) {
        this.gameId = ConfigUtil.getAppgameAppId(context);
        this.context = context;
        this.channelId = ConfigUtil.getChannelId(context);
        this.device = DevicesUtil.getPhoneModel();
        this.device_resolution = DevicesUtil.getDisplay(context);

        // Carrier codes 1 to 3 map to the three carrier names. Any other code leaves
        // device_carrier null, which is then sent as a null map value.
        switch (DevicesUtil.getCarrierType(context)) {
            case 1:
                this.device_carrier = "移动";
                break;
            case 2:
                this.device_carrier = "联通";
                break;
            case 3:
                this.device_carrier = "电信";
                break;
        }
        this.device_network = DevicesUtil.buildNetworkState(context);
        // If reading the IMEI throws, the fixed value XXXX is used so that the sign and params
        // still carry a device id.
        try {
            deviceId = DevicesUtil.getIMEI(context);
        } catch (Exception e) {
            deviceId = "XXXX";
        }
        this.os_version = DevicesUtil.getSysVersion();
        // Keeps the first 10 digits of the millisecond clock, which are the whole seconds:
        // 1700000000123 becomes 1700000000.
        signTime = (System.currentTimeMillis() + "").substring(0, 10);
        // Must run last because the sign uses the deviceId and signTime set above.
        sign = buildSign();
    }

    public Map<String, Object> buildParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("game", gameId);
        params.put("device_model", device);
        params.put("sign", sign);
        params.put("do", "device_data");
        params.put("device_carrier", device_carrier);
        params.put("device_os", os_version);
        params.put("platform", platform);
        params.put("device_imei", deviceId);
        params.put("device_resolution", device_resolution);
        params.put("time", signTime);
        params.put("device_network", device_network);
        params.put("union", "1");
        params.put("referer", channelId);
        params.put("ad_param", "");
        return params;
    }

    private String buildSign() {
        Log.e("tag", "签名：gameId=" + gameId + ",deviceId=" + deviceId + ",channelId=" + channelId + ",signTime=" + signTime);
        return MD5.getMD5(key + gameId + deviceId + channelId + signTime);
    }
}
