/*
 * Holds one shared instance that posts to search/highlight with no parameters and keeps the
 * decoded HighlightEntity of the last successful call. request hands the retry flag to the client
 * and, on success, stores the entity and sets isDataInit before calling back, so getResponse and
 * isDataInit are already current inside onResponse. Errors are only forwarded; the stored entity
 * and the flag keep their earlier values.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;

import entity.list.HighlightEntity;

/**
 * 今注目の人のAPIRequest
 */
public class SearchHighlightProvider {

    /**
     * Created eagerly when the class loads; with the private constructor, getInstance always
     * returns this object.
     */
    private static SearchHighlightProvider instance = new SearchHighlightProvider();

    public interface ResponseListener{
        void onResponse(SearchHighlightProvider provider);

        void onErrorResponse(ApiError e);
    }

    private OkHttpClientInterface httpClientIf;
    private HighlightEntity highlightEntity;
    private boolean isDataInit = false;

    private SearchHighlightProvider() {
        httpClientIf = OsModelSettings.getInstance().getOkHttpClientIf();
    }

    /**
     * 今注目の人のAPIを取得
     */
    public void request(boolean retryFlg, final ResponseListener listener) {

        httpClientIf.requestPostWithOptionalEnc(retryFlg, "search/highlight", null, HighlightEntity.class,
                new OkHttpClientInterface.ResponseListener<HighlightEntity>() {
                    @Override
                    public void onResponse(ApiResponse<HighlightEntity> response) {
                        highlightEntity = response.getValue();
                        isDataInit = true;

                        if (listener != null) {
                            listener.onResponse(SearchHighlightProvider.this);
                        }
                    }

                    @Override
                    public void onErrorResponse(ApiError e) {
                        if(listener != null) {
                            listener.onErrorResponse(e);
                        }
                    }
                }
        );
    }

    /**
     * 今注目の人のAPIのレスポンスを呼び出し元に受け渡す
     */
    public HighlightEntity getResponse(){
        // Null until the first successful request.
        return highlightEntity;
    }

    /**
     * 初回取得か
     * @return boolean
     */
    public boolean isDataInit() {
        return isDataInit;
    }

    public static SearchHighlightProvider getInstance() {
        return instance;
    }
}
