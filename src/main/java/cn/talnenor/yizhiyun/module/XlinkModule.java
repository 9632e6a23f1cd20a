/*
 * Exposes the Xlink device SDK and SmartLink Wi-Fi setup to script as synchronous module methods.
 * Each method reads named parameters from the module context, converts any device object with
 * XlinkAgent.JsonToDevice, calls XlinkAgent, and returns the SDK's integer code at once in a
 * ModuleResult. Results that come later arrive through SDK listeners. Each listener builds a JSON
 * object tagged with "listener" and "platform" and passes it to moduleContext.success, so script
 * gets one immediate return value and then, for most calls, a separate callback event. Network
 * listeners that live longer are kept in a SparseArray under increasing ids, so script can remove
 * them later.
 */
package cn.talnenor.yizhiyun.module;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;
import android.util.SparseArray;

import com.hiflying.smartlink.ISmartLinker;
import com.hiflying.smartlink.v3.SnifferSmartLinker;
import com.hiflying.smartlink.v7.MulticastSmartLinker;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.ModuleResult;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import io.xlink.wifi.sdk.XDevice;
import io.xlink.wifi.sdk.XlinkAgent;
import io.xlink.wifi.sdk.bean.DataPoint;
import io.xlink.wifi.sdk.listener.ConnectDeviceListener;
import io.xlink.wifi.sdk.listener.GetSubscribeKeyListener;
import io.xlink.wifi.sdk.listener.RenameDeviceListener;
import io.xlink.wifi.sdk.listener.ScanDeviceListener;
import io.xlink.wifi.sdk.listener.SendPipeListener;
import io.xlink.wifi.sdk.listener.SetDataPointListener;
import io.xlink.wifi.sdk.listener.SetDeviceAccessKeyListener;
import io.xlink.wifi.sdk.listener.SubscribeDeviceListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Script sees each public jsmethod_ method under the name that follows the prefix. Only cbid and
 * listeners are held between calls; every other method works only from its own parameters.
 */
public class XlinkModule extends UZModule {

    /**
     * 监听回调id
     */
    private int cbid = 0;
    /**
     * Maps the id returned to script to its listener so removeXlinkListener can find the same
     * object; removeXlinkListener deletes its entry.
     */
    private SparseArray<YzyXlinkNetListener> listeners;

    /**
     * Each module instance starts with its own id counter and an empty listener map, so ids are
     * valid only on the instance that issued them.
     */
    public XlinkModule(UZWebView webView) {
        super(webView);
        // cbid is pre-incremented before use, so the first id handed out is 1 and 0 is never
        // assigned.
        cbid = 0;
        listeners = new SparseArray<>();
    }


    //添加Xlink网络相应的监听
    //addXlinkListener_sync
    public ModuleResult jsmethod_addXlinkListener_sync(UZModuleContext moduleContext) {
        YzyXlinkNetListener listener = new YzyXlinkNetListener(moduleContext);
        // Ids only grow: after three adds and one remove, the next add still gets 4, so a removed
        // id is never handed out again.
        listeners.append(++cbid, listener);
        XlinkAgent.getInstance().addXlinkListener(listener);
        // This id is the only handle removeXlinkListener_sync accepts, so script must keep it to
        // unregister the listener.
        return new ModuleResult(cbid);
    }

    //移除Xlink网络响应的监听
    //参数：listenerId
    //removeXlinkListener_sync
    public ModuleResult jsmethod_removeXlinkListener_sync(UZModuleContext moduleContext) {
        Log.i("yizhiyun", "removeXlinkListener");
        // Ids start at 1, so an id of 0 finds no entry and the call does nothing.
        int listenerId = moduleContext.optInt("listenerId");
        Log.i("yizhiyun", "listenerId=" + listenerId);
        YzyXlinkNetListener listener = listeners.get(listenerId);
        // An unknown or already removed id is skipped, so calling remove twice with the same id is
        // harmless.
        if (listener != null) {
            XlinkAgent.getInstance().removeListener(listener);
            // The map entry is dropped only after the SDK has let go of the listener, so the map
            // holds exactly the listeners still registered.
            listeners.remove(listenerId);
        }
        // Returns 1 whether or not a listener was found, so the result doesn't tell script that
        // the id was valid.
        return new ModuleResult(1);
    }


