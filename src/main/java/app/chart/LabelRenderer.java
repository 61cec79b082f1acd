package app.chart;

import com.fenvetro.mobtr.api.Decimal;

/**
 * Draws a value either as one formatted string or as a main part followed by a suffix drawn with
 * the large text size.
 */
public final class LabelRenderer {
    private TextCanvas graphics;
    private int value;
    private boolean twoPart;
    private LabelParts parts;

    public LabelRenderer(TextCanvas graphics, int value, boolean twoPart, int digits) {
        super();
        this.graphics = graphics;
        this.value = value;
        this.twoPart = twoPart;
        // parts is built only in two-part mode. Otherwise it stays null and only the plain
        // branches use the value.
        if (this.twoPart) {
            this.parts = new LabelParts(value, digits);
        }

    }

    private int drawPart(String txt, int x, int y, int style) {
        this.graphics.setLargeText(style);
        // Subtracts getTextAscent() under this part's text size. draw added it under the normal
        // size beforehand.
        int top = y - this.graphics.getTextAscent();
        this.graphics.drawText(x, top, txt);
        return this.graphics.textWidth(txt);
    }

    public final int getWidth() {
        int width;
        if (this.twoPart) {
            String mainText = this.parts.getMain();
            String suffixText = this.parts.getSuffix();
            // Measures with the same text sizes that draw uses (normal for main, large for suffix)
            // and leaves the size normal.
            this.graphics.setLargeText(0);
            int mainWidth = this.graphics.textWidth(mainText);
            this.graphics.setLargeText(1);
            int suffixWidth = this.graphics.textWidth(suffixText);
            this.graphics.setLargeText(0);
            width = mainWidth + suffixWidth;
        } else {
            String str = Decimal.format(this.value);
            width = this.graphics.textWidth(str);
        }

        return width;
    }

    public final void draw(int x, int y) {
        if (this.twoPart) {
            String mainText = this.parts.getMain();
            String suffixText = this.parts.getSuffix();
            this.graphics.setLargeText(0);
            y += this.graphics.getTextAscent();
            int mainWidth = this.drawPart(mainText, x, y, 0);
            this.drawPart(suffixText, x + mainWidth, y, 1);
            this.graphics.setLargeText(0);
        } else {
            this.graphics.drawText(x, y, Decimal.format(this.value));
        }

    }
}
