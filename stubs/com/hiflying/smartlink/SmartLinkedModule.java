// Stand-in for the SmartLink SDK's description of a Wi-Fi module that joined the network.
package com.hiflying.smartlink;

public class SmartLinkedModule {

    private final String id;
    private final String ip;
    private final String mac;

    public SmartLinkedModule(String id, String ip, String mac) {
        this.id = id;
        this.ip = ip;
        this.mac = mac;
    }

    public String getId() {
        return id;
    }

    public String getIp() {
        return ip;
    }

    public String getMac() {
        return mac;
    }
}
