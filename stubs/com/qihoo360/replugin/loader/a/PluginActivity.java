// Stand-in for the RePlugin framework that loads this plug-in in the browser: the base class of
// plug-in activities, here a plain Activity.
package com.qihoo360.replugin.loader.a;

import android.app.Activity;

/**
 * Base class of the plug-in's activities.
 */
public class PluginActivity extends Activity {
}