    //初始化SDK
    //xlinkInit_sync
    public void jsmethod_xlinkInit_sync(UZModuleContext moduleContext) {
        Log.i("yizhiyun", "init");
        // init is static and takes the calling module's context; the other calls here go through
        // XlinkAgent.getInstance().
        XlinkAgent.init(moduleContext.getContext());
    }


    //启动
    //start_sync
    public ModuleResult jsmethod_start_sync(UZModuleContext moduleContext) {
        Log.i("yizhiyun", "start");
        // The SDK's start code is returned unchanged; script must read its meaning from the SDK's
        // codes.
        int ret = XlinkAgent.getInstance().start();
        return new ModuleResult(ret);
    }


    //登录
    //login_sync
    public ModuleResult jsmethod_login_sync(UZModuleContext moduleContext) {
        Log.i("yizhiyun", "login");
        int userId = moduleContext.optInt("userId");
        String appKey = moduleContext.optString("appKey");
        Log.i("yizhiyun", "userId=" + userId);
        // userId and appKey go to login as read, and the login code is returned without any check.
        int ret = XlinkAgent.getInstance().login(userId, appKey);

        return new ModuleResult(ret);
    }


    //设置PreInnerServiceMode
    //setPreInnerServiceMode_sync
    public void jsmethod_setPreInnerServiceMode_sync(UZModuleContext moduleContext) {
        Log.i("yizhiyun", "setPreInnerServiceMode");
        boolean pre = moduleContext.optBoolean("pre");
        Log.i("yizhiyun", "pre=" + pre);
        // Nothing is returned, so script can't see whether the mode was accepted.
        XlinkAgent.getInstance().setPreInnerServiceMode(pre);
    }

    //初始化设备参数
    //xlinkInitDevice_sync
    public ModuleResult jsmethod_xlinkInitDevice_sync(UZModuleContext moduleContext) {
        Log.i("yizhiyun", "xlinkInitDevice");
        JSONObject dev = moduleContext.optJSONObject("device");
        Log.i("yizhiyun", "dev=" + dev);
        // Converts the script's device object into the SDK's XDevice. The other device methods
        // here do the same, and the callbacks use deviceToJson to turn devices back into JSON for
        // script.
        XDevice device = XlinkAgent.JsonToDevice(dev);
        int ret = XlinkAgent.getInstance().initDevice(device);
        return new ModuleResult(ret);
    }

    //设置TCP类型
    //setTcpType_sync
    public void jsmethod_setTcpType_sync(UZModuleContext moduleContext) {
        Log.i("yizhiyun", "setTcpType");
        int type = moduleContext.optInt("type");
        Log.i("yizhiyun", "type=" + type);
        // setTcpType is static on XlinkAgent, unlike most calls here, which go through the
        // singleton.
        XlinkAgent.setTcpType(type);
    }

    //设置SSL证书路径与密码
    //setSSL_sync
    public void jsmethod_setSSL_sync(UZModuleContext moduleContext) {
        Log.i("yizhiyun", "setSSL");
        String KeystorepathTrust = moduleContext.optString("KeystorepathTrust");
        String password = moduleContext.optString("password");
        Log.i("yizhiyun", "KeystorepathTrust=" + KeystorepathTrust);
        // Only the keystore path is logged; the password goes to setSSL and is never written to
        // the log.
        XlinkAgent.getInstance().setSSL(KeystorepathTrust, password);

    }

    //停止
    //stop_sync
    public void jsmethod_stop_sync(UZModuleContext moduleContext) {
        Log.i("yizhiyun", "stop");
        XlinkAgent.getInstance().stop();
    }

