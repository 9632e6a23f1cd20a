// Stand-in for the Xlink Wi-Fi SDK's listener of sending pipe data to a device, served by no registry; see XlinkAgent.
package io.xlink.wifi.sdk.listener;

import io.xlink.wifi.sdk.XDevice;

public interface SendPipeListener {

    void onSendLocalPipeData(XDevice device, int code, int messageId);
}
