/*
 * Collects the current user's zone and name, the app's game and channel ids, and a set of device
 * details once, at construction, then turns them into the parameter map of an "enter_data"
 * request. The constructor must run first because build and buildSign only read the fields it
 * fills. The timestamp and every device value are fixed at that moment, so calling build twice
 * yields the same sign. The signature is an MD5 over the key, game id, device id, channel id and
 * time.
 */
package com.cs.master.entity.collect;

import android.content.Context;
import android.util.Log;

import com.cs.master.entity.user.CSMasterPlatformSubUserInfo;
import com.cs.master.utils.ConfigUtil;
import com.cs.master.utils.DevicesUtil;
import com.cs.master.utils.MD5;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CSMasterEnterDataChannel implements Serializable
{
    private static final long serialVersionUID = 1L;
    private String zoneId;
    private String userName;
    private String gameId;
    private String time;
    private final String key = "YOUR_SIGN_KEY";
    private String imei;
    private String os;
    private String network;
    private String model;
    private String deviceDisplay;
    private String carrierType;
    private Context mContext;
    private String referer;

    public CSMasterEnterDataChannel(Context context,CSMasterPlatformSubUserInfo cpUserInfo)
    {
        mContext = context;
        zoneId=cpUserInfo.getZoneId();
        userName=cpUserInfo.getUserName();
        gameId=ConfigUtil.getAppgameAppId(context);
        // If reading the IMEI throws, the fixed string "XXXX" is used instead, so the sign and the
        // device_imei entry still get a value.
        try {
            imei=DevicesUtil.getIMEI(context);
        }catch (Exception e){
            imei="XXXX";
        }
        os=DevicesUtil.getSysVersion();
        network=DevicesUtil.buildNetworkState(context);
        model=DevicesUtil.getPhoneModel();
        deviceDisplay=DevicesUtil.getDisplay(context);
        // Only codes 1, 2 and 3 map to a carrier label; any other code leaves carrierType null,
        // and build then puts that null into device_carrier.
        switch (DevicesUtil.getCarrierType(context)){
            case 1:
                carrierType="移动";
                break;
            case 2:
                carrierType="联通";
                break;
            case 3:
                carrierType = "电信";
                break;
        }
        // Unix time in seconds
        time=(System.currentTimeMillis()+"").substring(0,10);
        referer=ConfigUtil.getChannelId(mContext);
    }

    private String buildSign()
    {
        Log.e("tag","签名：gameId="+gameId+",deviceId="+imei+",channelId="+referer+",signTime="+time);
        // The values are joined with no separator in the order key, gameId, imei, referer, time,
        // so changing the order or adding separators changes the hash.
        return MD5.getMD5(key + gameId + imei + referer + time);

    }

    public Map<String, Object> build()
    {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("do", "enter_data");
        map.put("username",userName);
        map.put("time",time);
        // buildSign is called again for the log line below; both calls hash the same fields and
        // return the same value.
        map.put("sign", buildSign());
        Log.e("tag", "活跃数据签名：" + buildSign());
        map.put("game", gameId);
        map.put("_server", zoneId);
        map.put("platform","3");
        map.put("ad_param", "");
        map.put("device_resolution",deviceDisplay);
        map.put("device_carrier",carrierType);
        map.put("device_imei", imei);
        map.put("device_os", os);
        map.put("device_network",network);
        map.put("device_model",model);
        // The channel id is read again here, not taken from the referer field used in the sign;
        // both come from the same ConfigUtil call.
        map.put("referer",ConfigUtil.getChannelId(mContext));
        return map;
    }
}
