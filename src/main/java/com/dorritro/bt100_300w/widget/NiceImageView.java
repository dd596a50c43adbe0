/*
 * Clips the normal image drawing to the largest circle centred in the view.
 */
package com.dorritro.bt100_300w.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image shown in a circle (the user's avatar, the home logo).
 */
public class NiceImageView extends AppCompatImageView {
    private final Path clip = new Path();

    public NiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        // Rebuilt each draw to follow size changes; a 200 x 100 view clips to a 100 px circle in
        // the middle.
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
