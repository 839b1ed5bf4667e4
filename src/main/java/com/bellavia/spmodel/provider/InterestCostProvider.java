/*
 * Requests the cost of an interest action from the interest/cost endpoint and keeps the returned
 * invoice for the caller. A caller builds the provider with a listener, sets the action through
 * the chained setters and then calls send. On success the callback stores the invoice in the
 * public invoiceEntity field before calling the listener's onResponse, so the listener can read it
 * from the provider it receives. On error invoiceEntity keeps its earlier value and only
 * onErrorResponse fires.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;

import entity.account.InvoiceEntity;
import entity.constant.CouponCode;
import entity.constant.InterestAction;

import java.util.HashMap;
import java.util.Map;

public class InterestCostProvider {
    /**
     * Posted as require_not_enough_exception in decimal form, so it is "0" unless
     * setNotEnoughException changes it.
     */
    private int notEnoughException = 0;

    private static InterestCostProvider instance = new InterestCostProvider();

    /**
     * Optional; while it is null the request carries no coupon_code field.
     */
    private CouponCode couponCode;

    /**
     * Holds the result of the last successful send and stays null until then.
     */
    public InvoiceEntity invoiceEntity;
    public InterestAction action;

    private ResponseListener listener;
    private OkHttpClientInterface httpClientIf;

    public interface ResponseListener {
        void onResponse(InterestCostProvider provider);
        void onErrorResponse(InterestCostProvider provider , ApiError apiError);
    }

    /**
     * Takes the shared HTTP client from OsModelSettings at construction, so the settings must
     * already provide it at that point.
     */
    public InterestCostProvider(ResponseListener listener){
        this.listener = listener;
        this.httpClientIf = OsModelSettings.getInstance().getOkHttpClientIf();
    }

    public InterestCostProvider setAction(InterestAction action) {
        this.action = action;
        return this;
    }

    public InterestCostProvider setNotEnoughException(int notEnoughException) {
        this.notEnoughException = notEnoughException;
        return this;
    }

    /**
     * Delegates with a null listener; the callbacks check for null, so a result still updates
     * invoiceEntity but notifies no one.
     */
    private InterestCostProvider(){
        this(null);
    }

    public InterestCostProvider setListener(ResponseListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 送信
     *
     * @param useEnc
     *            暗号化の有無。true: する / false: しない
     */
    public void send(boolean useEnc) {
        HashMap<String, String> postArray = new HashMap<>();

        // action must be set before send; if it is null, reading its code throws
        // NullPointerException before any request goes out.
        postArray.put("action", action.getCode());
        if (couponCode != null) {
            // The coupon is encoded by its enum position, so the third CouponCode constant is sent
            // as "2", and reordering the constants changes the value sent.
            postArray.put("coupon_code", String.valueOf(couponCode.ordinal()));
        }
        postArray.put("require_not_enough_exception", String.valueOf(notEnoughException));

        httpClientIf.requestPostWithOptionalEnc(useEnc, "interest/cost", postArray,
                InvoiceEntity.class, new OkHttpClientInterface.ResponseListener<InvoiceEntity>() {
                    @Override
                    public void onResponse(ApiResponse<InvoiceEntity> response) {
                        // Stored before the listener runs so that it sees the new invoice through
                        // the provider.
                        invoiceEntity = response.getValue();
                        if(listener != null) {
                            listener.onResponse(InterestCostProvider.this);
                        }
                    }

                    @Override
                    public void onErrorResponse(ApiError apiError) {
                        if(listener != null) {
                            listener.onErrorResponse(InterestCostProvider.this ,apiError);
                        }
                    }
                });
    }

}
