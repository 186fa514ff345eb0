/* Stand-in for Huawei Pay's answer to a payment (see HMSAgent): plain data, signed by the service. */
package com.huawei.hms.support.api.pay;

public class PayResultInfo {

    public int returnCode;
    public String requestId;
    public String amount;
    public String sign;
}
