/*
 * Pairs a config entry's type and class name with the plugin built from it.
 */
package com.lt.sdk.base.plugin;

/**
 * One entry of lt_plugin_config.xml and the plugin made from it.
 */
public class PluginModel {

    private String type;
    private String clazz;
    /**
     * Null until set; the managers' initPlugin methods cast it without a check.
     */
    private IPlugin plugin;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getClazz() {
        return clazz;
    }

    public void setClazz(String clazz) {
        this.clazz = clazz;
    }

    public IPlugin getPlugin() {
        return plugin;
    }

    public void setPlugin(IPlugin plugin) {
        this.plugin = plugin;
    }
}
