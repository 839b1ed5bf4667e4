/*
 * Builds the OkHttp clients and Retrofit instances for API calls, each with a base URL read from a
 * string resource. Plain and signed clients come from newHttpClient, which keeps one shared
 * client, derives each new one from it, and replaces the header interceptor each time. Encrypted
 * clients are built fresh around an interceptor that is given the user agent and context.
 * getUserAgent supplies the header text on every path.
 */
package com.bellavia.android.matching.connection;

import android.content.Context;
import android.os.Build;

import androidx.annotation.StringRes;

import com.bellavia.android.matching.connection.Interceptor.OmiaiEncryptHeaderInterceptor;
import com.bellavia.android.matching.util.PackageUtils;
import com.bellavia.android.matching.util.PrefUtils;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ConnectionUtils {


    /**
     * HTTP クライアント
     */
    private static OkHttpClient httpClient;

    /**
     * User-Agent 変更のためのインターセプターを追加
     *
     * @param builder    OkHttpClient Builder
     * @param user_agent User-Agent として送信する文字列をセットする
     */
    static void addInterceptor(OkHttpClient.Builder builder, String user_agent) {
        // ユーザーエージェント設定
        builder.addInterceptor(chain -> {
            // 元のリクエストから生成
            Request original = chain.request();

            // User-Agentヘッダを上書き
            Request request = original
                    .newBuilder()
                    .removeHeader("User-Agent")
                    .addHeader("User-Agent", user_agent)
                    .method(original.method(), original.body())
                    .build();

            // Removing before adding leaves exactly one User-Agent value, and method() carries the
            // original method and body over unchanged.
            return chain.proceed(request);
        });
    }

    /**
     * Same rewrite as addInterceptor plus a single signature header; both values are fixed when
     * the interceptor is created, so a new signature only takes effect once a new client is built.
     */
    static void addInterceptorWithSignature(OkHttpClient.Builder builder, String user_agent, String signature) {
        // ユーザーエージェント設定
        builder.addInterceptor(chain -> {
            // 元のリクエストから生成
            Request original = chain.request();

            // User-Agentヘッダと署名ヘッダを上書き
            Request request = original
                    .newBuilder()
                    .removeHeader("User-Agent")
                    .addHeader("User-Agent", user_agent)
                    .removeHeader("X-Omiai-Api-Signature")
                    .addHeader("X-Omiai-Api-Signature", signature)
                    .method(original.method(), original.body())
                    .build();

            return chain.proceed(request);
        });
    }

    /**
     * HTTP リクエストを行うクライアントを作成
     *
     * @param context {@link Context}
     * @param encrypt true なら署名ヘッダも付与する
     * @return HTTP クライアント
     */
    static OkHttpClient newHttpClient(Context context, boolean encrypt) {
        // Both values are read on every call, so each rebuilt client carries the current user
        // agent and signature.
        String user_agent = ConnectionUtils.getUserAgent(context);
        String signature = PrefUtils.getOmiaiSignature(context);
        OkHttpClient.Builder client;
        // On the first call a new builder is made, and this is the only place the 60-second read
        // timeout is set; later clients inherit it through newBuilder().
        if (httpClient == null) {
            client = new OkHttpClient.Builder();
            // encrypt only decides whether the signature header is added; nothing is encrypted
            // here.
            if (encrypt) {
                addInterceptorWithSignature(client, user_agent, signature);
            } else {
                addInterceptor(client, user_agent);
            }
            client.readTimeout(60, TimeUnit.SECONDS);
        } else {
            // Deriving from the previous client keeps its settings and shares its connection pool
            // and dispatcher.
            client = httpClient.newBuilder();
            // Without clearing, each call would add one more interceptor to the inherited list,
            // and an old signing interceptor would keep adding the signature to plain requests.
            client.interceptors().clear();
            if (encrypt) {
                addInterceptorWithSignature(client, user_agent, signature);
            } else {
                addInterceptor(client, user_agent);
            }
        }
        // The next call derives from this client; clients returned earlier keep their own
        // interceptors.
        httpClient = client.build();
        return httpClient;
    }

    /**
     * Unlike newHttpClient, this builds a separate client every time and leaves the shared
     * httpClient untouched.
     */
    static OkHttpClient newHttpClientWithEncrypt(Context context) {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        client.readTimeout(60, TimeUnit.SECONDS);
        String user_agent = getUserAgent(context);
        client.addInterceptor(new OmiaiEncryptHeaderInterceptor(user_agent, context));
        return client.build();
    }

    /**
     * Retrofit クライアントを取得
     *
     * @param context {@link Context}
     * @param urlId   リクエスト URL ID
     * @return Retrofitクライアント
     */
    static Retrofit getRetrofit(
            Context context,
            @StringRes int urlId
    ) {
        // Scalars is registered before Gson, and Retrofit uses the first factory that accepts a
        // type, so String bodies go out as raw text instead of a JSON-quoted string.
        OkHttpClient client = newHttpClient(context, false);

        // Retrofit を生成する
        return new Retrofit.Builder()
                .baseUrl(context.getString(urlId, ""))
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Same as getRetrofit, but its client adds the signature header.
     */
    static Retrofit getRetrofitWithSignature(
            Context context,
            @StringRes int urlId
    ) {
        OkHttpClient client = newHttpClient(context, true);

        // Retrofit を生成する
        return new Retrofit.Builder()
                .baseUrl(context.getString(urlId, ""))
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Uses a new, unshared client with the encryption interceptor; the converter order matches
     * getRetrofit.
     */
    static Retrofit getRetrofitWithEncryption(
            Context context,
            @StringRes int urlId
    ) {
        OkHttpClient client = newHttpClientWithEncrypt(context);

        // Retrofit を生成する
        return new Retrofit.Builder()
                .baseUrl(context.getString(urlId, ""))
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * User-Agent を取得
     *
     * @param context {@link Context}
     * @return User-Agent
     */
    public static String getUserAgent(Context context) {
        // Locale.ENGLISH keeps a decimal point in %f on any device language; %f prints six
        // decimals, so a scaledDensity of 2.625 appears as Scale/2.625000, and the default locale
        // appears in a form such as ja_JP.
        return String.format(
                Locale.ENGLISH,
                "Omiai/%s (Android; OS %s; Scale/%f; %s; %s; %s)",
                PackageUtils.getCurrentVersionName(context), Build.VERSION.RELEASE,
                context.getResources().getDisplayMetrics().scaledDensity,
                Locale.getDefault().toString(), Build.MODEL, Build.BRAND
        );
    }
}
