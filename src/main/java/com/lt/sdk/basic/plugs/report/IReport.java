package com.lt.sdk.basic.plugs.report;

import com.lt.sdk.basic.plugs.IPlugin;

import java.util.Map;

import org.json.JSONObject;

public interface IReport extends IPlugin {

    /**
     * 是否支持自定义事件上报
     */
    public boolean isSupportCustomEvent();

    /**
     * 上报事件
     * @param eventType 事件类型
     * @param eventName 事件名称
     * @param properties 事件属性
     */
    public void reportEvent(int eventType,String eventName, JSONObject properties);

    /**
     * 上报事件
     * @param eventType 事件类型
     * @param eventName 事件名称
     * @param properties 事件属性
     */
    public void reportEvent(int eventType,String eventName, Map<String, Object> properties);

    /**
     * 设置用户属性
     */
    public void setUserProperty(JSONObject properties);

    /**
     * 设置用户属性
     */
    public void setUserProperty(Map<String, Object> properties);
}