    //设置debug模式
    //debug_sync
    public void jsmethod_debug_sync(UZModuleContext moduleContext) {
        Log.i("yizhiyun", "debug");
        boolean debug = moduleContext.optBoolean("debug");
        // debug is static and is logged after it is applied; it returns nothing to script.
        XlinkAgent.debug(debug);
        Log.i("yizhiyun", "debug=" + debug);
    }

    //是否连接到外网
    //isConnectedOuterNet_sync
    public ModuleResult jsmethod_isConnectedOuterNet_sync(UZModuleContext moduleContext) {
        Log.i("yizhiyun", "isConnectedOuterNet");
        // Returns the SDK's boolean as is; no listener or callback is involved.
        boolean ret = XlinkAgent.getInstance().isConnectedOuterNet();
        return new ModuleResult(ret);
    }

    //是否连接到局域网
    //isConnectedLocal_sync
    public ModuleResult jsmethod_isConnectedLocal_sync(UZModuleContext moduleContext) {
        Log.i("yizhiyun", "isConnectedLocal");
        boolean ret = XlinkAgent.getInstance().isConnectedLocal();
        return new ModuleResult(ret);
    }


    //按产品ID扫描设备，每发现一个设备回调一次
    //scanDeviceByProductId_sync
    public ModuleResult jsmethod_scanDeviceByProductId_sync(final UZModuleContext moduleContext) {
        Log.i("yizhiyun", "scanDeviceByProductId");
        String pid = moduleContext.optString("pid");
        Log.i("yizhiyun", "pid=" + pid);

        // A new ScanDeviceListener is made for each call, and it is tied to this call's
        // moduleContext.
        int ret = XlinkAgent.getInstance().scanDeviceByProductId(pid, new ScanDeviceListener() {
            @Override
            public void onGotDeviceByScan(XDevice device) {
                JSONObject json = new JSONObject();
                JSONObject dev = XlinkAgent.deviceToJson(device);
                try {
                    // Script tells the event apart by this string rather than by the SDK method
                    // name.
                    json.put("listener", "onGotDeviceByScan");
                    json.put("platform", "android");
                    json.put("device", dev);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // false keeps the script callback alive, because a scan reports once for every
                // device found; the one-shot operations below pass true instead.
                moduleContext.success(json, false);
            }
        });
        // ret is the SDK's immediate code; the devices found arrive only through the callback
        // above.
        return new ModuleResult(ret);
    }

    //设置设备Access Key
    //setDeviceAccessKey_sync
    public ModuleResult jsmethod_setDeviceAccessKey_sync(final UZModuleContext moduleContext) {
        Log.i("yizhiyun", "setDeviceAccessKey");
        JSONObject dev = moduleContext.optJSONObject("device");
        XDevice device = XlinkAgent.JsonToDevice(dev);
        int accessKey = moduleContext.optInt("accessKey");
        Log.i("yizhiyun", "dev=" + dev + "：accessKey=" + accessKey);
        // accessKey is read as an int and passed with the device. The SDK reports the outcome
        // later through onSetLocalDeviceAccessKey.
        int ret = XlinkAgent.getInstance().setDeviceAccessKey(device, accessKey, new SetDeviceAccessKeyListener() {
            @Override
            public void onSetLocalDeviceAccessKey(XDevice device, int code, int messageId) {
                JSONObject json = new JSONObject();
                JSONObject dev = XlinkAgent.deviceToJson(device);
                try {
                    // The event name sent to script drops the word Local from the SDK callback
                    // name, so script must match "onSetDeviceAccessKey".
                    json.put("listener", "onSetDeviceAccessKey");
                    json.put("platform", "android");
                    json.put("device", dev);
                    json.put("code", code);
                    json.put("messageId", messageId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // true because each request expects exactly one result callback.
                moduleContext.success(json, true);
            }
        });

        return new ModuleResult(ret);
    }


    //获取订阅密码
    //getDeviceSubscribeKey_sync
    public ModuleResult jsmethod_getDeviceSubscribeKey_sync(final UZModuleContext moduleContext) {
        Log.i("yizhiyun", "getDeviceSubscribeKey");
        JSONObject dev = moduleContext.optJSONObject("device");
        XDevice device = XlinkAgent.JsonToDevice(dev);
        int accessKey = moduleContext.optInt("accessKey");
        Log.i("yizhiyun", "dev=" + dev + "：accessKey=" + accessKey);
        // Takes the same device and accessKey inputs as setDeviceAccessKey_sync, but the callback
        // brings back a subKey.
        int ret = XlinkAgent.getInstance().getDeviceSubscribeKey(device, accessKey, new GetSubscribeKeyListener() {
            @Override
            public void onGetSubscribekey(XDevice device, int code, int subKey) {
                JSONObject json = new JSONObject();
                JSONObject dev = XlinkAgent.deviceToJson(device);
                try {
                    // The event is named "onGotSubKeyWithDevice", not after the SDK callback.
                    json.put("listener", "onGotSubKeyWithDevice");
                    json.put("platform", "android");
                    json.put("device", dev);
                    json.put("code", code);
                    // script reads this value as "subKey"; subscribeDevice_sync reads the same
                    // spelling, but connectDevice_sync reads "subkey" in lower case.
                    json.put("subKey", subKey);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                moduleContext.success(json, true);
            }
        });
        return new ModuleResult(ret);
    }


    //连接设备，同时给出subkey和accessKey时带密钥连接
    //connectDevice_sync
    public ModuleResult jsmethod_connectDevice_sync(final UZModuleContext moduleContext) {
        Log.i("yizhiyun", "connectDevice");
        JSONObject dev = moduleContext.optJSONObject("device");
        XDevice device = XlinkAgent.JsonToDevice(dev);
        ModuleResult res;
        // The keyed overload is used only when both subkey and accessKey are present. With
        // {device, accessKey: 8888} and no subkey, the plain connect runs and the lone accessKey
        // is ignored.
        if (moduleContext.isNull("subkey") || moduleContext.isNull("accessKey")) {
            Log.i("yizhiyun", "dev=" + dev);
            int ret = XlinkAgent.getInstance().connectDevice(device, new ConnectDeviceListener() {
                @Override
                public void onConnectDevice(XDevice device, int code) {
                    JSONObject json = new JSONObject();
                    JSONObject dev = XlinkAgent.deviceToJson(device);
                    try {
                        json.put("listener", "onConnectDevice");
                        json.put("platform", "android");
                        json.put("device", dev);
                        json.put("code", code);
                        // taskId is fixed at 0 in both branches, so script can't use it to tell
                        // connects apart.
                        json.put("taskId", 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    moduleContext.success(json, true);
                }
            });
            res = new ModuleResult(ret);
        } else {
            int accessKey = moduleContext.optInt("accessKey");
            int subkey = moduleContext.optInt("subkey");
            Log.i("yizhiyun", "dev=" + dev + "：accessKey=" + accessKey
                    + "：subkey=" + subkey);
            // Both branches emit the same "onConnectDevice" event, so script handles keyed and
            // plain connects with one handler.
            int ret = XlinkAgent.getInstance().connectDevice(device, accessKey, subkey, new ConnectDeviceListener() {
                @Override
                public void onConnectDevice(XDevice device, int code) {
                    JSONObject json = new JSONObject();
                    JSONObject dev = XlinkAgent.deviceToJson(device);
                    try {
                        json.put("listener", "onConnectDevice");
                        json.put("platform", "android");
                        json.put("device", dev);
                        json.put("code", code);
                        json.put("taskId", 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    moduleContext.success(json, true);
                }
            });
            res = new ModuleResult(ret);
        }
        // res is set in both branches, so the method always returns the code from whichever
        // connect ran.
        return res;
    }

    //发送控制命令，dp数据
    //setDataPoint_sync
    public ModuleResult jsmethod_setDataPoint_sync(final UZModuleContext moduleContext) {
        Log.i("yizhiyun", "setDataPoint");
        JSONObject dev = moduleContext.optJSONObject("device");
        XDevice device = XlinkAgent.JsonToDevice(dev);
        // The key is spelled "dataPionts" and script must send it that way; a missing array sends
        // no data point, and so does an entry that is not an object.
        JSONArray dps = moduleContext.optJSONArray("dataPionts");
        Log.i("yizhiyun", "dev=" + dev + "：dps=" + dps);

        // Built fresh on each call; entries keep the order they have in the array script sent.
        List<DataPoint> dataPionts = new ArrayList<>();
        for (int i = 0; dps != null && i < dps.length(); i++) {
            JSONObject dp = dps.optJSONObject(i);
            if (dp == null) {
                continue;
            }
            // Missing numeric fields become 0 and missing strings become empty under org.json's
            // opt methods. For example, {"index":1,"type":2,"value":"30"} gives DataPoint(1, 2)
            // with value "30" and max and min 0.
            DataPoint dataPoint = new DataPoint(dp.optInt("index"), dp.optInt("type"));
            // value is always passed as a string, whatever the type field says; converting it is
            // left to DataPoint.
            dataPoint.setValue(dp.optString("value"));
            dataPoint.setMax(dp.optInt("max"));
            dataPoint.setMin(dp.optInt("min"));
            dataPoint.setName(dp.optString("name"));
            dataPoint.setDescription(dp.optString("description"));
            dataPoint.setSymbol(dp.optString("symbol"));
            dataPionts.add(dataPoint);
        }

        // An empty list is still passed to setDataPoint when no entry was usable.
        int ret = XlinkAgent.getInstance().setDataPoint(device, dataPionts, new SetDataPointListener() {
            @Override
            public void onSetDataPoint(XDevice device, int code, int messageId) {
                JSONObject json = new JSONObject();
                JSONObject dev = XlinkAgent.deviceToJson(device);
                try {
                    // The result event is named "onDataPoint2Update", which script must match
                    // exactly.
                    json.put("listener", "onDataPoint2Update");
                    json.put("platform", "android");
                    json.put("device", dev);
                    json.put("code", code);
                    json.put("messageId", messageId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                moduleContext.success(json, true);
            }
        });
        return new ModuleResult(ret);
    }


    //订阅设备
    //subscribeDevice_sync
    public ModuleResult jsmethod_subscribeDevice_sync(final UZModuleContext moduleContext) {
        Log.i("yizhiyun", "subscribeDevice");
        JSONObject dev = moduleContext.optJSONObject("device");
        XDevice device = XlinkAgent.JsonToDevice(dev);
        // Read as "subKey" with a capital K, unlike "subkey" in connectDevice_sync.
        int subKey = moduleContext.optInt("subKey");
        Log.i("yizhiyun", "dev=" + dev + "：subKey=" + subKey);
        int ret = XlinkAgent.getInstance().subscribeDevice(device, subKey, new SubscribeDeviceListener() {
            @Override
            public void onSubscribeDevice(XDevice device, int code) {
                JSONObject json = new JSONObject();
                JSONObject dev = XlinkAgent.deviceToJson(device);
                try {
                    // The result event is named "onSubscription".
                    json.put("listener", "onSubscription");
                    json.put("platform", "android");
                    json.put("device", dev);
                    json.put("code", code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                moduleContext.success(json, true);
            }
        });
        return new ModuleResult(ret);
    }


    //发送探测包
    //sendProbe_sync
    public ModuleResult jsmethod_sendProbe_sync(final UZModuleContext moduleContext) {
        Log.i("yizhiyun", "sendProbe");
        JSONObject dev = moduleContext.optJSONObject("device");
        XDevice device = XlinkAgent.JsonToDevice(dev);
        Log.i("yizhiyun", "dev=" + dev);
        // No listener is given, so script learns only the immediate code and gets no later event.
        int ret = XlinkAgent.getInstance().sendProbe(device);
        return new ModuleResult(ret);
    }


    //断开与设备的连接，给出mac时按mac断开，否则按设备对象断开
    //removeDevice_sync
    public ModuleResult jsmethod_removeDevice_sync(final UZModuleContext moduleContext) {
        Log.i("yizhiyun", "removeDevice");
        ModuleResult res;
        // mac wins when present: with both mac and device given, the device object is never read
        // or converted.
        if (moduleContext.isNull("mac")) {
            JSONObject dev = moduleContext.optJSONObject("device");
            XDevice device = XlinkAgent.JsonToDevice(dev);
            Log.i("yizhiyun", "dev=" + dev);
            int ret = XlinkAgent.getInstance().removeDevice(device);
            res = new ModuleResult(ret);
        } else {
            String mac = moduleContext.optString("mac");
            Log.i("yizhiyun", "mac=" + mac);
            // The mac string goes to the String overload of removeDevice as given, with no check
            // of its format.
            int ret = XlinkAgent.getInstance().removeDevice(mac);
            res = new ModuleResult(ret);
        }
        return res;
    }


    //断开所有设备的连接
    //removeAllDevice_sync
    public ModuleResult jsmethod_removeAllDevice_sync(final UZModuleContext moduleContext) {
        Log.i("yizhiyun", "removeAllDevice");
        // The SDK's own outcome is not read; the method returns 1 regardless.
        XlinkAgent.getInstance().removeAllDevice();
        return new ModuleResult(1);
    }


    //向设备发送透传数据，data为十六进制字符串，可选timeOut
    //sendPipeData_sync
    public ModuleResult jsmethod_sendPipeData_sync(final UZModuleContext moduleContext) {
        Log.i("yizhiyun", "sendPipeData");
        JSONObject dev = moduleContext.optJSONObject("device");
        XDevice device = XlinkAgent.JsonToDevice(dev);
        String hexString = moduleContext.optString("data");
        // The data text is turned into bytes by XlinkUtils once, and the same array is used by
        // both send overloads.
        byte[] data = XlinkUtils.stringToByteArray(hexString);
        ModuleResult res;
        // Without timeOut, the overload that takes no timeout is used; otherwise the timeOut value
        // is passed through as given.
        if (moduleContext.isNull("timeOut")) {
            Log.i("yizhiyun", "dev=" + dev + ":data=" + data);
            int ret = XlinkAgent.getInstance().sendPipeData(device, data, new SendPipeListener() {
                @Override
                public void onSendLocalPipeData(XDevice device, int code, int messageId) {
                    JSONObject json = new JSONObject();
                    JSONObject dev = XlinkAgent.deviceToJson(device);
                    try {
                        // Both branches emit the same "onSendPipeData" event with code and
                        // messageId, so script handles them alike.
                        json.put("listener", "onSendPipeData");
                        json.put("platform", "android");
                        json.put("device", dev);
                        json.put("code", code);
                        json.put("messageId", messageId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    moduleContext.success(json, true);
                }
            });
            res = new ModuleResult(ret);
        } else {
            int timeOut = moduleContext.optInt("timeOut");
            Log.i("yizhiyun", "dev=" + dev + ":data=" + data + ":timeOut=" + timeOut);
            int ret = XlinkAgent.getInstance().sendPipeData(device, data, timeOut, new SendPipeListener() {
                @Override
                public void onSendLocalPipeData(XDevice device, int code, int messageId) {
                    JSONObject json = new JSONObject();
                    JSONObject dev = XlinkAgent.deviceToJson(device);
                    try {
                        json.put("listener", "onSendPipeData");
                        json.put("platform", "android");
                        json.put("device", dev);
                        json.put("code", code);
                        json.put("messageId", messageId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    moduleContext.success(json, true);
                }
            });
            res = new ModuleResult(ret);
        }
        return res;
    }


    //设置设备名称
    //renameDevice_sync
    public ModuleResult jsmethod_renameDevice_sync(final UZModuleContext moduleContext) {
        Log.i("yizhiyun", "renameDevice");
        JSONObject dev = moduleContext.optJSONObject("device");
        XDevice device = XlinkAgent.JsonToDevice(dev);
        String deviceName = moduleContext.optString("deviceName");
        Log.i("yizhiyun", "dev=" + dev + ":deviceName=" + deviceName);
        // deviceName is passed as read; the result comes later through onRenameResponse.
        int ret = XlinkAgent.getInstance().renameDevice(device, deviceName, new RenameDeviceListener() {
            @Override
            public void onRenameResponse(XDevice device, int code) {
                JSONObject json = new JSONObject();
                JSONObject dev = XlinkAgent.deviceToJson(device);
                try {
                    // The result event is named "onSetDeviceName".
                    json.put("listener", "onSetDeviceName");
                    json.put("platform", "android");
                    json.put("device", dev);
                    json.put("code", code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                moduleContext.success(json, true);
            }
        });
        return new ModuleResult(ret);
    }

    //开始配置，version为7时使用组播方式，否则使用嗅探方式
    //startSmartLink_sync
    public ModuleResult jsmethod_startSmartLink_sync(final UZModuleContext moduleContext) {
        Log.i("yizhiyun", "startSmartLink");
        ModuleResult res;
        String ssid = moduleContext.optString("ssid");
        String password = moduleContext.optString("password");
        // version defaults to 3 when absent. Only 7 selects the multicast linker; any other value,
        // for example 5, uses the sniffer linker.
        int version = moduleContext.optInt("version", 3);
        Log.i("yizhiyun", "ssid=" + ssid + ":version=" + version);
        ISmartLinker smartLinker;
        if (version == 7)
            smartLinker = MulticastSmartLinker.getInstance();
        else
            smartLinker = SnifferSmartLinker.getInstance();
        try {
            // The listener is set before start, so events from this run go to this call's
            // callback.
            smartLinker.setOnSmartLinkListener(new YzySmartLinkListener(moduleContext));
            // Uses the application context that YzyDelegate stored in Global, not the module's
            // context. password comes before ssid in the call, and both are trimmed, so "  Home "
            // is sent as "Home".
            smartLinker.start(Global.getInstance().getContext(), password.trim(), ssid.trim());
            res = new ModuleResult(1);
        } catch (Exception e) {
            e.printStackTrace();
            res = new ModuleResult(0);
        }
        return res;

    }



    //获取当前WiFi的SSID，去掉两端引号
    //getWifiSsid_sync
    public ModuleResult jsmethod_getWifiSsid_sync(final UZModuleContext moduleContext) {
        // getSystemService may give null, and the check below covers that case.
        WifiManager wm = (WifiManager) moduleContext.getContext().getSystemService(Context.WIFI_SERVICE);
        if (wm != null) {
            WifiInfo wifiInfo = wm.getConnectionInfo();
            if (wifiInfo != null) {
                String ssid = wifiInfo.getSSID();
                // Android reports a UTF-8 SSID wrapped in double quotes, and those quotes are
                // stripped: "\"HomeNet\"" becomes HomeNet. Values without quotes come back
                // unchanged, and so does a bare pair of quotes, because of the length > 2 check.
                if (ssid.length() > 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
                    String result = ssid.substring(1, ssid.length() - 1);
                    return new ModuleResult(result);
                } else {
                    return new ModuleResult(ssid);
                }
            }
        }

        // An empty string means there was no Wi-Fi service or no connection info.
        return new ModuleResult("");
    }

}
