/*
 * Sends an interest to another user through interest/deliver and keeps the wallet that the server
 * returns. The caller sets the target user, action, theme, point use, coupon and an optional
 * letter through chained setters, then calls send. send builds the form fields, leaves out any
 * optional field that is unset or empty, and on success stores the wallet before calling the
 * listener. Point use starts from a preference read in the constructor, and afterwards it can only
 * be switched on, through usePoint.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;
import com.bellavia.spmodel.util.ModelLog;

import entity.account.WalletEntity;
import entity.constant.CouponCode;
import entity.constant.InterestAction;
import entity.constant.InterestTheme;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * お気に入り送信
 */
public class InterestSender {
    private boolean usePoint;
    public boolean isMatch = false;
    public String userId;
    public InterestAction action;
    public InterestTheme interestTheme;
    public WalletEntity wallet;
    private String contestId;
    private String specialEventId;
    private CouponCode couponCode;
    private String letter;

    private ResponseListener listener;

    private OkHttpClientInterface httpClientIf;

    public interface ResponseListener {
        void onResponse(InterestSender provider);
        void onErrorResponse(InterestSender provider , ApiError apiError);
    }

    public InterestSender(){
        this(null, null);
    }

    public InterestSender(String userId, ResponseListener listener){
        // Points are used by default only when the preference says no confirmation is needed;
        // otherwise the caller must call usePoint to opt in.
        this.usePoint = !OsModelSettings.getInstance().getPrefIf().requireUsePointConfirmation();
        this.userId = userId;
        this.listener = listener;
        this.httpClientIf = OsModelSettings.getInstance().getOkHttpClientIf();
        // initApiCaller runs on the shared client each time a sender is constructed, including
        // through the no-argument constructor.
        this.httpClientIf.initApiCaller();
    }

    public InterestSender setUserId(String userId) {
        this.userId = userId;
        return this;
}

    public InterestSender setListener(ResponseListener listener) {
        this.listener = listener;
        return this;
    }

    public InterestSender setAction(InterestAction action) {
        this.action = action;
        return this;
    }

    /**
     * A null theme keeps any theme set earlier; a number such as 3 is looked up as
     * InterestTheme.of("3").
     */
    public InterestSender setTheme(Integer theme) {
        if(theme != null) {
            this.interestTheme = InterestTheme.of(String.valueOf(theme));
        }
        return this;
    }

    /**
     * Marks the send as a match, which lets send go ahead even when no action is set.
     */
    public InterestSender isMatch() {
        this.isMatch = true;
        return this;
    }

    public InterestSender usePoint() {
        this.usePoint = true;
        return this;
    }

    public boolean isUsePoint() {
        return usePoint;
    }

    public InterestSender setCouponCode(CouponCode couponCode) {
        this.couponCode = couponCode;
        return this;
    }

    public InterestSender setLetter(String letter) {
        this.letter = letter;
        return this;
    }

    public boolean hasLetter(){
        return StringUtils.isNotEmpty(this.letter);
    }

    /**
     * 送信
     * @param useEnc 暗号化の有無。true: する / false: しない
     */
    public void send(boolean useEnc) {

        // A send that is not a match needs an action; without one the error is logged and send
        // returns without a request or a listener call.
        if (!isMatch && action == null) {
            ModelLog.e("interest/deliver", "actionを指定せずにいいね！送信しようとしている");
            return;
        }

        HashMap<String, String> postArray = new HashMap<>();

        // userId is put in as it is, even when it is null.
        postArray.put("to_user_id", userId);

        // マッチ時は action 未指定のこともある
        if (action != null) {
            postArray.put("action", action.getCode());
        }

        if(interestTheme != null) {
            postArray.put("theme", String.valueOf(interestTheme.getCode()));
        }

        // use_point is always present, as "1" or "0".
        postArray.put("use_point" , this.usePoint ? "1" : "0");

        // Null or empty IDs are left out, and the letter below follows the same rule.
        if (StringUtils.isNotEmpty(contestId)) {
            postArray.put("contest_id", contestId);
        }

        if (StringUtils.isNotEmpty(specialEventId)) {
            postArray.put("special_event_id", specialEventId);
        }

        if (this.couponCode != null) {
            // Unlike the cost request, this request sends the coupon's key field and not its
            // ordinal.
            postArray.put("coupon_code", couponCode.key);
        }

        if (StringUtils.isNotEmpty(letter)) {
            postArray.put("letter", letter);
        }

        httpClientIf.requestPostWithOptionalEnc(useEnc,"interest/deliver", postArray, WalletEntity.class, new OkHttpClientInterface.ResponseListener<WalletEntity>() {
            @Override
            public void onResponse(ApiResponse<WalletEntity> response) {
                // Stored before notifying, so the listener reads the new wallet from the sender it
                // is handed.
                wallet = response.getValue();
                if(listener != null) {
                    listener.onResponse(InterestSender.this);
                }
            }

            @Override
            public void onErrorResponse(ApiError apiError) {
                if(listener != null) {
                    listener.onErrorResponse(InterestSender.this , apiError);
                }
            }
        });

    }

}
