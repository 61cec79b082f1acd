/*
 * Holds one time-axis tick candidate: its text, a level (the boundary size in seconds), and a
 * fraction locating the boundary within its bar. Position starts at 0 and is set by
 * TimeAxis.selectLabels before the tick is drawn.
 */
package app.chart;

public final class AxisTick2 {
    private String text;
    private int position;
    private int level;
    private double fraction;

    public AxisTick2(String value, int level, double fraction) {
        super();
        this.text = value;
        this.level = level;
        this.position = 0;
        this.fraction = fraction;
    }

    public final double getFraction() {
        return this.fraction;
    }

    public final void setPosition(int pos) {
        this.position = pos;
    }

    public final String getText() {
        return this.text;
    }

    public final int getLevel() {
        return this.level;
    }

    public final int getPosition() {
        return this.position;
    }
}
