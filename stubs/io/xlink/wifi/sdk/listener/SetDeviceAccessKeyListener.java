// Stand-in for the Xlink Wi-Fi SDK's listener of setting a device's access key, served by no registry; see XlinkAgent.
package io.xlink.wifi.sdk.listener;

import io.xlink.wifi.sdk.XDevice;

public interface SetDeviceAccessKeyListener {

    void onSetLocalDeviceAccessKey(XDevice device, int code, int messageId);
}
