/*
 * Replaces the account's keyword list by posting each keyword as an indexed form field to
 * account/keyword/edit, optionally encrypted, and tells the listener only whether the call
 * succeeded.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ApiResponse;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class AccountKeywordEditProvider {
    private OkHttpClientInterface httpClientIf = OsModelSettings.getInstance().getOkHttpClientIf();

    public interface ResponseListener {
        void onResponse(AccountKeywordEditProvider provider);
        void onErrorResponse(ApiError error);
    }

    public void request(boolean useEnc, Set<String> keywords, final ResponseListener listener) {
        HashMap<String, String> params = new HashMap();
        // Indices follow the set's iteration order and start at 0: a set iterating as "cafe",
        // "bar" becomes keyword[0]=cafe and keyword[1]=bar. An empty set yields an empty parameter
        // map.
        int index = 0;
        for (String keyword : keywords) {
            params.put(String.format("%s[%d]", "keyword", index), keyword);
            ++index;
        }
        httpClientIf.requestPostWithOptionalEnc(useEnc, "account/keyword/edit", params, new OkHttpClientInterface.ResponseListener<String>() {
            @Override
            public void onResponse(ApiResponse<String> response) {
                if (listener != null) {
                    // The provider stores no result, so passing it back only identifies which
                    // request finished.
                    listener.onResponse(AccountKeywordEditProvider.this);
                }
            }

            @Override
            public void onErrorResponse(ApiError error) {
                if (listener != null) {
                    listener.onErrorResponse(error);
                }
            }
        });
    }
}
