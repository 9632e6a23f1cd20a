// Stand-in for the hybrid-app engine's application hooks: the engine calls onApplicationCreate at
// app start and the activity hooks as its activity pauses, resumes and finishes.
package com.uzmap.pkg.uzcore.uzmodule;

import android.app.Activity;
import android.content.Context;

public abstract class ApplicationDelegate {

    public abstract void onApplicationCreate(Context context, AppInfo appInfo);

    public abstract void onActivityPause(Activity activity, AppInfo appInfo);

    public abstract void onActivityResume(Activity activity, AppInfo appInfo);

    public abstract void onActivityFinish(Activity activity, AppInfo appInfo);
}
