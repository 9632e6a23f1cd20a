// Stand-in for the Xlink Wi-Fi SDK's agent, served by no registry. The real one talks to the Xlink
// cloud and to devices on the local network; neither is here, so this one keeps the devices handed
// to it by initDevice, plays their part, and answers each call from what it was given.
package io.xlink.wifi.sdk;

import android.content.Context;

import io.xlink.wifi.sdk.bean.DataPoint;
import io.xlink.wifi.sdk.listener.ConnectDeviceListener;
import io.xlink.wifi.sdk.listener.GetSubscribeKeyListener;
import io.xlink.wifi.sdk.listener.RenameDeviceListener;
import io.xlink.wifi.sdk.listener.ScanDeviceListener;
import io.xlink.wifi.sdk.listener.SendPipeListener;
import io.xlink.wifi.sdk.listener.SetDataPointListener;
import io.xlink.wifi.sdk.listener.SetDeviceAccessKeyListener;
import io.xlink.wifi.sdk.listener.SubscribeDeviceListener;
import io.xlink.wifi.sdk.listener.XlinkNetListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class XlinkAgent {

    private static final int NOT_INITED = -1;
    private static final int INVALID_DEVICE = -2;
    private static final int KEY_ERROR = -3;
    private static final int STATE_CONNECTED = 1;
    private static final int LOCAL_CHANNEL = 0;

    private static final XlinkAgent INSTANCE = new XlinkAgent();
    private static boolean debug;
    private static int tcpType;

    private final List<XlinkNetListener> listeners = new ArrayList<>();
    private final Map<String, XDevice> devices = new LinkedHashMap<>();
    private Context context;
    private boolean started;
    private boolean loggedIn;
    private boolean preInnerServiceMode;
    private String keystorePathTrust;
    private String keystorePassword;
    private int messageId;

    public static void init(Context context) {
        INSTANCE.context = context;
    }

    public static XlinkAgent getInstance() {
        return INSTANCE;
    }

    public static void debug(boolean on) {
        debug = on;
    }

    public static void setTcpType(int type) {
        tcpType = type;
    }

    public static XDevice JsonToDevice(JSONObject json) {
        if (json == null) {
            return null;
        }
        XDevice device = new XDevice();
        device.macAddress = json.optString("macAddress");
        device.productId = json.optString("productId");
        device.deviceName = json.optString("deviceName");
        return device;
    }

    public static JSONObject deviceToJson(XDevice device) {
        return new JSONObject(Map.of("macAddress", device.macAddress, "productId", device.productId,
                "deviceName", device.deviceName));
    }

    public void addXlinkListener(XlinkNetListener listener) {
        listeners.add(listener);
    }

    public void removeListener(XlinkNetListener listener) {
        listeners.remove(listener);
    }

    public void setSSL(String keystorePathTrust, String password) {
        this.keystorePathTrust = keystorePathTrust;
        this.keystorePassword = password;
    }

    public void setPreInnerServiceMode(boolean pre) {
        preInnerServiceMode = pre;
    }

    public int start() {
        if (context == null) {
            return NOT_INITED;
        }
        started = true;
        listeners.forEach(l -> l.onStart(0));
        return 0;
    }

    public int login(int userId, String appKey) {
        if (context == null) {
            return NOT_INITED;
        }
        loggedIn = true;
        listeners.forEach(l -> l.onLogin(0));
        return 0;
    }

    public void stop() {
        if (started) {
            listeners.forEach(l -> l.onDisconnect(0));
        }
        started = false;
        loggedIn = false;
    }

    public boolean isConnectedLocal() {
        return started;
    }

    public boolean isConnectedOuterNet() {
        return loggedIn;
    }

    public int initDevice(XDevice device) {
        if (device == null) {
            return INVALID_DEVICE;
        }
        devices.put(device.macAddress, device);
        return 0;
    }

    public int scanDeviceByProductId(String productId, ScanDeviceListener listener) {
        for (XDevice device : devices.values()) {
            if (device.productId.equals(productId)) {
                listener.onGotDeviceByScan(device);
            }
        }
        return 0;
    }

    public int setDeviceAccessKey(XDevice device, int accessKey, SetDeviceAccessKeyListener listener) {
        XDevice held = held(device);
        if (held == null) {
            return INVALID_DEVICE;
        }
        held.accessKey = accessKey;
        // The device derives its subscribe key from its MAC and its access key.
        held.subscribeKey = (held.macAddress + accessKey).hashCode() & 0x7FFFFFFF;
        listener.onSetLocalDeviceAccessKey(held, 0, ++messageId);
        return 0;
    }

    public int getDeviceSubscribeKey(XDevice device, int accessKey, GetSubscribeKeyListener listener) {
        XDevice held = held(device);
        if (held == null) {
            return INVALID_DEVICE;
        }
        if (Integer.valueOf(accessKey).equals(held.accessKey)) {
            listener.onGetSubscribekey(held, 0, held.subscribeKey);
        } else {
            listener.onGetSubscribekey(held, KEY_ERROR, 0);
        }
        return 0;
    }

    public int subscribeDevice(XDevice device, int subKey, SubscribeDeviceListener listener) {
        XDevice held = held(device);
        if (held == null) {
            return INVALID_DEVICE;
        }
        listener.onSubscribeDevice(held, held.accessKey != null && held.subscribeKey == subKey ? 0 : KEY_ERROR);
        return 0;
    }

    public int connectDevice(XDevice device, ConnectDeviceListener listener) {
        XDevice held = held(device);
        if (held == null) {
            return INVALID_DEVICE;
        }
        listener.onConnectDevice(held, 0);
        listeners.forEach(l -> l.onDeviceStateChanged(held, STATE_CONNECTED));
        return 0;
    }

    public int connectDevice(XDevice device, int accessKey, int subKey, ConnectDeviceListener listener) {
        XDevice held = held(device);
        if (held != null && (!Integer.valueOf(accessKey).equals(held.accessKey) || held.subscribeKey != subKey)) {
            listener.onConnectDevice(held, KEY_ERROR);
            return 0;
        }
        return connectDevice(device, listener);
    }

    public int sendProbe(XDevice device) {
        XDevice held = held(device);
        if (held == null) {
            return INVALID_DEVICE;
        }
        listeners.forEach(l -> l.onDataPointUpdate(held, new ArrayList<>(held.dataPoints.values()), LOCAL_CHANNEL));
        return 0;
    }

    public int setDataPoint(XDevice device, List<DataPoint> dataPoints, SetDataPointListener listener) {
        XDevice held = held(device);
        if (held == null) {
            return INVALID_DEVICE;
        }
        dataPoints.forEach(dp -> held.dataPoints.put(dp.getIndex(), dp));
        listener.onSetDataPoint(held, 0, ++messageId);
        listeners.forEach(l -> l.onDataPointUpdate(held, dataPoints, LOCAL_CHANNEL));
        return 0;
    }

    public int sendPipeData(XDevice device, byte[] data, SendPipeListener listener) {
        XDevice held = held(device);
        if (held == null) {
            return INVALID_DEVICE;
        }
        short id = (short) ++messageId;
        listener.onSendLocalPipeData(held, 0, id);
        // The device echoes what it got.
        listeners.forEach(l -> l.onRecvPipeData(id, held, data));
        return 0;
    }

    public int sendPipeData(XDevice device, byte[] data, int timeout, SendPipeListener listener) {
        // The device answers at once here, so within any time-out.
        return sendPipeData(device, data, listener);
    }

    public int renameDevice(XDevice device, String deviceName, RenameDeviceListener listener) {
        XDevice held = held(device);
        if (held == null) {
            return INVALID_DEVICE;
        }
        held.deviceName = deviceName;
        listener.onRenameResponse(held, 0);
        return 0;
    }

    public int removeDevice(XDevice device) {
        return device == null ? INVALID_DEVICE : removeDevice(device.macAddress);
    }

    public int removeDevice(String mac) {
        return devices.remove(mac) == null ? INVALID_DEVICE : 0;
    }

    public void removeAllDevice() {
        devices.clear();
    }

    private XDevice held(XDevice device) {
        return device == null ? null : devices.get(device.macAddress);
    }
}
