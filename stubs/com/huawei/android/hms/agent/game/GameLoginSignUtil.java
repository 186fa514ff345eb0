/*
 * Stand-in for the login sign check of Huawei game sign-in, which needs the game's server; that
 * server is not rebuilt, so the sign is never checked here: the answer says so on the main looper.
 */
package com.huawei.android.hms.agent.game;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.game.handler.ICheckLoginSignHandler;
import com.huawei.hms.support.api.entity.game.GameUserData;

public final class GameLoginSignUtil {

    public static void checkLoginSign(String appId, String cpId, String privateKey, String publicKey,
            GameUserData userData, final ICheckLoginSignHandler handler) {
        HMSAgent.later(new Runnable() {
            @Override
            public void run() {
                handler.onCheckResult(String.valueOf(HMSAgent.FAILED),
                        "sign not checked: no game server here", false);
            }
        });
    }
}
