/*
 * Stand-in for the LianLian Pay Thailand SDK's callback (LLPayThaiSDK), which is shipped by the vendor
 * as a local AAR and served by no registry. The app declares these callbacks but never hands them to
 * the SDK, so nothing calls them.
 */
package th.co.lianlianpay.sdk.callback;

import th.co.lianlianpay.sdk.core.payment.PayType;
import th.co.lianlianpay.sdk.model.PayResult;

public interface PayCallback {
    void onPayPrepared(PayType payType);

    void onPayStart();

    void onPayResult(PayResult payResult);

    void onPayQuery(PayResult payResult);
}
