/*
 * Single-vertex drawing that shows user-entered text centred on its point. When it is attached to
 * a view with no text yet, it opens a dialog whose OK handler writes the text into the
 * TextSettings and redraws, and drawContent reads text, colour and size from those settings.
 */
package com.fenvetro.gft.android.chart.drawing;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.drawing.tools.CoordinateMath;
import com.fenvetro.gft.android.drawing.tools.Drawing;
import com.fenvetro.gft.android.drawing.tools.DrawingArgs;
import com.fenvetro.gft.android.drawing.tools.DrawingStyle;
import com.fenvetro.gft.android.drawing.tools.Vertex;
import com.fenvetro.gft.android.ui.quotes.details.chart.ChartRenderer;

public final class TextDrawing extends Drawing {

    private TextSettings settings = new TextSettings(this);

    @Override
    public final int getMaxVertices() {
        return 1;
    }

    @Override
    public final void attachView(View view) {
        super.attachView(view);
        final String text = settings.getText();
        if(text == null || text.length() <= 0) {
            Context context = view.getContext();
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            final EditText edittext = new EditText(context);
            // The dialog is not cancelable and has only an OK button, so back or outside taps
            // cannot dismiss it, and whatever is typed, even nothing, is applied on OK.
            builder.setCancelable(false).setTitle(R.string.drawing_text_text).setView(edittext)
                    .setPositiveButton(android.R.string.ok, new TextDialogClickListener(this, edittext, view)).show();
        }
    }

    @Override
    public final String getName() {
        return "Text";
    }

    @Override
    public final DrawingStyle getStyle() {
        return settings;
    }

    public final void setText(String text) {
        settings.setText(text);
    }

    @Override
    protected final void drawContent(DrawingArgs args) {
        // Vertex 0 must be set before drawing.
        Vertex p1 = getVertex(0);
        int x1 = CoordinateMath.timeToPixel(args.model.getSeries(), args.scale.getSpacing(), p1.getTime());
        int y1 = args.model.getScale().priceToPixel(p1.getPriceValue(), args.yOffset);

        ChartRenderer renderer = args.chart;
        renderer.setColor(settings.getColor());
        renderer.setBoldText(true);
        renderer.setFontSize(settings.getSize());
        String text = settings.getText();
        int dx = renderer.textWidth(text);
        int dy = renderer.textHeight(text);
        // For example, a vertex at y 200 with text height 20 draws at y 190, or at 182 when
        // selected with a bullet height of 16.
        if(isSelected()) {
            y1 -= bullet.getHeight() / 2;
        }
        renderer.drawText(x1 - dx / 2, y1 - dy / 2, text);
        // Bold is reset so that later text drawn with the same renderer is not bold.
        renderer.setBoldText(false);
    }
}
