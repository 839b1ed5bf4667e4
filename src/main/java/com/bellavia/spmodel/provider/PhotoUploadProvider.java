/*
 * Adds or replaces a profile photo by uploading image bytes to "photo/upload" as a multipart POST.
 * The ByteConverterInterface is given at construction and is converted afresh on each call, so one
 * provider sends whatever image the converter yields at that moment. The whole task runs on the
 * single ThreadTaskQueue thread, so queued uploads reach the HTTP client in call order, and the
 * HTTP call starts from that background thread. Every failure, a failed conversion included,
 * reaches the listener's onErrorResponse, and success carries no data.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.osinterface.ByteConverterInterface;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;
import com.bellavia.spmodel.serverexception.HttpErrorExceptionCode;
import com.bellavia.spmodel.serverexception.ServerErrorType;
import com.bellavia.spmodel.util.ThreadTaskQueue;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * プロフィール写真アップロードProvider
 * Conversion and upload run on the ThreadTaskQueue, so the byte conversion never blocks the caller.
 */
public class PhotoUploadProvider {
    private OkHttpClientInterface httpClientIf;
    private ThreadTaskQueue taskQueue;
    private ByteConverterInterface byteConverterIf;

    public PhotoUploadProvider(ByteConverterInterface byteConverterIf) {
        this.byteConverterIf = byteConverterIf;
        this.httpClientIf = OsModelSettings.getInstance().getOkHttpClientIf();
        // The queue is one shared instance, so this provider's work waits behind any other model
        // task already queued.
        this.taskQueue = ThreadTaskQueue.getInstance();
    }

    /**
     * photoId -1 adds a photo; any other id replaces that photo. The image goes in the multipart
     * part "user_file". A failed conversion is not sent; it is reported as a failed request
     * (HttpErrorException, REQUEST_FAILED) with no message lines.
     */
    public void requestPhotoUploadUpdate(final long photoId, final ResponseListener responseListener) {
        taskQueue.addTask(new Runnable() {
            @Override
            public void run() {
                HashMap<String, byte[]> uploadSrc = new HashMap<>();
                byte[] src = byteConverterIf.convertIntoByte();
                if (src == null) {
                    // The error is built and delivered on the UI thread, and the return below ends
                    // the queue task without waiting for that delivery.
                    OsModelSettings.getInstance().getMainThreadIF().runUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (responseListener != null) {
                                ApiError error = new ApiError();
                                error.type = ServerErrorType.HTTP_ERROR_EXCEPTION.getType();
                                error.code = HttpErrorExceptionCode.REQUEST_FAILED.getCode();
                                error.message = new ArrayList<>();
                                responseListener.onErrorResponse(error);
                            }
                        }
                    });
                    return;
                }
                uploadSrc.put("user_file", src);
                HashMap<String, String> param = new HashMap<>();
                // With -1 the params map stays empty but is still passed rather than null; an id
                // of 57 would add "photo_id"="57".
                if (photoId != -1) {
                    param.put("photo_id", String.valueOf(photoId));
                }
                // Called from the queue thread, not the UI thread; which thread the listener
                // callbacks arrive on is up to the HTTP client.
                httpClientIf.requestMultiPost("photo/upload", param, uploadSrc, new OkHttpClientInterface.ResponseListener<String>() {
                    @Override
                    public void onResponse(ApiResponse<String> apiResponse) {
                        if (responseListener != null) {
                            responseListener.onResponse();
                        }
                    }

                    @Override
                    public void onErrorResponse(ApiError error) {
                        if (responseListener != null) {
                            responseListener.onErrorResponse(error);
                        }
                    }
                });
            }
        });
    }

    public interface ResponseListener {
        void onResponse();

        void onErrorResponse(ApiError apiError);
    }
}
