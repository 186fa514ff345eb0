/* Stand-in for Huawei Pay's answer to an order query (see HMSAgent): plain data, signed by the service. */
package com.huawei.hms.support.api.pay;

public class OrderResult {

    public int returnCode;
    public String returnDesc;
    public String requestId;
    public String sign;

    public int getReturnCode() {
        return returnCode;
    }

    public String getReturnDesc() {
        return returnDesc;
    }

    public String getRequestId() {
        return requestId;
    }
}
