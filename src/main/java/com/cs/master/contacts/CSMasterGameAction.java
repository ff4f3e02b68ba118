package com.cs.master.contacts;

/**
 * 游戏动作：上传用户信息的时机
 */
public enum CSMasterGameAction {
	INIT_SDK,//sdk初始化
	CREATE_ROLE,//角色创建
	RENAME_ROLE,//角色改名
	LEVEL_UP,//角色等级提升
	CHANGE_SERVER,//服务器变更
	EXIT_GAME//玩家退出游戏
}
