// Stand-in for the hybrid-app engine's module base class: the engine creates each module with
// its web view and runs the module's jsmethod_ methods for script calls.
package com.uzmap.pkg.uzcore.uzmodule;

import com.uzmap.pkg.uzcore.UZWebView;

public class UZModule {

    public UZModule(UZWebView webView) {
    }
}
