// Stands in for RoundedLetterView (com.github.pavlospt.roundedletterview): a disc with a letter drawn in its middle.
package com.github.pavlospt.roundedletterview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class RoundedLetterView extends View {

    private final Paint discPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String titleText = "";

    /**
     * XML attributes go unread, so the disc is always white and the letter starts black; the
     * library reads both from its attributes.
     */
    public RoundedLetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        discPaint.setColor(Color.WHITE);
        titlePaint.setColor(Color.BLACK);
        titlePaint.setTextAlign(Paint.Align.CENTER);
    }

    /** The letter's colour (the one caller hands it a colour int). */
    public void setTitle(int color) {
        titlePaint.setColor(color);
        invalidate();
    }

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f, y = getHeight() / 2f, radius = Math.min(x, y);
        canvas.drawCircle(x, y, radius, discPaint);
        titlePaint.setTextSize(radius);
        canvas.drawText(titleText, x, y - (titlePaint.ascent() + titlePaint.descent()) / 2, titlePaint);
    }
}
