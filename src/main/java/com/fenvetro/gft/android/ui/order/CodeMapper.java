package com.fenvetro.gft.android.ui.order;

/**
 * Two-way mapping between OrderType values and int codes.
 */
public interface CodeMapper {
    public int toCode(OrderType item);

    public OrderType fromCode(int code);
}
