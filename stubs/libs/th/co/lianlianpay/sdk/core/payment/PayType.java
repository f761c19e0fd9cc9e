/* Stand-in for the LianLian Pay Thailand SDK's payment type (see callback/PayCallback.java); the app uses it as a parameter type only. */
package th.co.lianlianpay.sdk.core.payment;

public class PayType {
    private PayType() {
    }
}
