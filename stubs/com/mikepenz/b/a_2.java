/*
 * Stand-in for the icon font's drawable. No icon font is here: whatever the icon, it draws one
 * solid circle in the set colour, on the set background, at the set size, and draws no glyph.
 */
package com.mikepenz.b;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.mikepenz.materialdrawer.model.interfaces.d;

public class a_2 extends Drawable {

    private final Context context;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint background = new Paint();
    private int offsetY;
    private int padding;
    private int size = -1;

    public a_2(Context context, Enum<?> icon) {
        this.context = context;
        background.setColor(0);
    }

    private int px(int dp) {
        return Math.round(d.a(dp, context));
    }

    /** The shape's colour. */
    public a_2 a(int color) {
        paint.setColor(color);
        return this;
    }

    /** The background's colour, from a colour resource. */
    public a_2 h(int colorRes) {
        background.setColor(context.getResources().getColor(colorRes));
        return this;
    }

    /** Moves the shape down, in dp. */
    public a_2 b(int dp) {
        offsetY = px(dp);
        return this;
    }

    /** The padding around the shape, in dp. */
    public a_2 d(int dp) {
        padding = px(dp);
        return this;
    }

    /** The size, in dp. */
    public a_2 f(int dp) {
        size = px(dp);
        setBounds(0, 0, size, size);
        return this;
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.drawRect(bounds, background);
        float radius = Math.min(bounds.width(), bounds.height()) / 2f - padding;
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY() + offsetY, radius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
