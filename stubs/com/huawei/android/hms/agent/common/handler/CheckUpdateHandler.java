/* Stand-in for Huawei's HMS Agent handler CheckUpdateHandler, a service callback (see HMSAgent). */
package com.huawei.android.hms.agent.common.handler;

public interface CheckUpdateHandler {

    void onResult(int rst);
}
