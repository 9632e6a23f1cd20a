// Stand-in for the hybrid-app engine's web view, which is served by no registry: the engine
// hands it to each module it creates; here it is a plain WebView that gives the modules a Context.
package com.uzmap.pkg.uzcore;

import android.content.Context;
import android.webkit.WebView;

public class UZWebView extends WebView {

    public UZWebView(Context context) {
        super(context);
    }
}
