/* Stand-in for Huawei's HMS Agent handler PayHandler, a service callback (see HMSAgent). */
package com.huawei.android.hms.agent.pay.handler;

import com.huawei.hms.support.api.pay.PayResultInfo;

public interface PayHandler {

    void onResult(int retCode, PayResultInfo payInfo);
}
