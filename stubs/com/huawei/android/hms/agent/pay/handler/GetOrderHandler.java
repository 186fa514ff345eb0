/* Stand-in for Huawei's HMS Agent handler GetOrderHandler, a service callback (see HMSAgent). */
package com.huawei.android.hms.agent.pay.handler;

import com.huawei.hms.support.api.pay.OrderResult;

public interface GetOrderHandler {

    void onResult(int retCode, OrderResult checkPayResult);
}
