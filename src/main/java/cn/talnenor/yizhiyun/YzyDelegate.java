/*
 * Stores the application context in the Global singleton when the host application is created, so
 * module code without a context of its own can use it later; the three activity callbacks do
 * nothing.
 */
package cn.talnenor.yizhiyun;

import android.app.Activity;
import android.content.Context;

import cn.talnenor.yizhiyun.module.Global;

import com.uzmap.pkg.uzcore.uzmodule.AppInfo;
import com.uzmap.pkg.uzcore.uzmodule.ApplicationDelegate;

public class YzyDelegate extends ApplicationDelegate {

    @Override
    public void onActivityPause(Activity activity, AppInfo appInfo) {

    }

    @Override
    public void onActivityResume(Activity activity, AppInfo appInfo) {

    }

    @Override
    public void onActivityFinish(Activity activity, AppInfo appInfo) {

    }

    @Override
    public void onApplicationCreate(Context context, AppInfo appInfo) {
        // startSmartLink_sync reads this context back through Global, so SmartLink setup depends
        // on this having run first.
        Global.getInstance().setContext(context);
    }

}
