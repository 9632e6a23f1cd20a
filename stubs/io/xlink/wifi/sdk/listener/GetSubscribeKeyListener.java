// Stand-in for the Xlink Wi-Fi SDK's listener of asking a device for its subscribe key, served by no registry; see XlinkAgent.
package io.xlink.wifi.sdk.listener;

import io.xlink.wifi.sdk.XDevice;

public interface GetSubscribeKeyListener {

    void onGetSubscribekey(XDevice device, int code, int subKey);
}
