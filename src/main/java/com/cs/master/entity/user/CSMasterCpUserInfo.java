/*
 * Role data supplied by the game: a user name and a zone. The constructor copies both from a
 * Builder, so changing the Builder afterwards does not affect an instance that has already been
 * built, and the class has no setters.
 */
package com.cs.master.entity.user;

import java.io.Serializable;

/**
 * 游戏的角色信息：用户名与区服。实例由 Builder 创建。
 */
public class CSMasterCpUserInfo implements Serializable
{
	private static final long serialVersionUID = 1L;
	private String userName;
	private String zoneId;

	public CSMasterCpUserInfo(Builder builder)
	{
		userName = builder.userName;
		zoneId = builder.zoneId;
	}

	public String getUserName()
	{
		return userName;
	}

	public String getZoneId()
	{
		return zoneId;
	}

	static public class Builder
	{
		private String userName;
		private String zoneId;

		public Builder(){

		}

		public Builder setUserName(String userName)
		{
			this.userName = userName;
			return this;
		}

		public Builder setZoneId(String zoneId)
		{
			this.zoneId = zoneId;
			return this;
		}

		public CSMasterCpUserInfo build()
		{
			return new CSMasterCpUserInfo(this);
		}
	}
}
