/*
 * Builds a request in the same shape as the pay channel request. The constructor copies the game
 * id and the pay info's user name, amount, zone and extra data into strings, and build emits them
 * as a map with an added checksum entry. The copies are taken once, so swapping the pay info with
 * setMasterPayInfo afterwards leaves build's output unchanged.
 */
package com.cs.master.entity.pay;

import android.content.Context;

import com.cs.master.utils.ConfigUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CSMasterPayWay implements Serializable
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
    private Map<String, Object> map;
    private String money;

    public CSMasterPayWay(Context context, String referer, CSMasterCpPayInfo masterPayInfo, Map<String, Object> map)
    {
        this.context = context;
        this.map = map;
        this.masterPayInfo = masterPayInfo;
        this.referer = referer;
        gameId = ConfigUtil.getAppgameAppId(context);
        userName = masterPayInfo.getCpUserInfo().getUserName();
        amount = masterPayInfo.getAmount();
        gameServerId = masterPayInfo.getZoneId();
        extraData = masterPayInfo.getExtraData();
        // money comes from the same getAmount call as amount, so the checksum entry carries the
        // raw amount string; an amount of "6.00" gives "6.00" in both entries.
        money = masterPayInfo.getAmount();
    }

    public Map<String, Object> build()
    {
        // Each call returns a fresh map, separate from the map argument stored by the constructor.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("cp", referer);
        map.put("game_id", gameId);
        map.put("username", userName);
        map.put("amount", amount);
        map.put("_server", gameServerId);
        map.put("extra_info", extraData);
        map.put("checksum", money);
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
