/*
 * Checks VectorPay's payment flow under Robolectric against the carrier billing and HMS Agent
 * classes, whose answers arrive later on the main looper. Each test sets what those classes answer
 * through their static fields, starts AppActivity, and runs the looper so the answers land. It
 * then reads what the game was handed (GameUtil.result), what Huawei Pay was sent
 * (HMSAgent.Pay.lastRequest) and what was saved in the pay_request_ids and pay_code preferences.
 * Signs are made and checked with one key pair generated for the class and installed in Constants
 * before each test, so tests can build answers with valid or invalid signs.
 */
package com.vector.game.snakedzd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.pay.PaySignUtil;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.OrderResult;
import com.huawei.hms.support.api.pay.PayResultInfo;
import com.vector.game.snakedzd.ipay.ThreePay;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.time.Duration;
import java.util.Base64;

import org.cocos2dx.exten.GameUtil;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class VectorPayTest {

    /**
     * Base64 PKCS#8 and X.509 forms of the class's key pair, the formats PaySignUtil reads back.
     */
    private static String privateKey;
    private static String publicKey;
    /**
     * Request id of the unconfirmed order that recheck saves; every answer built by order() is for
     * this id.
     */
    private static final String CACHED_ID = "2026121600000000012345";

    @BeforeClass
    public static void makeKeys() throws Exception {
        // One 2048-bit pair serves every test; otherKey makes unrelated keys when a bad sign is
        // needed.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        privateKey = Base64.getEncoder().encodeToString(pair.getPrivate().getEncoded());
        publicKey = Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());
    }

    @Before
    public void reset() {
        // Static fields in HMSAgent, ThreePay, GameUtil and Constants outlive a test. Each test
        // therefore starts with the class keys, an unpaid carrier, no player, no pay answer, no
        // queued orders and nothing handed to the game.
        Constants.HUAWEI_PAY_PRIVATE = privateKey;
        Constants.HUAWEI_PAY_PUBLIC = publicKey;
        ThreePay.paid = false;
        HMSAgent.Game.player = null;
        HMSAgent.Pay.lastRequest = null;
        HMSAgent.Pay.payResult = null;
        HMSAgent.Pay.orders.clear();
        GameUtil.result = null;
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static ActivityController<AppActivity> start() {
        // setup() runs create, start and resume; the idle then lets the posted login and
        // sign-check answers arrive.
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        idle();
        return controller;
    }

    private static void idle() {
        // Runs every task that is due, including tasks posted while it runs. A chain of carrier
        // answer, Huawei Pay answer and order-query answer therefore all finish before it returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pay(String code) {
        VectorPay.pay(code);
        idle();
    }

    private static PayResultInfo payResult(int code, String signKey) {
        PayResultInfo info = new PayResultInfo();
        info.returnCode = code;
        info.requestId = "paid";
        info.amount = "4.00";
        // The sign covers the non-empty fields except sign, sorted by name: for code 0 that is
        // amount=4.00&requestId=paid&returnCode=0.
        info.sign = PaySignUtil.rsaSign(PaySignUtil.getStringForSign(info), signKey);
        return info;
    }

    private static OrderResult order(int code, String signKey) {
        OrderResult order = new OrderResult();
        order.returnCode = code;
        order.requestId = CACHED_ID;
        // returnDesc stays null, so only requestId and returnCode are signed.
        order.sign = PaySignUtil.rsaSign(PaySignUtil.getStringForSign(order), signKey);
        return order;
    }

    /** Starts with one unconfirmed order cached, lets the 10 s re-check run, and answers it so. */
    private static void recheck(OrderResult... answers) {
        // Saved before start so the launch finds it; the answers queue in order, one per order
        // query.
        prefs("pay_request_ids").edit().putBoolean(CACHED_ID, false).commit();
        HMSAgent.Pay.orders.addAll(java.util.Arrays.asList(answers));
        start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    private static String otherKey() throws Exception {
        // The private half of a fresh pair, so a sign made with it does not verify against
        // publicKey.
        return Base64.getEncoder().encodeToString(
                KeyPairGenerator.getInstance("RSA").generateKeyPair().getPrivate().getEncoded());
    }

    @Test
    public void appStartLoadsTheLibraryAndHandsHmsTheApplicationUntilTerminate() {
        CmgameApplication app = (CmgameApplication) RuntimeEnvironment.getApplication();
        // HMSAgent.init follows System.loadLibrary("megjb") in onCreate.
        assertSame(app, HMSAgent.application);
        app.onTerminate();
        assertNull(HMSAgent.application);
    }

    @Test
    public void payStartReadsTheInstalledVersionAndTheSavedProduct() {
        // Values that differ from the installed ones, so the assertions show they were read at
        // start.
        Constants.VERNAME = "0";
        Constants.VERCODE = 0;
        prefs("pay_code").edit().putString("pay_code", "revive").commit();
        start();
        assertEquals("1.0", Constants.VERNAME);
        assertEquals(10, Constants.VERCODE);
        assertEquals("revive", GameUtil.paycode);
    }

    @Test
    public void carrierPaidHandsTheGameZeroWithoutHuaweiPay() {
        start();
        // Set after start; the carrier answer reads it only when that answer runs on the looper.
        ThreePay.paid = true;
        pay("revive");
        assertEquals("0", GameUtil.result);
        assertNull(HMSAgent.Pay.lastRequest);
    }

    @Test
    public void carrierFailedGoesToHuaweiPaySignedAndCached() {
        start();
        pay("Golds002");
        PayReq request = HMSAgent.Pay.lastRequest;
        assertEquals("610金币", request.productName);
        assertEquals("6.00", request.amount);
        assertTrue(PaySignUtil.checkSign(request, publicKey));
        // The default here is true, so this passes only when the id was stored as false, that is,
        // still unconfirmed.
        assertFalse(prefs("pay_request_ids").getBoolean(request.requestId, true));
        assertEquals("Golds002", prefs("pay_code").getString("pay_code", null));
        // Unpaid is another code: the game is handed "1000".
        assertEquals("1000", GameUtil.result);
    }

    @Test
    public void unknownProductOrUnreadableKeyStillReachHuaweiPay() {
        start();
        // Not valid Base64, so rsaSign returns null and the request goes out unsigned; the unknown
        // product leaves productName null.
        Constants.HUAWEI_PAY_PRIVATE = "YOUR_HUAWEI_PAY_PRIVATE_KEY";
        pay("nothing");
        assertNull(HMSAgent.Pay.lastRequest.productName);
        assertNull(HMSAgent.Pay.lastRequest.sign);
    }

    @Test
    public void paidWithValidSignHandsTheGameZero() {
        start();
        HMSAgent.Pay.payResult = payResult(0, privateKey);
        pay("revive");
        assertEquals("0", GameUtil.result);
    }

    @Test
    public void paidWithBadSignOrUnsureCodeQueriesTheOrder() throws Exception {
        start();
        // The first answer is signed with an unrelated key and the second carries code 30005. Both
        // are expected to lead to an order query, which the queued paid order answers.
        for (PayResultInfo answer : new PayResultInfo[] { payResult(0, otherKey()), payResult(30005, privateKey) }) {
            GameUtil.result = null;
            HMSAgent.Pay.payResult = answer;
            HMSAgent.Pay.orders.add(order(0, privateKey));
            pay("revive");
            assertEquals("0", GameUtil.result);
        }
    }

    @Test
    public void recheckPaidWithValidSignHandsZeroAndRemovesTheId() {
        recheck(order(0, privateKey));
        assertEquals("0", GameUtil.result);
        assertFalse(prefs("pay_request_ids").contains(CACHED_ID));
    }

    @Test
    public void recheckPaidWithBadSignHandsThousand() throws Exception {
        // Even with a bad sign, the id is dropped and the game is handed 1000.
        recheck(order(0, otherKey()));
        assertEquals("1000", GameUtil.result);
        assertFalse(prefs("pay_request_ids").contains(CACHED_ID));
    }

    @Test
    public void recheckNotYetPaidAsksAgainAfterThirtyMinutes() {
        // 30012 leaves the game untouched; the second answer arrives only after another 30
        // minutes.
        recheck(order(30012, privateKey), order(0, privateKey));
        assertNull(GameUtil.result);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        assertEquals("0", GameUtil.result);
    }

    @Test
    public void recheckAfterNetworkFailureAsksAgainAtOnce() {
        // 30005 leads to a second query at once, which is answered within the same 10 s.
        recheck(order(30005, privateKey), order(0, privateKey));
        assertEquals("0", GameUtil.result);
    }

    @Test
    public void recheckOfAnOrderNotPaidRemovesTheId() {
        // Nothing is queued, so the order query answers -1, order not paid.
        recheck();
        assertNull(GameUtil.result);
        assertFalse(prefs("pay_request_ids").contains(CACHED_ID));
    }

    @Test
    public void loginSignChecksARealPlayerAndOnlyLogsAFailure() {
        start();
        // With no player, login answers -1 and no sign check is logged.
        assertTrue(ShadowLog.getLogsForTag("game login check sign: onResult: retCode=").isEmpty());
        assertEquals("-1", ShadowLog.getLogsForTag("game login: onResult: retCode=").get(0).msg);

        GameUserData player = new GameUserData();
        // isAuth 1 makes the login sign-checked. The check answers unchecked, and that result is
        // only logged, exactly once.
        player.isAuth = 1;
        HMSAgent.Game.player = player;
        start();
        assertEquals(1, ShadowLog.getLogsForTag("game login check sign: onResult: retCode=").size());
    }

    @Test
    public void pauseHidesTheFloatWindowAndResumeShowsIt() {
        ActivityController<AppActivity> controller = start();
        // AppActivity hands pause and resume to VectorPay, and HMSAgent.Game records whether the
        // float window is showing.
        controller.pause();
        assertFalse(HMSAgent.Game.floatWindowShown);
        controller.resume();
        assertTrue(HMSAgent.Game.floatWindowShown);
    }

    @Test
    public void exitDialogAsksAndCancelCloses() {
        AppActivity activity = start().get();
        VectorPay.exitGame(activity);
        idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("确定退出游戏吗？", shadowOf(dialog).getMessage().toString());
        // 取消 is the negative button; after it the dialog is gone and the activity is not
        // finishing.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }
}
