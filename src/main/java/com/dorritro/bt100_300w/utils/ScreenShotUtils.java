/*
 * Renders a view off screen into a PNG under the app cache and passes the file's Uri to the caller
 * through a ScreenBean.
 */
package com.dorritro.bt100_300w.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenShotUtils {
    /**
     * Draws the view (the result body) on a white bitmap, writes it as a PNG in the cache, and puts
     * its address in the bean. The type (1 battery, 2 cranking, 3 charging, 4 system) names the
     * file.
     */
    public static void shotScreen(Context context, View view, int type, ScreenBean bean) {
        // A view not yet laid out is measured at most 1080 px wide with free height, so a long
        // body is captured whole.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // createBitmap rejects a zero size, so each side is at least 1 px.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Without the white fill, transparent parts of the view would stay transparent in the PNG.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        File dir = new File(context.getCacheDir(), "screenshot");
        dir.mkdirs();
        File file = new File(dir, "result_" + type + "_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            // Set after compress returns, so on an IOException the bean keeps its earlier Uri.
            bean.setFileUri(Uri.fromFile(file));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
