package com.vector.game.snakedzd;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start example (see README), left out of the normal test run: it starts the app and AppActivity
 * under Robolectric, does the game's part (buys each product in -Dproducts, opens the exit dialog and
 * presses 取消) and prints the log on standard output.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void run() {
        ShadowLog.stream = System.out;
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        for (String product : System.getProperty("products", "Golds001").split(",")) {
            VectorPay.pay(product);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        VectorPay.exitGame(activity);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        System.out.println("exit dialog: " + shadowOf(dialog).getMessage() + " -> 取消");
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("dialog showing: " + dialog.isShowing() + ", activity finishing: " + activity.isFinishing());
    }
}
