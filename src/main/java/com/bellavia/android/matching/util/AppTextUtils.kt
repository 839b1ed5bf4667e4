/*
 * Text helpers shared across screens. HTML strings and string resources become Spanned text, and
 * plain text is escaped and wrapped in font and bold tags for later HTML rendering. Other helpers
 * copy text to the clipboard, match input against an email pattern, and strip control characters.
 * Where a parameter may be null, the method handles null instead of passing it on.
 */
package com.bellavia.android.matching.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.Html
import android.text.Spanned
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat

/**
 * 文字列の加工（HTML、クリップボード、入力チェック）
 */
object AppTextUtils {

    /**
     * メールアドレスの形式（ローカル部@ドメイン.トップレベル）
     */
    private val MAIL_REGEX = Regex("^[A-Za-z0-9._%+\\-]+@[A-Za-z0-9\\-]+(\\.[A-Za-z0-9\\-]+)*\\.[A-Za-z]{2,}$")

    /**
     * 検索・登録に使えない文字（制御文字）
     */
    private val PROHIBITED_REGEX = Regex("\\p{Cntrl}")

    /**
     * HTMLの文字列を表示用に変換する
     */
    @JvmStatic
    fun fromHtml(html: String?): Spanned {
        // Null is treated as an empty string, giving an empty Spanned.
        return HtmlCompat.fromHtml(html ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    /**
     * HTMLの文字列リソースを表示用に変換する
     */
    @JvmStatic
    fun fromHtml(context: Context, @StringRes htmlId: Int): Spanned {
        return fromHtml(context.getString(htmlId))
    }

    /**
     * 文字列を色付きの太字にするHTMLタグで囲む
     */
    @JvmStatic
    fun convertStringWithHtmlBoldColorTag(context: Context, text: String, @ColorRes colorId: Int): String {
        // Bold goes outside the font tag, giving for example <b><font
        // color="#FF0000">text</font></b>.
        return "<b>" + convertStringWithHtmlColorTag(context, text, colorId) + "</b>"
    }

    /**
     * 文字列リソースを色付きにするHTMLタグで囲む
     */
    @JvmStatic
    fun convertStringWithHtmlColorTag(context: Context, @StringRes textId: Int, @ColorRes colorId: Int): String {
        return convertStringWithHtmlColorTag(context, context.getString(textId), colorId)
    }

    /**
     * The text is escaped before wrapping, so a<b becomes a&lt;b and cannot add tags. A resource
     * color of 0x80FF0000 gives #FF0000.
     */
    private fun convertStringWithHtmlColorTag(context: Context, text: String, @ColorRes colorId: Int): String {
        // The alpha channel is dropped, because the font tag takes only #RRGGBB.
        val color = String.format("#%06X", 0xFFFFFF and ContextCompat.getColor(context, colorId))
        return "<font color=\"" + color + "\">" + Html.escapeHtml(text) + "</font>"
    }

    /**
     * テキストをクリップボードへコピーする
     */
    @JvmStatic
    fun copyTextToClickBoard(context: Context?, text: String?) {
        context ?: return
        // A missing or non-clipboard service ends the call without copying. Null text is copied as
        // an empty string under the label text.
        val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        clipboardManager.setPrimaryClip(ClipData.newPlainText("text", text ?: ""))
    }

    @JvmStatic
    fun getMailRegex(): Regex = MAIL_REGEX

    /**
     * 前後の空白（全角を含む）と制御文字を取り除く
     */
    @JvmStatic
    fun trimProhibitedString(text: String?): String {
        text ?: return ""
        return PROHIBITED_REGEX.replace(text, "").trim { it.isWhitespace() || it == '\u3000' }
    }
}
