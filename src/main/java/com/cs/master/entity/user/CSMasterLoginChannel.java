/*
 * Prepares the parameters of a channel login request. The constructor turns the caller's key/value
 * map into a JSON string and reads the game id plus the device IMEI, OS version, network state and
 * model. build then places these, the channel ids and the fixed platform "3" into a new map. The
 * cp entry is the referer passed to the constructor, while the referer entry is read from
 * ConfigUtil when build runs.
 */
package com.cs.master.entity.user;

import android.content.Context;

import com.cs.master.utils.ConfigUtil;
import com.cs.master.utils.DevicesUtil;
import com.cs.master.utils.LogUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class CSMasterLoginChannel implements Serializable
{
    private static final long serialVersionUID = 1L;
    private String referer;
    private String data;
    private String gameId;
    private String imei;
    private String os;
    private String network;
    private String model;
    private String uuid;
    private String referer_param;
    private String ad_param;
    private final String platform = "3";
    private Context mContext;

    public CSMasterLoginChannel(Context context, String referer, Map<String, String> datas)
    {
        mContext = context;
        this.referer = referer;
        data = getJsonToken(datas);
        gameId = ConfigUtil.getAppgameAppId(context);
        // There is no fallback here, so an exception from getIMEI propagates out of the
        // constructor.
        imei = DevicesUtil.getIMEI(context);
        os = DevicesUtil.getSysVersion();
        network = DevicesUtil.buildNetworkState(context);
        model = DevicesUtil.getPhoneModel();
        LogUtil.e("cp:" + this.referer);
        LogUtil.e("data:" + data);
        LogUtil.e("gameId:" + gameId);
    }

    /**
     * Copies each entry into a JSONObject as a string value. A JSONException from put is caught
     * and that entry is dropped, and an empty map gives "{}".
     */
    private String getJsonToken(Map<String, String> datas)
    {
        JSONObject mJsonObject = new JSONObject();
        Set<String> keys = datas.keySet();
        Iterator<String> it = keys.iterator();
        while (it.hasNext()){
            String key = it.next();
            String value = datas.get(key);
            try
            {
                mJsonObject.put(key, value);
            }
            catch (JSONException e)
            {
            }
        }
        String json = mJsonObject.toString();
        LogUtil.e("login data-json:" + json);
        return json;
    }

    public Map<String, Object> build()
    {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("cp", referer);
        map.put("data", data);
        map.put("game_id", gameId);
        // referer_param, uuid and ad_param are always sent as empty strings.
        map.put("referer_param", "");
        map.put("uuid", "");
        map.put("ad_param", "");
        map.put("device_imei", imei);
        map.put("device_os", os);
        map.put("device_network", network);
        map.put("device_model", model);
        map.put("referer", ConfigUtil.getChannelId(mContext));
        map.put("platform", platform);
        return map;
    }
}
