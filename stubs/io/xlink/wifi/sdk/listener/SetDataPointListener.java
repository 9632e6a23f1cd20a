// Stand-in for the Xlink Wi-Fi SDK's listener of setting a device's data points, served by no registry; see XlinkAgent.
package io.xlink.wifi.sdk.listener;

import io.xlink.wifi.sdk.XDevice;

public interface SetDataPointListener {

    void onSetDataPoint(XDevice device, int code, int messageId);
}
