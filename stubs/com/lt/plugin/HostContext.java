// Stand-in for the host app's plugin API: the host's activity that hands calls to the plug-in.
package com.lt.plugin;

import android.app.Activity;

public class HostContext extends Activity {
}
