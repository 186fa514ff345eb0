/*
 * Stand-in for the carrier billing SDK, which is not rebuilt. A payment answers later on the main
 * looper, unpaid through failBack, unless a test set it paid. Its exit hands on to VectorPay.
 */
package com.vector.game.snakedzd.ipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vector.game.snakedzd.VectorPay;

public final class ThreePay {

    /** Set by tests only: whether the carrier answers paid. */
    public static boolean paid = false;
    static Activity activity;
    static PayCallback callback;

    public static void initializeApp(Activity act, boolean debug) {
        activity = act;
    }

    public static void initPaySDK(PayCallback payCallback) {
        callback = payCallback;
    }

    public static void pay(final String code) {
        final PayCallback answer = callback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    answer.sucBack(code, "paid");
                } else {
                    answer.failBack(code, "unpaid: carrier billing is not available");
                }
            }
        });
    }

    public static void MiguExitGame(Activity act) {
        VectorPay.MiguExitGame(act);
    }
}
