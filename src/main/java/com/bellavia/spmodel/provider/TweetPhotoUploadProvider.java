/*
 * Uploads a photo with a caption to "tweet_photo/finish" as a multipart POST. The image bytes come
 * from the ByteConverterInterface given at construction. Both the byte conversion and the request
 * run inside a task queued on ThreadTaskQueue, so requestUploadAgePhoto returns at once without
 * waiting. The listener receives this provider on success or the ApiError on failure, and a null
 * listener ignores the outcome.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.osinterface.ByteConverterInterface;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;
import com.bellavia.spmodel.util.ThreadTaskQueue;

import java.util.HashMap;

/**
 * つぶやき写真のuploadクラス
 */
public class TweetPhotoUploadProvider {
    private OkHttpClientInterface httpClientIf;
    private ThreadTaskQueue taskQueue;
    private ByteConverterInterface byteConverterIf;

    /**
     * Each provider is tied to one converter, so every upload it makes sends whatever that
     * converter produces at the time.
     */
    public TweetPhotoUploadProvider(ByteConverterInterface byteConverterIf) {
        this.byteConverterIf = byteConverterIf;
        this.httpClientIf = OsModelSettings.getInstance().getOkHttpClientIf();
        this.taskQueue = ThreadTaskQueue.getInstance();
    }

    /**
     * ファイルアップロード
     *
     * @param responseListener リスナー
     */
    public void requestUploadAgePhoto(final String tweet, final ResponseListener responseListener) {
        // The work is wrapped so that the possibly heavy byte conversion runs on the task queue
        // and not on the caller's thread.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // byte変換
                HashMap<String, byte[]> uploadSrc = new HashMap<>();
                // Converted when the task runs, not when the call is made, so the converter's
                // state at that later moment is what gets uploaded.
                byte[] src = byteConverterIf.convertIntoByte();
                // The file part is always named "user_file", alongside the caption under "tweet".
                uploadSrc.put("user_file", src);
                HashMap<String, String> param = new HashMap<>();
                param.put("tweet", tweet);
                // upload
                httpClientIf.requestMultiPost("tweet_photo/finish", param, uploadSrc, new OkHttpClientInterface.ResponseListener<String>() {
                    @Override
                    public void onResponse(ApiResponse<String> apiResponse) {
                        if (responseListener != null) {
                            responseListener.onResponse(TweetPhotoUploadProvider.this);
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
        };
        // Only queues the task; the outcome is reported solely through the listener, on whichever
        // thread the HTTP client uses for callbacks.
        taskQueue.addTask(runnable);
    }


    // リスナー集
    public interface ResponseListener {
        void onResponse(TweetPhotoUploadProvider tweetPhotoUploadProvider);

        void onErrorResponse(ApiError error);
    }
}
