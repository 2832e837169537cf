/*
 * Reads a list of plugin entries from an XML asset, creates each named class by reflection, and
 * keeps the entries in document order. loadPlugins must run first: it fills the list and, if
 * anything was registered, calls onAppCreate on every created plugin. initAllPlugin then gives
 * each plugin to the manager for its type string, using an Activity. Only the first channel plugin
 * and the first ad plugin are kept. Lifecycle callbacks go to every created plugin, and the ad,
 * report, login, pay and exit calls are passed on to the per-type managers.
 */
package com.lt.sdk.base.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Xml;

import com.lt.sdk.basic.common.log.Log;
import com.lt.sdk.base.common.utils.ClassUtils;
import com.lt.sdk.basic.common.utils.SDKTools;
import com.lt.sdk.base.control.AdControl;
import com.lt.sdk.base.listener.IExitListener;
import com.lt.sdk.base.model.AdInstType;
import com.lt.sdk.base.model.PayParams;
import com.lt.sdk.base.model.UserExtraData;
import com.lt.sdk.base.plugin.ad.AdManager;
import com.lt.sdk.base.plugin.ad.IAd;
import com.lt.sdk.base.plugin.channel.ChannelManager;
import com.lt.sdk.base.plugin.channel.IChannel;
import com.lt.sdk.base.plugin.impute.ImputeManager;
import com.lt.sdk.base.plugin.other.OtherManager;
import com.lt.sdk.basic.plugs.report.ReportManager;
import com.lt.sdk.base.plugin.stat.StatManager;
import com.lt.sdk.base.plugin.umg.UmengManager;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class PluginManager {
    /**
     * Lazily created singleton; the first getInstance call builds it.
     */
    private static PluginManager instance = null;

    public static PluginManager getInstance() {
        if (instance == null) {
            instance = new PluginManager();
        }
        return instance;
    }

    /**
     * One entry per accepted plugin tag, in document order, including entries whose class could
     * not be instantiated; every loop below skips those null plugins.
     */
    private List<PluginModel> plugins = new ArrayList<>();
    /**
     * Set by the first "channel" entry that initAllPlugin reaches; once non-null, later channel
     * entries are skipped.
     */
    private IChannel channelPlugin;
    /**
     * Set by the first "ad" entry, with the same first-wins rule as channelPlugin.
     */
    private IAd adPlugin;

    /**
     * The "channel" and "ad" cases cast the plugin to their interface; a class of the wrong type
     * throws before the field is assigned, so the field stays null and a later entry of that type
     * can still take the slot. The other known types pass the whole model to their manager.
     */
    public void initAllPlugin(Activity activity) {
        for (PluginModel model : plugins) {
            IPlugin plugin = model.getPlugin();
            if (plugin == null) {
                Log.e("plugin instance failed." + model.getClazz());
                continue;
            }

            // Cleared only for an unknown type string, which then skips the debug log without any
            // error.
            boolean valid = true;
            try {
                switch (model.getType()) {
                    case "channel":
                        // A second channel entry is not initialised, but valid stays true, so it
                        // still reaches the debug log below.
                        if (channelPlugin != null) {
                            break;
                        }
                        channelPlugin = (IChannel) plugin;
                        ChannelManager.getInstance().initPlugin(activity, channelPlugin);
                        break;
                    case "ad":
                        if (adPlugin != null) {
                            break;
                        }

                        adPlugin = (IAd) plugin;
                        AdManager.getInstance().initPlugin(activity, adPlugin);
                        // AdManager.initPlugin catches its own exceptions, so AdControl is
                        // initialised even when the ad plugin's init failed.
                        AdControl.getInstance().init(activity);
                        break;
                    case "impute":
                        ImputeManager.getInstance().initPlugin(activity, model);
                        break;
                    case "report":
                        ReportManager.getInstance().initPlugin(activity, model);
                        break;
                    case "stat":
                        StatManager.getInstance().initPlugin(activity, model);
                        break;
                    case "other":
                        OtherManager.getInstance().initPlugin(activity, model);
                        break;
                    case "umg":
                        UmengManager.getInstance().initPlugin(activity, model);
                        break;
                    default:
                        valid = false;
                        break;
                }
                if (!valid) {
                    continue;
                }

                Log.d("begin to init plugin type:" + model.getType() + "; class:" + model.getClazz());
            } catch (Exception ex) {
                ex.printStackTrace();
                Log.d("initPlugin error:" + ex.getMessage());
            }
        }
    }

    public void loadPlugins(Context context) {
        // The asset file name is stored Base64-encoded and decoded before the lookup.
        String xmlStr = SDKTools.getAssetConfigs(context, new String(Base64.decode("bHRfcGx1Z2luX2NvbmZpZy54bWw=", Base64.DEFAULT)));
        // A missing asset leaves the plugin list unchanged; each successful call appends to the
        // list, so calling this twice registers every entry twice.
        if (xmlStr == null) {
            Log.e("fail to load lt_plugin_config.xml");
            return;
        }

        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(new StringReader(xmlStr));
            int type = parser.getEventType();
            while (type != XmlPullParser.END_DOCUMENT) {
                switch (type) {
                    case XmlPullParser.START_TAG:
                        // Only plugin start tags are read, whatever element encloses them; both
                        // attributes are looked up with no namespace.
                        if (!"plugin".equals(parser.getName())) {
                            break;
                        }

                        String clazz = parser.getAttributeValue(null, "name");
                        String pType = parser.getAttributeValue(null, "type");
                        Log.i("current load plugin:" + pType + ";name:" + clazz);
                        // Entries that lack a class name or a type are logged above and then
                        // dropped.
                        if (TextUtils.isEmpty(clazz) || TextUtils.isEmpty(pType)) {
                            break;
                        }

                        PluginModel pm = new PluginModel();
                        pm.setType(pType);
                        pm.setClazz(clazz);
                        // A null result still adds the model without a plugin. A class that does
                        // not implement IPlugin throws here, and the outer catch then ends the
                        // parse.
                        IPlugin plugin = (IPlugin) ClassUtils.doNoArgsInstance(pm.getClazz());
                        if (plugin != null) {
                            pm.setPlugin(plugin);
                        }
                        plugins.add(pm);
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                    case XmlPullParser.TEXT:
                        break;
                    default:
                        break;
                }
                type = parser.next();
            }

            // The size counts entries whose instance is null too, so onAppCreate can run even when
            // every instantiation failed; its loop simply skips those entries.
            if (plugins.size() > 0) {
                onAppCreate(context);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * This and the following lifecycle methods forward to each non-null plugin in list order, with
     * no exception handling, so a plugin that throws stops the call from reaching the plugins
     * after it.
     */
    public void onStart() {
        for (PluginModel m : plugins) {
            IPlugin plugin = m.getPlugin();
            if (plugin == null) {
                continue;
            }
            plugin.onStart();
        }
    }

    public void onRestart() {
        for (PluginModel m : plugins) {
            IPlugin plugin = m.getPlugin();
            if (plugin == null) {
                continue;
            }
            plugin.onRestart();
        }
    }

    /**
     * Called from loadPlugins with the Context passed there, so each plugin receives it before
     * initAllPlugin hands that plugin to its manager.
     */
    public void onAppCreate(Context context) {
        for (PluginModel pm : plugins) {
            IPlugin plugin = pm.getPlugin();
            if (plugin == null) {
                continue;
            }
            plugin.onAppCreate(context);
        }
    }

    public void onResume() {
        for (PluginModel m : plugins) {
            IPlugin plugin = m.getPlugin();
            if (plugin == null) {
                continue;
            }
            plugin.onResume();
        }
    }

    public void onPause() {
        for (PluginModel m : plugins) {
            IPlugin plugin = m.getPlugin();
            if (plugin == null) {
                continue;
            }
            plugin.onPause();
        }
    }

    public void onStop() {
        for (PluginModel m : plugins) {
            IPlugin plugin = m.getPlugin();
            if (plugin == null) {
                continue;
            }
            plugin.onStop();
        }
    }

    public void onDestroy() {
        for (PluginModel m : plugins) {
            IPlugin plugin = m.getPlugin();
            if (plugin == null) {
                continue;
            }
            plugin.onDestroy();
        }
    }

    /**
     * The arguments are passed unchanged to every plugin, so each plugin sees each result, not
     * only the plugin that started the request.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (PluginModel m : plugins) {
            IPlugin plugin = m.getPlugin();
            if (plugin == null) {
                continue;
            }
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 显示Banner
     */
    public void showBanner(int pos) {
        // AdManager ignores the call when no ad plugin initialised.
        AdManager.getInstance().showBanner(pos);
    }

    /**
     * 隐藏Banner
     */
    public void hideBanner() {
        AdManager.getInstance().hideBanner();
    }

    /**
     * 插屏是否准备好
     */
    public boolean getIntersFlag() {
        return AdManager.getInstance().getIntersFlag();
    }

    /**
     * 显示插屏
     */
    public void showInters() {
        // Without an initialised ad plugin, AdManager reports result code 1002 for Inters instead
        // of showing.
        AdManager.getInstance().showInters();
    }

    /**
     * 播放视频是否准备好
     */
    public boolean getVideoFlag() {
        return AdManager.getInstance().getVideoFlag();
    }

    /**
     * 显示播放视频
     */
    public void showVideo() {
        // Without an initialised ad plugin, AdManager reports result code 1004 for Video instead
        // of playing.
        AdManager.getInstance().showVideo();
    }

    /**
     * 判断Native广告是否准备好
     */
    public boolean getNativeBigFlag() {
        return AdManager.getInstance().getNativeBigFlag();
    }

    /**
     * 显示Native广告
     */
    public void showNativeBig() {
        AdManager.getInstance().showNativeBig();
    }

    /***
     * 移除Native广告
     */
    public void hideNativeBig() {
        AdManager.getInstance().hideNativeBig();
    }

    /**
     * 是否可显示Icon
     */
    public boolean getFloatIconFlag() {
        return AdManager.getInstance().getFloatIconFlag();
    }

    /**
     * 显示Icon
     */
    public void showFloatIcon(double ratioX, double ratioY) {
        AdManager.getInstance().showFloatIcon(ratioX, ratioY);
    }

    /**
     * 移除Icon
     */
    public void hideFloatIcon() {
        AdManager.getInstance().hideFloatIcon();
    }

    // -------------------------------------上报相关--------------------------------------------------

    /**
     * 上报事件
     */
    public void reportEvent(int eventId, String eventName, JSONObject params) {
        // The same params object goes first to ReportManager and then to ImputeManager.
        ReportManager.getInstance().reportEvent(eventId, eventName, params);
        ImputeManager.getInstance().reportEvent(eventId, eventName, params);
    }

    /**
     * 上报事件
     */
    public void reportEvent(int eventId, String eventName, Map<String, Object> params) {
        ReportManager.getInstance().reportEvent(eventId, eventName, params);
        ImputeManager.getInstance().reportEvent(eventId, eventName, params);
    }

    /**
     * 设置用户属性
     */
    public void setUserProperty(JSONObject params) {
        // User properties go only to ReportManager, not to ImputeManager.
        ReportManager.getInstance().setUserProperty(params);
    }

    /**
     * 设置用户属性
     */
    public void setUserProperty(Map<String, Object> params) {
        ReportManager.getInstance().setUserProperty(params);
    }

    // ----------------------------------------------Base------------------------------------------
    public boolean isSupportVisitorLogin() {
        // Visitor-login support comes from OtherManager, while login and exit support come from
        // the channel's method list.
        return OtherManager.getInstance().isSupportVisitorLogin();
    }

    public boolean isSupportLogin() {
        return ChannelManager.getInstance().isSupportMethod("login");
    }

    public boolean isSupportExit() {
        return ChannelManager.getInstance().isSupportMethod("exit");
    }

    public void login() {
        ChannelManager.getInstance().login();
    }

    public void visitorLogin() {
        OtherManager.getInstance().visitorLogin();
    }

    /**
     * When AdControl asks for an exit ad and that ad type is ready and shown, the exit is marked
     * and the method returns without calling the channel's exit, so exitListener is not used on
     * that path. Example: popup type Video with getVideoFlag true → showVideo → true →
     * triggerExitAdMark and return. Any other type is never ready, so it falls through to the
     * channel exit.
     */
    public void exit(IExitListener exitListener) {
        if (AdControl.getInstance().isInvokeVirtual(true)) {
            AdInstType instType = AdControl.getInstance().getVirtualPopupType();
            if (isReadyWithAdInstType(instType)) {
                if (showWithAdInstType(instType)) {
                    AdControl.getInstance().triggerExitAdMark();
                    return;
                }
            }
        }
        ChannelManager.getInstance().exit(exitListener);
    }

    public void invokeSpecialMethod(String methodName) {
        // The channel takes precedence. AdManager.isSupportMethod always returns false, so a name
        // the channel does not support is dropped silently.
        if (ChannelManager.getInstance().isSupportMethod(methodName)) {
            ChannelManager.getInstance().invokeSpecialMethod(methodName);
        } else if (AdManager.getInstance().isSupportMethod(methodName)) {
            AdManager.getInstance().invokeSpecialMethod(methodName);
        }
    }

    public void pay(PayParams params) {
        ChannelManager.getInstance().pay(params);
    }

    public void consumeOrder(String orderId) {
        ChannelManager.getInstance().consumeOrder(orderId);
    }

    /**
     * Used only by exit to test and show the exit ad type.
     */
    private boolean isReadyWithAdInstType(AdInstType instType) {
        return AdManager.getInstance().isReadyWithAdInstType(instType);
    }

    private boolean showWithAdInstType(AdInstType instType) {
        return AdManager.getInstance().showWithAdInstType(instType);
    }

    public void submitExtraData(UserExtraData data) {
        ChannelManager.getInstance().submitExtraData(data);
    }
}
