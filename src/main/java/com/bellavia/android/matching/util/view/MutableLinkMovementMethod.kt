/*
 * Handles touches on a TextView's clickable spans. A press highlights the span under the finger
 * and a release fires it. When a listener has been set, URL spans are passed to that listener
 * instead of running their own click. Touches that land on no span, and every action other than
 * press and release, fall through to the base link handling.
 */
package com.bellavia.android.matching.util.view

import android.net.Uri
import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

/**
 * LinkMovementMethodをいい感じにカスタマイズする
 */
class MutableLinkMovementMethod : LinkMovementMethod() {

    /**
     * Stays null until setOnUrlClickListener is called; while it is null, URL spans run their own
     * onClick.
     */
    private var listener: OnUrlClickListener? = null

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val action = event.action
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            var x = event.x.toInt()
            var y = event.y.toInt()

            // Turns the touch point into layout coordinates by removing padding and then adding
            // scroll. For example, a tap at x=50 with 10 left padding and 20 horizontal scroll
            // maps to x=60.
            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop

            x += widget.scrollX
            y += widget.scrollY

            val layout = widget.layout
            val line = layout.getLineForVertical(y)
            val off = layout.getOffsetForHorizontal(line, x.toFloat())

            // Querying the empty range at off returns the spans that cover that character, and
            // only the first one is used below.
            val links: Array<ClickableSpan> = buffer.getSpans(off, off, ClickableSpan::class.java)

            if (!links.isNullOrEmpty()) {
                when (action) {
                    MotionEvent.ACTION_DOWN -> Selection.setSelection(
                        buffer,
                        buffer.getSpanStart(links[0]),
                        buffer.getSpanEnd(links[0])
                    )
                    MotionEvent.ACTION_UP -> {
                        val link = links[0]
                        if (link is URLSpan && listener != null) {
                            listener?.onUrlClick(widget, Uri.parse(link.url))
                        } else {
                            link.onClick(widget)
                        }
                    }
                }
                // Returning here skips the base handling for this touch.
                return true
            } else {
                // A touch away from any link clears a highlight left by an earlier press.
                Selection.removeSelection(buffer)
            }
        }
        return super.onTouchEvent(widget, buffer, event)
    }

    /**
     * URLClickListenerをセットしてリンクの[Uri]をコールバックするようにする。
     * @param l クリックされたときにOnUrlClickListener#onUrlClickメソッドを実行するリスナー。
     */
    fun setOnUrlClickListener(l: OnUrlClickListener) {
        listener = l
    }

    interface OnUrlClickListener {
        fun onUrlClick(widget: TextView, uri: Uri)
    }
}
