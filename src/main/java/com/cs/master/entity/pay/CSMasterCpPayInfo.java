/*
 * The order the game hands to doPayBySDK: role, amount, zone and extra data, set through plain
 * setters that check nothing. The amount is kept as text, such as "6" in the example, and is not
 * parsed or validated here.
 */
package com.cs.master.entity.pay;

import com.cs.master.entity.user.CSMasterCpUserInfo;

import java.io.Serializable;

/**
 * 游戏的订单信息：角色、金额（字符串）、区服与透传参数
 */
public class CSMasterCpPayInfo implements Serializable
{
	private static final long serialVersionUID = 1L;
	private CSMasterCpUserInfo cpUserInfo;
	private String amount;
	private String zoneId;
	private String extraData;

	public CSMasterCpUserInfo getCpUserInfo()
	{
		return cpUserInfo;
	}

	public void setCpUserInfo(CSMasterCpUserInfo cpUserInfo)
	{
		this.cpUserInfo = cpUserInfo;
	}

	public String getAmount()
	{
		return amount;
	}

	public void setAmount(String amount)
	{
		this.amount = amount;
	}

	public String getZoneId()
	{
		return zoneId;
	}

	public void setZoneId(String zoneId)
	{
		this.zoneId = zoneId;
	}

	public String getExtraData()
	{
		return extraData;
	}

	public void setExtraData(String extraData)
	{
		this.extraData = extraData;
	}
}
