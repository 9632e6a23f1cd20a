// Stand-in for the Xlink Wi-Fi SDK's notice from the cloud or another app, served by no registry;
// notifyData holds two length bytes and then the notice's JSON.
package io.xlink.wifi.sdk.bean;

public class EventNotify {

    public int notyfyFlags;
    public int formId;
    public int messageId;
    public int messageType;
    public byte[] notifyData;
}
