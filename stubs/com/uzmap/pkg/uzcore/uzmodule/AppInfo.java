// Stand-in for the hybrid-app engine's description of the app, which it hands to the
// ApplicationDelegate callbacks; the module reads none of it.
package com.uzmap.pkg.uzcore.uzmodule;

public class AppInfo {
}
