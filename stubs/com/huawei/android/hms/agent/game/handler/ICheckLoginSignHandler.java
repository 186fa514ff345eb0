/* Stand-in for Huawei's HMS Agent handler ICheckLoginSignHandler, a service callback (see HMSAgent). */
package com.huawei.android.hms.agent.game.handler;

public interface ICheckLoginSignHandler {

    void onCheckResult(String retCode, String resultDesc, boolean isCheckSuccess);
}
