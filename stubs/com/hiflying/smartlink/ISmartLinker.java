// Stand-in for the SmartLink Wi-Fi provisioning SDK, served by no registry: a linker sends the
// Wi-Fi name and password over the air and reports the Wi-Fi modules that join.
package com.hiflying.smartlink;

import android.content.Context;

public interface ISmartLinker {

    void setOnSmartLinkListener(OnSmartLinkListener listener);

    void start(Context context, String password, String ssid) throws Exception;
}
