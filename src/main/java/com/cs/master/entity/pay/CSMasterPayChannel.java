/*
 * Copies the fields of a CSMasterCpPayInfo, plus the app's game id, into plain strings when
 * constructed. build turns them into a six-entry request map keyed cp, game_id, username, amount,
 * _server and extra_info. Because the strings are copied in the constructor, replacing the pay
 * info later through setMasterPayInfo does not change what build returns.
 */
package com.cs.master.entity.pay;

import android.content.Context;

import com.cs.master.utils.ConfigUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CSMasterPayChannel implements Serializable
{
    private static final long serialVersionUID = 1L;
    private String referer = "";
    private String gameId = "";
    private String userName = "";
    private String amount = "";
    private String gameServerId = "";
    private String extraData = "";
    private CSMasterCpPayInfo masterPayInfo;
    private Context context;
    private Map<String,Object> map;


    /**
     * masterPayInfo must be non-null and must carry a non-null CpUserInfo, since the constructor
     * dereferences both.
     */
    public CSMasterPayChannel(Context context, String referer, CSMasterCpPayInfo masterPayInfo, Map<String, Object> map)
    {
        this.context = context;
        this.map = map;
        this.masterPayInfo= masterPayInfo;
        this.referer=referer;
        gameId= ConfigUtil.getAppgameAppId(context);
        userName=masterPayInfo.getCpUserInfo().getUserName();
        amount=masterPayInfo.getAmount();
        gameServerId=masterPayInfo.getZoneId();
        extraData = masterPayInfo.getExtraData();
    }

    public Map<String, Object> build()
    {
        // A new map is made on each call; the map given to the constructor is not filled here.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("cp",referer);
        map.put("game_id",gameId);
        map.put("username",userName);
        map.put("amount",amount);
        map.put("_server", gameServerId);
        map.put("extra_info", extraData);
        return map;
    }

    public CSMasterCpPayInfo getMasterPayInfo()
    {
        return masterPayInfo;
    }

    public void setMasterPayInfo(CSMasterCpPayInfo masterPayInfo)
    {
        this.masterPayInfo = masterPayInfo;
    }
}
