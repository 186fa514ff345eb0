/*
 * Stand-in for the cocos2d-x game's Java bridge. The native game, which delivers the goods, is not
 * rebuilt: a pay result is logged and kept as what the game would be handed.
 */
package org.cocos2dx.exten;

import android.app.Activity;
import android.util.Log;

public class GameUtil {

    public static String paycode = "";
    /** The last pay result handed to the game, null before any. */
    public static String result;
    static Activity activity;

    public void init(Activity act) {
        activity = act;
    }

    public static void payForProductResult(String payResult) {
        Log.i("GameUtil", "payForProductResult paycode=" + paycode + " result=" + payResult);
        result = payResult;
    }
}
