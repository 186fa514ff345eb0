/* Stand-in for the carrier billing SDK's callback (see ThreePay). */
package com.vector.game.snakedzd.ipay;

public interface PayCallback {

    void sucBack(String code, String message);

    void failBack(String code, String message);

    void cancelBack(String code, String message);
}
