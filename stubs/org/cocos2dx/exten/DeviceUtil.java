/* Stand-in for the cocos2d-x game's device bridge; the native game is not rebuilt. */
package org.cocos2dx.exten;

import android.app.Activity;

public class DeviceUtil {

    static Activity activity;

    public static void init(Activity act) {
        activity = act;
    }
}
