/*
 * Serializable display config. The landscape flag is stored per instance, while the debug getter
 * and setter read and write the static CSMasterHttp.isDebug.
 */
package com.cs.master.entity;

import android.util.Log;

import com.cs.master.http.CSMasterHttp;

import java.io.Serializable;

/**
 * 类描述：配置实体类
 *
 */
public class CSMasterConfig implements Serializable {

    private static final long serialVersionUID = 1L;
    private boolean isLandscape;// 是否为横屏
    private boolean isDebug;// 是否打开debug

    /**
     * 是否为横屏
     * @return 是否为横屏
     */
    public boolean isLandscape() {
        return isLandscape;
    }

    /**
     * 设置是否为横屏
     *
     * @param isLandscape 是否为横屏
     */
    public void setLandscape(boolean isLandscape) {
        this.isLandscape = isLandscape;
    }

    /**
     * 是否打开debug
     * @return 是否打开debug
     */
    public boolean isDebug() {
        Log.e("tag","返回debug:"+CSMasterHttp.isDebug);
        return CSMasterHttp.isDebug;
    }

    /**
     * 是否打开debug
     *
     * @param isDebug 是否打开debug
     */
    public void setDebug(boolean isDebug) {
        // Changes the flag for every config instance and for all CSMasterHttp users. Because it is
        // static, it is not kept when the object is serialized.
        CSMasterHttp.isDebug = isDebug;
    }

    @Override
    public String toString() {
        return "显示模式:" + (isLandscape ? "横屏" : "竖屏");
    }

}
