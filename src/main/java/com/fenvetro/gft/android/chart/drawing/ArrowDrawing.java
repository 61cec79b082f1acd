/*
 * Renders a single-vertex marker as a direction-specific arrow icon, tinted with the color from
 * its ArrowPreferences style. The tinted bitmap is kept in a field and rebuilt only when it is
 * missing or the style color differs from the cached one. The arrow is placed beside the vertex's
 * pixel position, and is pushed further away by half the selection bullet's size while selected.
 * The direction is persisted by enum name next to the base preferences.
 */
package com.fenvetro.gft.android.chart.drawing;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.drawing.tools.CoordinateMath;
import com.fenvetro.gft.android.drawing.tools.Drawing;
import com.fenvetro.gft.android.drawing.tools.DrawingArgs;
import com.fenvetro.gft.android.drawing.tools.DrawingStyle;
import com.fenvetro.gft.android.drawing.tools.Vertex;

/**
 * @see ArrowPreferences
 */
public final class ArrowDrawing extends Drawing {
    /**
     * Style object returned by getStyle; its color drives both the tint and the cache check.
     */
    private ArrowPreferences preferences = new ArrowPreferences(this);
    /**
     * Color the cached arrowBitmap was tinted with; compared on each draw to decide whether to
     * rebuild.
     */
    private int cachedColor;
    private android.graphics.Bitmap arrowBitmap;

    private ArrowDirection direction;

    public ArrowDrawing() {
        super();
    }

    @Override
    public String getName() {
        return "Arrow";
    }

    @Override
    public void saveToPreferences(SharedPreferences.Editor dest, String prefix) {
        super.saveToPreferences(dest, prefix);
        // Stored under "<prefix>.dir" as the enum name, which loadFromPreferences turns back into
        // a value with valueOf.
        dest.putString(prefix + ".dir", direction.name());
    }

    @Override
    public void loadFromPreferences(SharedPreferences src, String prefix) {
        super.loadFromPreferences(src, prefix);
        // Falls back to UP when the key is absent; a stored string that is not an ArrowDirection
        // name makes valueOf throw IllegalArgumentException.
        direction = ArrowDirection.valueOf(
            src.getString(prefix + ".dir", ArrowDirection.UP.name())
        );
    }

    @Override
    public DrawingStyle getStyle() {
        return preferences;
    }

    public void setDirection(ArrowDirection direction) {
        this.direction = direction;
    }

    @Override
    public int getMaxVertices() {
        return 1;
    }

    @Override
    protected void drawContent(DrawingArgs ctx) {
        // Nothing is drawn until the single vertex has been placed.
        if (!isFull())
            return;

        // The cache key is the color only, so the bitmap is rebuilt when none exists yet or when
        // the style color has changed since the last tint.
        if (arrowBitmap == null || cachedColor != preferences.getColor()) {
            int id = 0;
            switch (direction) {
            case UP:
                id = R.drawable.ic_drawing_up_arrow;
                break;
            case DOWN:
                id = R.drawable.ic_drawing_down_arrow;
                break;
            case LEFT:
                id = R.drawable.ic_drawing_left_arrow;
                break;
            case RIGHT:
                id = R.drawable.ic_drawing_right_arrow;
                break;
            }
            Bitmap srcBitmap = BitmapFactory.decodeResource(ctx.resources, id);
            arrowBitmap = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
            Canvas localCanvas = new Canvas(arrowBitmap);
            Paint paint = new Paint();
            paint.setFilterBitmap(false);
            // With DST_IN the solid color already on the canvas (the destination) is kept only
            // where the icon (the source) is opaque, so the result is the icon's shape filled with
            // cachedColor.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            paint.setStyle(Paint.Style.FILL);
            cachedColor = preferences.getColor();
            localCanvas.drawColor(cachedColor);
            localCanvas.drawBitmap(srcBitmap, 0, 0, paint);
        }

        int width = arrowBitmap.getWidth();
        int height = arrowBitmap.getHeight();
        int offset = 0;
        // While selected, the arrow moves away by half the bullet's larger side; for a 20x16
        // bullet the offset is 10 pixels.
        if (isSelected()) {
            int selW = bullet.getWidth();
            int selH = bullet.getHeight();
            offset = Math.max(selW, selH) / 2;
        }

        Vertex vertex = getVertex(0);
        int time = CoordinateMath.timeToPixel(ctx.model.getSeries(),
            ctx.scale.getSpacing(), vertex.getTime());
        int price = ctx.model.getScale().priceToPixel(
            vertex.getPriceValue(), ctx.yOffset);

        Rect target = null;
        // Screen y grows downward, so an UP arrow sits below the point and a DOWN arrow above it.
        // For time 100, price 200, a 20x30 bitmap and offset 0, UP gives Rect(90, 200, 110, 230).
        switch (direction) {
        case UP:
            target = new Rect(time - width / 2, price + offset, time
                    + width / 2, price + height + offset);
            break;
        case DOWN:
            target = new Rect(time - width / 2, price - height - offset, time
                    + width / 2, price - offset);
            break;
        case LEFT:
            target = new Rect(time + offset, price - height / 2, time + width
                    + offset, price + height / 2);
            break;
        case RIGHT:
            target = new Rect(time - width - offset, price - height / 2, time
                    - offset, price + height / 2);
            break;
        }
        ctx.chart.drawBitmap(arrowBitmap, target);
    }
}
