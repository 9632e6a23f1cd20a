// Stand-in for the SmartLink SDK's linkers, shared by the sniffer and multicast ones. No Wi-Fi
// module can answer on this machine, so each start ends when its period does: onTimeOut() is
// posted to the main looper then.
package com.hiflying.smartlink;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class StandInSmartLinker implements ISmartLinker {

    private static final long PERIOD_MILLIS = 60000;

    private OnSmartLinkListener listener;

    @Override
    public void setOnSmartLinkListener(OnSmartLinkListener listener) {
        this.listener = listener;
    }

    @Override
    public void start(Context context, String password, String ssid) {
        if (context == null) {
            throw new IllegalArgumentException("SmartLink needs a Context");
        }
        new Handler(Looper.getMainLooper()).postDelayed(listener::onTimeOut, PERIOD_MILLIS);
    }
}
