/*
 * Passes SmartLink setup events to one script callback. Completion, each linked device and timeout
 * each become a JSON object tagged listener "OnSmartLinkListener", with messageId naming the event
 * rather than holding a number. Every event is sent with success(json, false), so the same
 * callback keeps getting later events.
 */
package cn.talnenor.yizhiyun.module;

import android.util.Log;

import com.hiflying.smartlink.OnSmartLinkListener;
import com.hiflying.smartlink.SmartLinkedModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONException;
import org.json.JSONObject;

public class YzySmartLinkListener implements OnSmartLinkListener {

    /**
     * Set once in the constructor; all three events report through this one context.
     */
    private UZModuleContext moduleContext;

    public YzySmartLinkListener(UZModuleContext moduleContext) {
        this.moduleContext = moduleContext;
    }


    @Override
    public void onCompleted() {
        Log.i("yizhiyun", "onCompleted");
        JSONObject json = new JSONObject();
        try {
            json.put("listener", "OnSmartLinkListener");
            json.put("platform", "android");
            // Here messageId carries the event name as text, unlike the numeric messageId in
            // XlinkModule's callbacks.
            json.put("messageId", "onCompleted");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleContext.success(json, false);


    }

    @Override
    public void onLinked(SmartLinkedModule smartLinkedMoudle) {
        Log.i("yizhiyun", "onLinked");
        JSONObject json = new JSONObject();
        try {
            json.put("listener", "OnSmartLinkListener");
            json.put("platform", "android");
            json.put("messageId", "onLinked");
            JSONObject module = new JSONObject();
            module.put("id", smartLinkedMoudle.getId());
            module.put("ip", smartLinkedMoudle.getIp());
            module.put("mac", smartLinkedMoudle.getMac());
            // The key is spelled "smartLinkedMoudle", and script must read it that way to get the
            // device's id, ip and mac.
            json.put("smartLinkedMoudle", module);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // false keeps the callback alive, since several devices can link during one run before
        // completion or timeout.
        moduleContext.success(json, false);
    }

    @Override
    public void onTimeOut() {
        Log.i("yizhiyun", "onTimeOut");
        JSONObject json = new JSONObject();
        try {
            json.put("listener", "OnSmartLinkListener");
            json.put("platform", "android");
            json.put("messageId", "onTimeOut");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Timeout is reported like the other events, so script tells it apart only by messageId
        // "onTimeOut".
        moduleContext.success(json, false);
    }

}
