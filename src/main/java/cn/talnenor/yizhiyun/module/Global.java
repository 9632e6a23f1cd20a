package cn.talnenor.yizhiyun.module;

import android.content.Context;

/**
 * Holds the application context that YzyDelegate stores at app start, for calls that run without
 * an Activity.
 */
public class Global {

    private static final Global instance = new Global();

    private Context context;

    public static Global getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    /**
     * The last call wins, and null clears it, as XlinkModuleTest does to act out a missing app
     * start.
     */
    public void setContext(Context context) {
        this.context = context;
    }
}
