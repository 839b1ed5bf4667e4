/*
 * Builds and sends client operation log entries. The two parameter helpers resolve string-resource
 * keys, pack the key/value pairs into a JSON object string with createOperationParam and hand it
 * to sendAppLog. sendAppLog resolves the action, screen and view resource IDs to strings, adds the
 * Android ID and the account summary serialized with Gson, and sends everything through
 * LoggingClientOperationProviderImpl on the shared OkHttp client. Every send method returns
 * without sending when context is null, and catches exceptions and logs them with LogUtils instead
 * of throwing.
 */
package com.bellavia.android.matching.util.log

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import com.google.gson.Gson
import com.bellavia.android.matching.util.LogUtils
import com.bellavia.spmodel.OsModelSettings
import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.provider.LoginManager
import com.bellavia.spmodel.provider.loggingClientOperation.LoggingClientOperationProviderImpl
import com.bellavia.spmodel.providerif.loggingClientOperation.LoggingClientOperationProvider
import org.json.JSONException
import org.json.JSONObject

object ClientOperationUtils {

    /***** 操作ログを送信する */
    @JvmStatic
    fun sendAppLog(
        context: Context?,
        actionName: Int? = null,
        screenId: Int? = null,
        paramValue: String?,
        viewId: Int? = null
    ) {
        if(context == null) return

        try {
            // AndroidIdを取得
            @SuppressLint("HardwareIds")
            val uid = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

            // With no account summary, Gson serializes null to the string "null".
            val loginUserId = Gson().toJson(LoginManager.getInstance().accountEntity?.summary)

            // An absent ID stays null; an unknown resource ID makes getString throw, which the
            // catch below logs.
            val logActionName = actionName?.let { context.getString(it) }
            val logScreenId = screenId?.let { context.getString(it) }
            val logViewId = viewId?.let { context.getString(it) }

            val osModelSettings = OsModelSettings.getInstance()
            // A new provider is built on every call, wrapping the client from OsModelSettings.
            val loggingClientOperationProviderImpl =
                LoggingClientOperationProviderImpl(osModelSettings.okHttpClientIf)

            loggingClientOperationProviderImpl.request(
                param = LoggingClientOperationProvider.RequestParam(
                    deviceId = uid,
                    accountSummaryEntity = loginUserId,
                    clientOperationClass = logActionName,
                    clientOperationMethod = logScreenId,
                    clientOperationParameter = paramValue,
                    clientOperationComment = logViewId,
                ),
                responseListener = object : LoggingClientOperationProvider.ResponseListener {
                    // Both callbacks are empty, so the server's result and any ApiError are
                    // discarded and the caller never learns whether the log arrived.
                    override fun onResponse(result: String) {
                    }

                    override fun onErrorResponse(error: ApiError) {
                    }
                }
            )
        } catch (e: Exception) {
            LogUtils.e("sendAppLog", "Exception : $e")
        }
    }

    /**
     * paramNameをキー、paramValueを値とするJSON文字列にする。
     * 例：{"paramName":"paramValue"}
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun createOperationParam(paramName: String, paramValue: Any?): String {
        // For example, ("count", 3) gives {"count":3}; a null value makes JSONObject.put remove
        // the key, giving {}.
        return JSONObject().put(paramName, paramValue).toString()
    }

    /**
     * [operationParams] パラメータ１つの場合もある
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun createOperationParam(operationParams: List<OperationParameter>): String {
        val param = JSONObject()
        // A repeated paramName overwrites the earlier value, and an empty list yields "{}".
        operationParams.forEach {
            param.put(it.paramName, it.paramValue)
        }

        return param.toString()
    }

    /**
     * [context]:コンテキスト
     * [parameterKeyIds]:各パラメータのキーとなる文字列リソースID
     * [parameterValues]:各パラメータの値（parameterKeyIdsと同じ順番）
     * [actionName]:loggingClientOperationを参照 例：swipeIncrement,null指定可
     * [screenId]:loggingClientOperationを参照 例：top,null指定可
     * [viewId]:loggingClientOperationを参照 例：activeSearchList, null指定可
     */
    @JvmStatic
    fun sendAppLogWithParams(
        context: Context?,
        actionName: Int? = null,
        screenId: Int? = null,
        parameterKeyIds: ArrayList<Int>,
        parameterValues: ArrayList<Any>,
        viewId: Int? = null
    ) {
        if (context == null) return

        try {
            // ログに対するパラメータを各パラメータのキーと値を複数指定のケースに直す
            val operationParams = ArrayList<OperationParameter>()

            // Keys and values are paired by index: a shorter parameterValues throws
            // IndexOutOfBoundsException, which the catch below logs with nothing sent, while extra
            // values are ignored.
            parameterKeyIds.forEachIndexed { index, keyId->
                val param = OperationParameter(
                    paramName = context.getString(keyId),
                    paramValue = parameterValues[index]
                )

                operationParams.add(param)
            }

            // sendAppLog has its own try/catch, so failures during the request are logged there
            // rather than here.
            ClientOperationUtils.sendAppLog(
                context,
                actionName = actionName,
                screenId = screenId,
                paramValue = ClientOperationUtils.createOperationParam(operationParams),
                viewId = viewId
            )
        } catch (e: Exception) {
            LogUtils.e("sendAppLogWithParams", "Exception : $e")
        }
    }

    /**
     * [context]:コンテキスト
     * [paramNameId]:該当項目のキーとなるname属性（内部的にはstrings参照）
     * [paramValue]:該当項目の値
     * [actionName]:loggingClientOperationを参照 例：swipeIncrement,null指定可
     * [screenId]:loggingClientOperationを参照 例：top,null指定可
     * [viewId]:loggingClientOperationを参照 例：activeSearchList, null指定可
     */
    @JvmStatic
    fun sendAppLogWithParam(context: Context?, actionName: Int?, screenId: Int?, paramNameId: Int, paramValue: Any?, viewId: Int?) {
        if (context == null) return

        try {
            // The key is resolved here, while the action, screen and view IDs are resolved inside
            // sendAppLog.
            val paramName = context.getString(paramNameId)

            ClientOperationUtils.sendAppLog(
                context,
                actionName = actionName,
                screenId = screenId,
                paramValue = ClientOperationUtils.createOperationParam(
                    paramName,
                    paramValue
                ),
                viewId = viewId
            )
        } catch (e: Exception) {
            LogUtils.e("sendAppLogWithParam", "Exception : $e")
        }
    }

    /**
     * One key/value pair for createOperationParam; the value may be any JSON-compatible object or
     * null.
     */
    data class OperationParameter(
        val paramName: String,
        val paramValue: Any?
    )
}
