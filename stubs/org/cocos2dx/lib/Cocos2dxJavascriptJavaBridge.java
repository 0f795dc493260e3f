// Stand-in for Cocos2d-x's bridge into the game's script engine, which is not here: it logs the
// script it is given.
package org.cocos2dx.lib;

import android.util.Log;

public final class Cocos2dxJavascriptJavaBridge {
    private Cocos2dxJavascriptJavaBridge() {
    }

    public static void evalString(String script) {
        Log.i("Cocos2dxJS", "evalString " + script);
    }
}
