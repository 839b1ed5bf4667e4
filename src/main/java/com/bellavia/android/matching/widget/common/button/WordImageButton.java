package com.bellavia.android.matching.widget.common.button;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageButton;

/**
 * 文言を出す画像ボタン。コードが ImageButton / ImageView として扱うボタンに、contentDescription の文言を中央に描く。
 */
public class WordImageButton extends AppCompatImageButton {

    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public WordImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics()));
        paint.setColor(0xFF333333);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CharSequence word = getContentDescription();
        if (word == null) return;
        // 幅に収まらない文言は、収まる大きさまで縮めて描く
        float size = paint.getTextSize(), width = paint.measureText(word.toString());
        if (width > getWidth()) paint.setTextSize(size * getWidth() / width);
        float y = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f;
        canvas.drawText(word.toString(), getWidth() / 2f, y, paint);
        paint.setTextSize(size);
    }
}
