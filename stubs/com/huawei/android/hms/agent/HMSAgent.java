/*
 * Stand-in for Huawei's HMS Agent. HMS Core, Huawei's game sign-in and Huawei Pay are services that
 * are not rebuilt: connecting and the update check succeed at once; login, pay and the order query
 * answer later on the main looper, as the service does, with what a test set. With nothing set:
 * not signed in, unpaid, order not paid.
 */
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.android.hms.agent.pay.handler.GetOrderHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.entity.pay.OrderRequest;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.OrderResult;
import com.huawei.hms.support.api.pay.PayResultInfo;

import java.util.ArrayDeque;
import java.util.Deque;

public final class HMSAgent {

    /** The code of a login, payment or order that did not succeed. */
    public static final int FAILED = -1;

    /** The application between init and destroy. */
    public static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static void destroy() {
        application = null;
    }

    public static void connect(Activity activity, ConnectHandler handler) {
        handler.onConnect(0);
    }

    public static void checkUpdate(Activity activity, CheckUpdateHandler handler) {
        handler.onResult(0);
    }

    public static void later(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public static final class Game {

        public static boolean floatWindowShown;
        /** The player that login answers, set by tests; null: not signed in. */
        public static GameUserData player;

        public static void showFloatWindow(Activity activity) {
            floatWindowShown = true;
        }

        public static void hideFloatWindow(Activity activity) {
            floatWindowShown = false;
        }

        public static void login(final LoginHandler handler, int forceLogin) {
            final GameUserData signedIn = player;
            later(new Runnable() {
                @Override
                public void run() {
                    handler.onResult(signedIn == null ? FAILED : 0, signedIn);
                }
            });
        }
    }

    public static final class Pay {

        /** The last payment request handed to Huawei Pay. */
        public static PayReq lastRequest;
        /** What the payment answers, set by tests; null: unpaid. */
        public static PayResultInfo payResult;
        /** Answers to the next order queries, set by tests; when none is left: not paid. */
        public static final Deque<OrderResult> orders = new ArrayDeque<OrderResult>();

        public static void pay(PayReq request, final PayHandler handler) {
            lastRequest = request;
            final PayResultInfo answer = payResult;
            later(new Runnable() {
                @Override
                public void run() {
                    handler.onResult(answer == null ? FAILED : answer.returnCode, answer);
                }
            });
        }

        public static void getOrderDetail(OrderRequest request, final GetOrderHandler handler) {
            OrderResult next = orders.poll();
            if (next == null) {
                next = new OrderResult();
                next.returnCode = FAILED;
                next.returnDesc = "order not paid";
                next.requestId = request.requestId;
            }
            final OrderResult answer = next;
            later(new Runnable() {
                @Override
                public void run() {
                    handler.onResult(answer.returnCode, answer);
                }
            });
        }
    }
}
