// Stand-in for the Xlink Wi-Fi SDK's device, served by no registry: what the agent knows of one
// device, the keys it was given and the data points it reports.
package io.xlink.wifi.sdk;

import io.xlink.wifi.sdk.bean.DataPoint;

import java.util.Map;
import java.util.TreeMap;

public class XDevice {

    String macAddress;
    String productId;
    String deviceName;
    Integer accessKey;
    int subscribeKey;
    final Map<Integer, DataPoint> dataPoints = new TreeMap<>();
}
