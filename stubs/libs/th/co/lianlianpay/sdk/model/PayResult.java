/* Stand-in for the LianLian Pay Thailand SDK's payment result (see callback/PayCallback.java). */
package th.co.lianlianpay.sdk.model;

public class PayResult {
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
