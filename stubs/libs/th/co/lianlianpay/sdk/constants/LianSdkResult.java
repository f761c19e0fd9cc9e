/* Stand-in for the LianLian Pay Thailand SDK's result codes (see callback/PayCallback.java). */
package th.co.lianlianpay.sdk.constants;

public enum LianSdkResult {
    PAY_SUCCESS("success");

    private final String status;

    LianSdkResult(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
