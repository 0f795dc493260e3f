// Stand-in for the Cocos2d-x engine's activity: the engine and its GL thread are not here, so a
// task for the GL thread runs on the UI thread.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
    public void runOnGLThread(Runnable task) {
        // Called on the UI thread, this runs the task at once, whereas the engine queues it for
        // its GL thread.
        runOnUiThread(task);
    }
}
