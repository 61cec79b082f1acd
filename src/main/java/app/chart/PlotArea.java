/*
 * Per-area display settings read by ChartRenderer: bar spacing, padding, label mode and layout
 * flags, the offset and slot width used for labels, and colors. Colors come from the ChartMetrics
 * given to setMetrics, so that call must come before any color getter, which would otherwise throw
 * NullPointerException.
 */
package app.chart;

public class PlotArea {
    private boolean isInverted = false;
    private boolean doLabelsOnly = false;
    private int padding = 0;
    private boolean doHighlighted = false;
    private boolean isHidden = false;
    private boolean areaFilled = false;
    private int nums = 0;
    private int slotWidth = 0;
    private int offset = 0;
    private int lineWidth = 0;
    /**
     * Read by isVisible; while true, the renderer draws grid lines.
     */
    private boolean enabled = true;
    private int stepIndex = 0;
    private ChartMetrics st = null;

    /**
     * Pixel distance between bar centres, set by setSpacing and read by getSpacing; candles and
     * bars throw if it is below 1.
     */
    private int markInfo;

    public PlotArea() {
    }

    public int getSpacing() {
        return markInfo;
    }

    public void setLineWidth(final int lineWidth) {
        this.lineWidth = lineWidth;
    }

    public final void setMetrics(final ChartMetrics st) {
        this.st = st;
    }

    public final void setHighlighted(final boolean doHighlighted) {
        this.doHighlighted = doHighlighted;
    }

    /**
     * Passed to LabelRenderer by the axis and end labels.
     */
    public int getSlotWidth() {
        return slotWidth;
    }

    public final void setSlotWidth(final int slotWidth) {
        this.slotWidth = slotWidth;
    }

    /**
     * Passed as both precision arguments of Decimal.encodeWithPrecision for the axis and end
     * labels.
     */
    public int getOffset() {
        return offset;
    }

    public final void setOffset(final int offset) {
        this.offset = offset;
    }

    public int getAxisTextColor() {
        return st.getAxisTextColor();
    }

    public final void setSpacing(final int markInfo) {
        this.markInfo = markInfo;
    }

    /**
     * Each color getter returns the ChartMetrics color of the same name.
     */
    protected int getFallingColor() {
        return st.getFallingColor();
    }

    public final void setPadding(final int padding) {
        this.padding = padding;
    }

    protected int getRisingColor() {
        return st.getRisingColor();
    }

    public final void setGroupSize(final int num) {
        nums = num;
    }

    protected int getGridColor() {
        return st.getGridColor();
    }

    public final void setStepIndex(final int num) {
        this.stepIndex = num;
    }

    /**
     * Selects LabelRenderer labels over plain formatted text; markLabelsOnly sets it.
     */
    public boolean isLabelsOnly() {
        return doLabelsOnly;
    }

    /**
     * Boundary between the label area and the grid for the axis and end labels.
     */
    public int getPadding() {
        return padding;
    }

    public boolean isHighlighted() {
        return doHighlighted;
    }

    /**
     * When true, labels go left of the padding and the grid lies to its right; show() clears it.
     */
    public boolean isHidden() {
        return isHidden;
    }

    public final boolean isInverted() {
        return isInverted;
    }

    public final void markLabelsOnly() {
        doLabelsOnly = true;
    }

    public final void show() {
        isHidden = false;
    }

    protected final int getLabelBackgroundColor() {
        return st.getLabelBackgroundColor();
    }

    public final boolean isVisible() {
        return enabled;
    }

    public final int getStepIndex() {
        return stepIndex;
    }
}
