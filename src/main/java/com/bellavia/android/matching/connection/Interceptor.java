package com.bellavia.android.matching.connection;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bellavia.android.matching.util.PrefUtils;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 通信用のインターセプター
 */
public final class Interceptor {

    private Interceptor() {
    }

    /**
     * 暗号化通信用のヘッダーを付ける
     *
     * Replaces User-Agent and sends the per-install unique key issued by crypto/token, with which
     * the server finds the key of the encrypted body. The key is read on every request, so one
     * stored after the client was built is sent too. An empty key sends no unique-key header.
     */
    public static class OmiaiEncryptHeaderInterceptor implements okhttp3.Interceptor {

        private static final String HEADER_USER_AGENT = "User-Agent";
        private static final String HEADER_UNIQUE_KEY = "x-omiai-api-unique-key";

        private final String userAgent;
        private final Context context;

        public OmiaiEncryptHeaderInterceptor(String userAgent, Context context) {
            this.userAgent = userAgent;
            this.context = context.getApplicationContext();
        }

        @NonNull
        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {
            Request original = chain.request();
            Request.Builder builder = original.newBuilder()
                    .removeHeader(HEADER_USER_AGENT)
                    .addHeader(HEADER_USER_AGENT, userAgent)
                    .removeHeader(HEADER_UNIQUE_KEY)
                    .method(original.method(), original.body());

            String uniqueKey = PrefUtils.getOmiaiUniqueKey(context);
            if (uniqueKey != null && !uniqueKey.isEmpty()) {
                builder.addHeader(HEADER_UNIQUE_KEY, uniqueKey);
            }
            return chain.proceed(builder.build());
        }
    }
}
