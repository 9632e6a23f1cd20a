// Stand-in for the Xlink Wi-Fi SDK's listener of session and device events, served by no
// registry; see XlinkAgent.
package io.xlink.wifi.sdk.listener;

import io.xlink.wifi.sdk.XDevice;
import io.xlink.wifi.sdk.bean.DataPoint;
import io.xlink.wifi.sdk.bean.EventNotify;

import java.util.List;

public interface XlinkNetListener {

    void onStart(int code);

    void onLogin(int code);

    void onDisconnect(int code);

    void onLocalDisconnect(int code);

    void onRecvPipeData(short messageId, XDevice device, byte[] data);

    void onRecvPipeSyncData(short messageId, XDevice device, byte[] data);

    void onDataPointUpdate(XDevice device, List<DataPoint> dataPoints, int channel);

    void onDeviceStateChanged(XDevice device, int state);

    void onEventNotify(EventNotify eventNotify);
}
