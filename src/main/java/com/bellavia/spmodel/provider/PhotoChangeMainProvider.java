/*
 * Uploads an image as the member's main photo to "photo/change_main" as a multipart POST and tells
 * a ResponseListener only whether it succeeded. The first request overload turns a
 * ByteConverterInterface into bytes on the shared ThreadTaskQueue, then moves to the UI thread.
 * There it either reports a failed conversion or hands the bytes to the second overload, which
 * builds the file map and calls the HTTP client. A null listener is allowed throughout and simply
 * hears nothing.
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
 * メイン写真登録Provider
 * Sets the given image as the main photo. The image goes in the multipart part "user_file".
 */
public class PhotoChangeMainProvider {
    /**
     * Read once when the provider is built, so a client set later through
     * OsModelSettings.initModel does not reach an instance that already exists.
     */
    private OkHttpClientInterface httpClientIf = OsModelSettings.getInstance().getOkHttpClientIf();

    /**
     * The conversion runs on the ThreadTaskQueue. A failed conversion is not sent; it is reported
     * as a failed request (HttpErrorException, REQUEST_FAILED) with no message lines.
     */
    public void request(final ByteConverterInterface byteConverterIf, final ResponseListener listener) {
        ThreadTaskQueue.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                final byte[] src = byteConverterIf.convertIntoByte();
                // The null check and the upload call both run inside this UI-thread runnable, so
                // request(byte[]) is entered from the UI thread. In PhotoUploadProvider the upload
                // is sent from the queue thread instead.
                OsModelSettings.getInstance().getMainThreadIF().runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (src == null) {
                            if (listener != null) {
                                ApiError error = new ApiError();
                                error.type = ServerErrorType.HTTP_ERROR_EXCEPTION.getType();
                                error.code = HttpErrorExceptionCode.REQUEST_FAILED.getCode();
                                error.message = new ArrayList<>();
                                listener.onErrorResponse(error);
                            }
                            return;
                        }
                        request(src, listener);
                    }
                });
            }
        });
    }

    public void request(byte[] imageBytes, final ResponseListener listener) {
        HashMap<String, byte[]> fileMap = new HashMap<>();
        fileMap.put("user_file", imageBytes);

        // No text parameters go with the file; an empty map is passed rather than null. The
        // response body is ignored, so any answer the client reports as a response counts as
        // success.
        httpClientIf.requestMultiPost("photo/change_main", new HashMap<String, String>(), fileMap, new OkHttpClientInterface.ResponseListener<String>() {
            @Override
            public void onResponse(ApiResponse<String> response) {
                if (listener != null)
                    listener.onResponse();
            }

            @Override
            public void onErrorResponse(ApiError e) {
                if (listener != null)
                    listener.onErrorResponse(e);
            }
        });
    }

    public interface ResponseListener {
        void onResponse();
        void onErrorResponse(ApiError error);
    }
}
