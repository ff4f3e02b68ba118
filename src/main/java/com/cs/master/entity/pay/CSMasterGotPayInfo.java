/*
 * The order as the server returns it: an id and an amount, both strings. The example copies them
 * into the Bundle it passes to the game's pay callback.
 */
package com.cs.master.entity.pay;

import java.io.Serializable;

/**
 * 服务器生成的订单：订单号与金额
 */
public class CSMasterGotPayInfo implements Serializable
{
	private static final long serialVersionUID = 1L;
	private String orderId;
	private String amount;

	public String getOrderId()
	{
		return orderId;
	}

	public void setOrderId(String orderId)
	{
		this.orderId = orderId;
	}

	public String getAmount()
	{
		return amount;
	}

	public void setAmount(String amount)
	{
		this.amount = amount;
	}

}
