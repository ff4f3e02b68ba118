package com.cs.master.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：sdk配置文件实体类
 *
 */
public class CSMasterSDKConfigInfo implements Serializable {

    /**
     * Serializable: keep this id in step with field changes, or stored instances may fail to load.
     */
    private static final long serialVersionUID = 1L;
    private int errorCode;// 错误码，0为正常
    private String gameName;// 游戏名称
    private Map<String, String> sdkConfigMap = new HashMap<String, String>();// SDK信息
    private boolean proDebug = false;// 是否调试

    /**
     * 放入sdk配置信息
     *
     * @param key   sdk键
     * @param value sdk值
     */
    public void put(String key, String value) {
        // Putting an existing key replaces its earlier value.
        sdkConfigMap.put(key, value);
    }

    /**
     * 获取sdk键集
     * @return sdk键集
     */
    public Map<String, String> getSdkConfigMap() {
        // Returns the live map rather than a copy, so caller changes affect this object.
        return sdkConfigMap;
    }

    /**
     * 获取错误码
     * @return 错误码
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * 设置错误码
     *
     * @param errorCode 错误码
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * 获取游戏名称
     * @return 游戏名称
     */
    public String getGameName() {
        return gameName;
    }

    /**
     * 设置游戏名称
     *
     * @param gameName 游戏名称
     */
    public void setGameName(String gameName) {
        this.gameName = gameName;
    }


    /**
     * 是否调试
     * @return 是否调试
     */
    public boolean isProDebug() {
        return proDebug;
    }

    /**
     * 设置是否调试
     *
     * @param proDebug 是否调试
     */
    public void setProDebug(boolean proDebug) {
        this.proDebug = proDebug;
    }

}
