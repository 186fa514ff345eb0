package com.vector.game.snakedzd;

import android.app.Activity;
import android.os.Bundle;

/**
 * The game's activity, where the app starts. The cocos2d-x GL view of the game is not part of this
 * project, so the activity shows no content; it starts the pay layer and hands on its life cycle.
 */
public class AppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VectorPay.initPaySDK(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        VectorPay.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        VectorPay.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        VectorPay.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VectorPay.onDestroy(this);
    }
}
