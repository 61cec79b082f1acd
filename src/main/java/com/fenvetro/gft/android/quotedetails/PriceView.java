/*
 * Shows a price split into three TextViews, for the leading part, the pips and the trailing part,
 * all in one color. setPrice splits the value with a PriceSplitter and copies each part into its
 * view.
 */
package com.fenvetro.gft.android.quotedetails;

import android.view.View;
import android.widget.TextView;

import com.fenvetro.format.PriceSplitter;
import com.fenvetro.gft.android.R;

public final class PriceView {
    // ================ private instance fields =================

    private final TextView firstPart;
    private final TextView pipsPart;
    private final TextView precPart;

    private final PriceSplitter formatter;

    // ================= constructor ===================

    /** constructor */
    public PriceView(View view) {
        // The layout must contain all three ids as TextViews.
        firstPart = (TextView) view.findViewById(R.id.priceFirstPart);
        pipsPart = (TextView) view.findViewById(R.id.pricePipsPart);
        precPart = (TextView) view.findViewById(R.id.pricePrecPart);
        formatter = new PriceSplitter();
    }

    // ================= public methods =================

    /** Updates view parts */
    public final void setPrice(int price, int decimals, int color) {
        formatter.setValue(price, decimals);
        firstPart.setTextColor(color);
        firstPart.setText(formatter.getPrefix());
        pipsPart.setTextColor(color);
        pipsPart.setText(formatter.getDigits());
        precPart.setTextColor(color);
        precPart.setText(formatter.getSuffix());
    }
}
