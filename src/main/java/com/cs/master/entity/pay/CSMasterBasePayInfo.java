/*
 * Plain mutable holder for a payment's private info string, an amount kept as text and an attached
 * JSONObject; each field starts null after the no-argument constructor and changes only through
 * its setter.
 */
package com.cs.master.entity.pay;

import java.io.Serializable;

import org.json.JSONObject;

public class CSMasterBasePayInfo implements Serializable
{
	private String privateInfo;
	private String amountInCurrency;
	private JSONObject jsonObject;

	public CSMasterBasePayInfo() {
	}

	public String getPrivateInfo()
	{
		return privateInfo;
	}

	public void setPrivateInfo(String privateInfo)
	{
		this.privateInfo = privateInfo;
	}

	public String getAmountInCurrency()
	{
		return amountInCurrency;
	}

	public void setAmountInCurrency(String amountInCurrency)
	{
		this.amountInCurrency = amountInCurrency;
	}

	public JSONObject getJsonObject() {
		return jsonObject;
	}

	public void setJsonObject(JSONObject jsonObject) {
		this.jsonObject = jsonObject;
	}
}
