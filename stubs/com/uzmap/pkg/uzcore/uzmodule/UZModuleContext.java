// Stand-in for the hybrid-app engine's context of one script call: the call's JSON parameters,
// read as a JSON object's, and the callback that success() hands its JSON to. Here the callback
// prints each JSON it gets on a line of its own.
package com.uzmap.pkg.uzcore.uzmodule;

import android.content.Context;

import com.uzmap.pkg.uzcore.UZWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class UZModuleContext extends JSONObject {

    private final UZWebView webView;

    public UZModuleContext(String params, UZWebView webView) throws JSONException {
        super(params);
        this.webView = webView;
    }

    public Context getContext() {
        return webView.getContext();
    }

    /** Hands json to the script callback; deleteCallback true marks it as the call's last one. */
    public void success(JSONObject json, boolean deleteCallback) {
        System.out.println(json);
    }
}
