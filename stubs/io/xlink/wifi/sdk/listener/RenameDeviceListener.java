// Stand-in for the Xlink Wi-Fi SDK's listener of renaming a device, served by no registry; see XlinkAgent.
package io.xlink.wifi.sdk.listener;

import io.xlink.wifi.sdk.XDevice;

public interface RenameDeviceListener {

    void onRenameResponse(XDevice device, int code);
}
