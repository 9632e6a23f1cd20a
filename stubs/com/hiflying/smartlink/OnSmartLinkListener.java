// Stand-in for the SmartLink SDK's listener of one provisioning run.
package com.hiflying.smartlink;

public interface OnSmartLinkListener {

    void onLinked(SmartLinkedModule module);

    void onCompleted();

    void onTimeOut();
}
