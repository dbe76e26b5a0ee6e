package com.example.sepran.internetmonitor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

/**
 * Renders a speed value and its unit as white text on a transparent 64x64 bitmap, sized by the
 * screen density.
 */
public class BitmapStatus {
    private Bitmap bitmap;
    private Canvas canvas;
    private Paint paintSatuanText, paintSpeedText;
    private Rect bounds;
    private float scale;

    public BitmapStatus(Context context) {
        // get the scale of the phone:
        scale = context.getResources().getDisplayMetrics().density;

        // bounds are needed in the algorithm:
        bounds = new Rect();

        // create the paint object with the font:
        paintSpeedText = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintSpeedText.setColor(Color.WHITE);
        // Text sizes are in dp scaled to pixels, so on a density of 3 the speed text is 42 px and
        // the unit text 30 px.
        paintSpeedText.setTextSize((int) (14 * scale));
        paintSpeedText.setTypeface(Typeface.create("sans-serif-condensed", Typeface.BOLD));
        paintSpeedText.setShadowLayer(1f, 0f, 1f, Color.WHITE);


        paintSatuanText = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintSatuanText.setColor(Color.WHITE);
        paintSatuanText.setTextSize((int) (10 * scale));
        paintSatuanText.setTypeface(Typeface.create("sans-serif-condensed", Typeface.BOLD));
        paintSatuanText.setShadowLayer(1f, 0f, 1f, Color.WHITE);

    }

    /**
     * Each call allocates a new 64x64 bitmap, so a returned bitmap is never redrawn by a later
     * call.
     */
    public Bitmap drawTextToBitmap(String gText, String satuan) {

        // prepare the bitmap and canvas on which to work:
        bitmap = Bitmap.createBitmap(
                64,
                64,
                Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);

        // this is how you center the text: measure it, then
        // subtract the width or height from the bitmap width/2 or height/2
        paintSpeedText.getTextBounds(gText, 0, gText.length(), bounds);
        int x_speed = (bitmap.getWidth() - bounds.width()) / 2;
        // The speed text's baseline sits at the bitmap height minus its own height, e.g. 64 - 30 =
        // 34 for 30 px tall glyphs.
        int y_speed = bitmap.getHeight() - bounds.height();

        // This call overwrites bounds, so the speed position has to be computed before it.
        paintSatuanText.getTextBounds(satuan, 0, satuan.length(), bounds);
        int x_satuan = (bitmap.getWidth() - bounds.width()) / 2;


        // draw the text to the canvas at the calculated position:
        canvas.drawText(gText, x_speed, y_speed, paintSpeedText);
        // The unit baseline is fixed at 60 px, 4 px above the bottom edge, whatever the density.
        canvas.drawText(satuan, x_satuan, 60, paintSatuanText);

        return bitmap;
    }
}
