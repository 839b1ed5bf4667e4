/*
 * Sends a message to one recipient, fixed at construction, either as a text body or as an uploaded
 * image, through the shared signed HTTP client. Text is posted at once with
 * requestPostWithSignature. An image upload is wrapped in a Runnable and queued on the shared
 * ThreadTaskQueue, which turns the image into bytes and then makes a multipart post. Both paths
 * post to "message/sent" with to_user_id and report through the nested ResponseListener, passing
 * this provider back; a null listener gets no callbacks.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.osinterface.ByteConverterInterface;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;
import com.bellavia.spmodel.util.ThreadTaskQueue;

import java.util.HashMap;

public class MessageSendProvider {

    /**
     * The client is taken from the OsModelSettings singleton when the object is built, so the
     * settings must already hold one or the constructor's initApiCaller call throws.
     */
    private OkHttpClientInterface   httpClientIf  = OsModelSettings.getInstance().getOkHttpClientIf();
    private String                  toUserId;
    private ThreadTaskQueue        taskQueue;

    public MessageSendProvider(String toUserId){
        // initApiCaller runs on every construction, before any request can be made through this
        // provider.
        this.httpClientIf.initApiCaller();
        this.toUserId     = toUserId;
        this.taskQueue    = ThreadTaskQueue.getInstance();
    }

    /**
     * Returns right away; byte conversion and upload happen later, when the task queue runs the
     * Runnable.
     */
    public void uploadImage(final ByteConverterInterface byteIf, final ResponseListener listener){

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // パラメータ
                HashMap<String, String> map = new HashMap<>();
                map.put("to_user_id", toUserId);

                // ユーザーファイル
                HashMap fileMap = new HashMap<>();

                // Conversion runs inside the queued task, not on the caller's thread; a null
                // result means the image could not be turned into bytes.
                byte[] data = byteIf.convertIntoByte();
                if (data == null) {
                    // The failure callback is posted to the UI thread through the main-thread
                    // interface, while the network callbacks below are forwarded without such
                    // posting.
                    OsModelSettings.getInstance().getMainThreadIF().runUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(listener != null){
                                listener.onPhotoResizeFailed(MessageSendProvider.this);
                            }
                        }
                    });
                    // Returning here skips the upload, so onPhotoResizeFailed is the only callback
                    // for this attempt.
                    return;
                }

                // The bytes travel as the "userfile" part, while to_user_id is sent as an ordinary
                // form field.
                fileMap.put("userfile", data);


                httpClientIf.requestMultiPostWithSignature("message/sent", map, fileMap, new OkHttpClientInterface.ResponseListener<String>(){
                    @Override
                    public void onResponse(ApiResponse<String> response) {
                        if(listener != null){
                            listener.onResponse(MessageSendProvider.this);
                        }
                    }

                    @Override
                    public void onErrorResponse(ApiError e) {
                        if(listener != null){
                            listener.onErrorResponse(MessageSendProvider.this, e);
                        }
                    }
                });
            }
        };

        taskQueue.addTask(runnable);
    }

    /**
     * Unlike uploadImage, this posts straight from the caller's thread with no queueing, and body
     * is sent unchanged.
     */
    public void sendMessage(String body, final ResponseListener listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("to_user_id", this.toUserId);
        params.put("body", body);

        this.httpClientIf.requestPostWithSignature("message/sent", params, new OkHttpClientInterface.ResponseListener<String>() {
            @Override
            public void onResponse(ApiResponse<String> response) {
                if(listener != null){
                    listener.onResponse(MessageSendProvider.this);
                }
            }

            @Override
            public void onErrorResponse(ApiError e) {
                if(listener != null){
                    listener.onErrorResponse(MessageSendProvider.this, e);
                }
            }
        });
    }

    /**
     * onPhotoResizeFailed is reached only from uploadImage; sendMessage reports only through
     * onResponse and onErrorResponse.
     */
    public interface ResponseListener {
        void onResponse(MessageSendProvider p);
        void onPhotoResizeFailed(MessageSendProvider p);
        void onErrorResponse(MessageSendProvider p, ApiError e);
    }
}
