/*
 * Process-wide singleton that loads the data a profile edit screen needs by chaining two requests:
 * account detail first, then tweet photos only after that succeeds. Results and errors are
 * broadcast to every registered ProfileEditCallback at the moment they arrive, so a callback added
 * later gets nothing from that round. init starts the chain and can be called again to reload.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.entity.ApiError;

import java.util.ArrayList;

public class ProfileEditManager {

    /**
     * Built eagerly at class load, together with both providers.
     */
    private static ProfileEditManager instance = new ProfileEditManager();
    private AccountDetailProvider accountDetailProvider = new AccountDetailProvider();
    private TweetPhotoProvider    tweetPhotoProvider    = new TweetPhotoProvider();

    /**
     * Callbacks are called in registration order; duplicates are rejected through contains, which
     * relies on equals.
     */
    private ArrayList<ProfileEditCallback> callbacks = new ArrayList<>();

    private ProfileEditManager() {}

    public static ProfileEditManager getInstance() {
        return instance;
    }

    /**
     * Register callbacks before calling this, or they miss this round's result.
     */
    public void init() {
        requestAccountDetail();
    }

    public AccountDetailProvider getAccountDetailProvider() {
        return this.accountDetailProvider;
    }
    public TweetPhotoProvider getTweetPhotoProvider() {
        return this.tweetPhotoProvider;
    }

    public void registerCallback(ProfileEditCallback callback) {
        if (!this.callbacks.contains(callback)) {
            this.callbacks.add(callback);
        }
    }

    public void unregisterCallback(ProfileEditCallback callback) {
        if (this.callbacks.contains(callback)) {
            this.callbacks.remove(callback);
        }
    }

    private void requestAccountDetail() {
        this.accountDetailProvider.requestAccountDetail(new AccountDetailProvider.ResponseListener() {
            @Override
            public void onResponse(AccountDetailProvider p) {
                // Keeps the provider reported by the response, so getAccountDetailProvider returns
                // it from now on.
                accountDetailProvider = p;
                // The photo request starts only here, so a failed account request produces no
                // photo request and a single error broadcast.
                requestTweetPhoto();
            }

            @Override
            public void onErrorResponse(ApiError e) {
                // Callbacks must not register or unregister inside this loop; the ArrayList
                // iterator would throw ConcurrentModificationException.
                for (ProfileEditCallback callback : callbacks) {
                    callback.onErrorResponse(e);
                }
            }
        });
    }

    private void requestTweetPhoto() {
        tweetPhotoProvider.requestTweetPhoto(new TweetPhotoProvider.ResponseListener() {
            @Override
            public void onResponse(TweetPhotoProvider p) {
                tweetPhotoProvider = p;
                // Both providers reach callbacks together, and only once both requests have
                // succeeded.
                for (ProfileEditCallback callback : callbacks) {
                    callback.onResponse(accountDetailProvider, tweetPhotoProvider);
                }
            }

            @Override
            public void onErrorResponse(ApiError e) {
                for (ProfileEditCallback callback : callbacks) {
                    callback.onErrorResponse(e);
                }
            }
        });
    }

    public interface ProfileEditCallback {
        void onResponse(AccountDetailProvider accountDetailProvider, TweetPhotoProvider tweetPhotoProvider);
        void onErrorResponse(ApiError e);
    }
}
