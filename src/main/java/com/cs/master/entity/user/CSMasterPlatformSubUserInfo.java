/*
 * Extends the CP user info with role details: profession, gender, guild, guild title, power and a
 * friends list. These are set through a Builder that extends the parent builder, and the
 * sub-builder's build returns this subclass. Its constructor first lets the parent copy its own
 * fields from the same builder, then copies the extra ones. buildQihoo360FriendList turns the
 * friends list into a JSON array string.
 */
package com.cs.master.entity.user;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;

public class CSMasterPlatformSubUserInfo extends CSMasterCpUserInfo
{
	private int professionId;
	private String profession;
	private String gender;
	private int guildId;
	private String guildName;
	private int guildTitleId;
	private String guildTitleName;
	private int power;
	private ArrayList<Map<String,Object>> friendsList;
	public static final String KEY_INTIMACY="intimacy";
	public static final String KEY_NEXUS_ID="nexusid";
	public static final String KEY_NEXUS_NAME="nexusname";
	public static final String KEY_ROLE_ID="roleid";

	public CSMasterPlatformSubUserInfo(Builder builder)
	{
		super(builder);
		professionId=builder.professionId;
		profession=builder.profession;
		gender=builder.gender;
		guildId=builder.guildId;
		guildName=builder.guildName;
		guildTitleId=builder.guildTitleId;
		guildTitleName=builder.guildTitleName;
		power=builder.power;
		// The list is kept by reference, not copied, so later changes the caller makes to it show
		// up in buildQihoo360FriendList.
		friendsList = builder.friendsList;
	}

	/**
	 * Serialises each map in friendsList as a JSON object inside an array, so one entry {roleid=5}
	 * gives [{"roleid":5}]. A null or empty list returns the fixed string "无" instead of "[]".
	 */
	public String buildQihoo360FriendList(){
		if(friendsList != null && friendsList.size() > 0){
			JSONArray array = new JSONArray(friendsList);
			return array.toString();
		}
		return "无";
	}

	public int getProfessionId()
	{
		return professionId;
	}

	public String getProfession()
	{
		return profession;
	}

	public String getGender()
	{
		return gender;
	}

	public int getGuildId()
	{
		return guildId;
	}

	public String getGuildName()
	{
		return guildName;
	}

	public int getGuildTitleId()
	{
		return guildTitleId;
	}

	public String getGuildTitleName()
	{
		return guildTitleName;
	}

	public int getPower()
	{
		return power;
	}


	/**
	 * Unset int fields stay 0 and unset strings and the list stay null, and the built object
	 * carries those defaults.
	 */
	static public class Builder extends CSMasterCpUserInfo.Builder
	{
		private int professionId;
		private	String profession;
		private	String gender;
		private	int guildId;
		private	String guildName;
		private	int guildTitleId;
		private String guildTitleName;
		private	int power;
		private ArrayList<Map<String,Object>> friendsList;

		public Builder(){

		}

		/**
		 * Each setter returns this builder so calls can be chained, and stores the value without
		 * checking it.
		 */
		public Builder setProfessionId(int professionId)
		{
			this.professionId = professionId;
			return this;
		}

		public Builder setProfession(String profession)
		{
			this.profession = profession;
			return this;
		}

		public Builder setGender(String gender)
		{
			this.gender = gender;
			return this;
		}

		public Builder setGuildId(int guildId)
		{
			this.guildId = guildId;
			return this;
		}

		public Builder setGuildName(String guildName)
		{
			this.guildName = guildName;
			return this;
		}

		public Builder setGuildTitleId(int guildTitleId)
		{
			this.guildTitleId = guildTitleId;
			return this;
		}

		public Builder setGuildTitleName(String guildTitleName)
		{
			this.guildTitleName = guildTitleName;
			return this;
		}

		public Builder setPower(int power)
		{
			this.power = power;
			return this;
		}

		public Builder setFriendsList(ArrayList<Map<String,Object>> friendsList)
		{
			this.friendsList = friendsList;
			return this;
		}

		/**
		 * 重写父类CSMasterCpUserInfo的build()方法
		 * 返回CSMasterPlatformSubUserInfo子类的对象，完成子类对象的参数设置，并返回CSMasterPlatformSubUserInfo子类的对象
		 */
		@Override
		public CSMasterPlatformSubUserInfo build()
		{
			return new CSMasterPlatformSubUserInfo(this);
		}
	}

}
