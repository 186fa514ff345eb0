/* Stand-in for Huawei Pay's order query (see HMSAgent): plain data, signed by PaySignUtil. */
package com.huawei.hms.support.api.entity.pay;

public class OrderRequest {

    public String requestId;
    public String time;
    public String keyType;
    public String merchantId;
    public String sign;

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setKeyType(String keyType) {
        this.keyType = keyType;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }
}
