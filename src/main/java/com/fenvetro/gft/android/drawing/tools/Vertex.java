package com.fenvetro.gft.android.drawing.tools;

import com.fenvetro.mobtr.api.Decimal;

/**
 * price is a Decimal-encoded int. time uses the units of ChartData.getTime values.
 */
public class Vertex {
    private int price;
    private int time;

    public Vertex(int price, int time) {
        super();
        this.price = price;
        this.time = time;
    }

    public final int getPrice() {
        return this.price;
    }

    public final void setPriceAndTime(int price, int time) {
        this.price = price;
        this.time = time;
    }

    public final double getPriceValue() {
        return Decimal.toDouble(this.price);
    }

    public int getTime() {
        return this.time;
    }
}
