/*
 * The verified user handed back to the game after login. JsonParseUtil fills the id, name and
 * token from the server's uid, username and token fields; each stays null until it is set.
 */
package com.cs.master.entity.user;

import java.io.Serializable;

/**
 * 服务器验证登录后返回给游戏的用户信息
 */
public class CSMasterGotUserInfo implements Serializable
{
	private static final long serialVersionUID = 1L;
	private String userId;
	private String userName;
	private String token;

	public String getUserId()
	{
		return userId;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}

	public String getUserName()
	{
		return userName;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	public String getToken()
	{
		return token;
	}

	public void setToken(String token)
	{
		this.token = token;
	}

}
