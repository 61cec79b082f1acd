package app.chart;

/*
* Class representing scale for Y-axis. Used to convert one coordinate
* system to another.
*
* Price - it is value on data set, like (for example) price of stock.
* Pixel - it is Y coordinate where you can draw something.
*
* data space (prices)       <---> screen space (pixels)
*            ^                            0
*            |   ascending values         |
*            |     ___                    |
*        max |    |   |                   |
*            |    |   |                   | ___   <how pixel is computed>
*            |    |___|                   ||   |
*        min |                            \/___|
*            |                            |   |
*            |                            |___|
*
* The inverse of priceToPixel is pixelToPrice.
*
* hasRange() - tells whether max is above min, so that priceToPixel() can map values.
*
* computeGrid() - computes the first grid line value and the distance between grid lines.
* */
public class AxisScale {
    /**
     * Bounds are infinite and span is 0 until setRange is called.
     */
    protected double max = Double.POSITIVE_INFINITY;
    protected double min = Double.NEGATIVE_INFINITY;
    protected double span;

    public AxisScale() {
        super();
    }

    /**
     * Maps max to 0 and min to height. Example: min 100, max 200, height 400 and price 150 give
     * 400 - 200 = 200. +∞ maps to 0, -∞ to height, and NaN throws.
     */
    public int priceToPixel(double price, int height) {
        if (Double.isInfinite(price)) {
            if (price > 0.0D) {
                height = 0;
            }
        } else {
            if (Double.isNaN(price)) {
                throw new IllegalArgumentException("Can't calculate Y for NaN price");
            }

            height -= (int)((double)height * (price - this.min) / this.span);
        }

        return height;
    }

    /**
     * Returns null without a range. spacing must not be 0, because height / spacing is integer
     * division.
     */
    public AxisTick computeGrid(int height, int spacing) {
        AxisTick grid;
        if (!this.hasRange()) {
            grid = null;
        } else {
            // Cuts the line count to fit. Example: height 600 with spacing 20 gives 30 lines, cut
            // by 0.6 to 18.
            spacing = height / spacing;
            if (spacing > 20) {
                spacing = (int)((double)spacing * 0.6D);
            } else if (spacing > 12) {
                spacing = (int)((double)spacing * 0.7D);
            } else if (spacing > 5) {
                spacing = (int)((double)spacing * 0.8D);
            }

            double step = NiceScale.niceStep(this.span / (double)spacing);
            // First multiple of step strictly above min. Example: min 103 or 100 with step 5 both
            // give 105.
            double firstValue = Math.floor(this.min / step + 1.0D) * step;
            // A first line mapping below the bottom is moved up one step.
            if (this.priceToPixel(firstValue, height) > height) {
                firstValue += step;
            }

            grid = new AxisTick(firstValue, step);
        }

        return grid;
    }

    /**
     * Bounds are not ordered. max ≤ min makes hasRange() false.
     */
    public void setRange(double minValue, double maxValue) {
        this.span = maxValue - minValue;
        this.min = minValue;
        this.max = maxValue;
    }

    public boolean hasRange() {
        return this.max > this.min;
    }

    public double getMax() {
        return this.max;
    }

    /**
     * Inverse of priceToPixel. Example: pixel 200 of 400 with min 100 and max 200 gives 150.
     */
    public final double pixelToPrice(int pixelY, int totalHeight) {
        double y = (double)pixelY;
        double total = (double)totalHeight;
        return (1.0D - y / total) * this.span + this.min;
    }

    /**
     * Requires the same runtime class, so an AxisScale never equals a DefaultAxisScale.
     * Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0.
     */
    @Override
    public boolean equals(Object obj) {
        boolean rc = true;
        if (this != obj) {
            if (obj != null && this.getClass() == obj.getClass()) {
                AxisScale other = (AxisScale) obj;
                if (Double.compare(other.max, this.max) != 0) {
                    rc = false;
                } else if (Double.compare(other.min, this.min) != 0) {
                    rc = false;
                } else if (Double.compare(other.span, this.span) != 0) {
                    rc = false;
                }
            } else {
                rc = false;
            }
        }
        return rc;
    }

    @Override
    public int hashCode() {
        long bits;
        // +0.0 and -0.0 both hash as 0. Equal objects still hash alike.
        if (this.max != 0.0D) {
            bits = Double.doubleToLongBits(this.max);
        } else {
            bits = 0L;
        }

        int result = (int)(bits ^ bits >>> 32);
        if (this.min != 0.0D) {
            bits = Double.doubleToLongBits(this.min);
        } else {
            bits = 0L;
        }

        result = (int)(bits ^ bits >>> 32) + result * 31;
        if (this.span != 0.0D) {
            bits = Double.doubleToLongBits(this.span);
        } else {
            bits = 0L;
        }

        return result * 31 + (int)(bits ^ bits >>> 32);
    }
}
