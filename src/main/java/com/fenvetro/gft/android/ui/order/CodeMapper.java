package com.fenvetro.gft.android.ui.order;

/**
 * Two-way mapping between OrderKind values and int codes.
 */
public interface CodeMapper {
    public int toCode(OrderKind item);

    public OrderKind fromCode(int code);
}
