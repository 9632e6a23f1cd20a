// Stand-in for the Xlink Wi-Fi SDK's listener of connecting a device, served by no registry; see XlinkAgent.
package io.xlink.wifi.sdk.listener;

import io.xlink.wifi.sdk.XDevice;

public interface ConnectDeviceListener {

    void onConnectDevice(XDevice device, int code);
}
