// Stand-in for the Xlink Wi-Fi SDK's listener of a device scan, served by no registry; see XlinkAgent.
package io.xlink.wifi.sdk.listener;

import io.xlink.wifi.sdk.XDevice;

public interface ScanDeviceListener {

    void onGotDeviceByScan(XDevice device);
}
