/* Stand-in for Huawei's HMS Agent handler ConnectHandler, a service callback (see HMSAgent). */
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {

    void onConnect(int rst);
}
