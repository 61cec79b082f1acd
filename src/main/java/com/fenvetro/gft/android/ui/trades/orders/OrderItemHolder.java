/*
 * Binds one order row: account title with base currency, instrument symbol, a localized order-type
 * label, buy/sell side and size coloured by direction, and a formatted price. The working flag
 * picks the order price or the filled price. A paperclip icon marks orders with a linked ticket
 * when that feature is enabled. getOrderType turns the order's type, parent, OCO and trailing
 * fields into one label string.
 */
package com.fenvetro.gft.android.ui.trades.orders;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.fenvetro.account.data.Order;
import com.fenvetro.account.data.OrderType;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.format.Formats;
import com.fenvetro.gft.android.quotedetails.PriceFormatter;
import com.fenvetro.gft.android.quotedetails.StyleProvider;
import com.fenvetro.gft.android.ui.generic.ItemBinder;
import com.fenvetro.mobtr.api.Decimal;

public final class OrderItemHolder extends ItemBinder {
  private TextView accountLabel;
  private TextView symbolView;
  private TextView typeView;
  private TextView sideView;
  private TextView sizeView;
  private PriceFormatter priceView;

  /**
   * Colour for sell side and size text; upColor is used for buys.
   */
  private static int downColor;
  private int upColor;
  private String buyText;
  private String sellText;
  /**
   * True for the working list, where the order price is shown; false shows the filled price.
   */
  private boolean working;

  /**
   * Loaded lazily on the first order that needs it, then reused for every later bind of this
   * holder.
   */
  private Drawable clipIcon;
  private StyleProvider priceStyleProvider;

  private boolean suppressClip;

  /**
   * Create holder for order
   * @param context the context
   * @param itemView the item view
   * @param working whether the order price is shown instead of the filled price
   */
  public OrderItemHolder(Context context, View itemView, boolean working) {
    this(context, itemView, working, false);
  }
  
  /**
   * Create holder for order and optionally hide the paperclip icon
   * @param context the context
   * @param itemView the item view
   * @param working whether the order price is shown instead of the filled price
   * @param suppressClip whether the paperclip icon is never shown
   */
  public OrderItemHolder(Context context, View itemView, boolean working, boolean suppressClip) {
    super(context);
    this.working = working;
    this.priceStyleProvider = new OrderTextStyleProvider(this);
    accountLabel = (TextView) itemView.findViewById(R.id.account_label_currency);
    symbolView = (TextView) itemView.findViewById(R.id.quoteSymbolText);
    typeView = (TextView) itemView.findViewById(R.id.orderType);
    sideView = (TextView) itemView.findViewById(R.id.orderDirection);
    sizeView = (TextView) itemView.findViewById(R.id.orderSize);
    this.suppressClip = suppressClip;
    priceView = new PriceFormatter((TextView)itemView.findViewById(R.id.orderPrice), priceStyleProvider, null, null);
    
    downColor = context.getResources().getColor(R.color.quotes_down);
    upColor = context.getResources().getColor(R.color.quotes_up);
    buyText = context.getResources().getString(R.string.buy);
    sellText = context.getResources().getString(R.string.sell);
  }

  @SuppressWarnings("deprecation")
  public final void bindOrder(Order order) {
    // Label reads as the formatted account title followed by the base currency code in
    // parentheses.
    accountLabel.setText(Formats.formatInstrumentTitle(order.getAccount()) + " (" + order.getAccount().getBaseCurrencyCode() + ")");
    symbolView.setText(order.getInstrument().getSymbol());
    typeView.setText(getOrderType(getContext(), order));
    
    sideView.setText(order.isSell() ? sellText : buyText);
    sideView.setTextColor(order.isSell() ? downColor : upColor);
    
    // Volume is shown without sign; direction comes from the side text and colour instead.
    sizeView.setText(Formats.volumeFormat.format(Math.abs(order.getVolume())));
    sizeView.setTextColor(order.isSell() ? downColor : upColor);
    
    // The clip is shown only when not suppressed, the order has a positive linked ticket id and
    // linked orders are enabled in settings.
    boolean hasTicket = !suppressClip && order.getLinkedTicketId() > 0 && getApp().getSettings().isLinkedOrdersEnabled();
    
    if (clipIcon == null && hasTicket) {
      clipIcon = getContext().getResources().getDrawable(R.drawable.ic_paperclip);
      // Bounds must be set because setCompoundDrawables, unlike the intrinsic-bounds variant,
      // draws with the drawable's current bounds.
      clipIcon.setBounds(0, 0, clipIcon.getIntrinsicWidth(), clipIcon.getIntrinsicHeight());
    }
    sizeView.setCompoundDrawables(null, null, hasTicket? clipIcon: null, null);
    
    int tpip = order.getTrailingPipsFractional();
    // A zero trailing value gives no suffix; otherwise the formatted value in parentheses follows
    // the price.
    String suffix = Decimal.isZero(tpip)? "": "(" + Decimal.format(tpip) + ")";
    long longPrice = working ? order.getPriceL() : order.getFilledPriceL();
    this.priceView.setLongPriceWithSuffix(longPrice, order.getInstrument().getDecimals(), suffix);
  }

  @Override
  public final void bind(Object item) {
    bindOrder((Order) item);
  }
  
  /**
   * Resolves the label in priority order. Parent MARKET, LIMIT or STOP come first. Then any
   * non-zero trailing value wins as stop-trail, ahead of CLOSE and DDL. Next come contingent
   * orders (positive parent id), split by positive OCO id. Last is the plain type table, with
   * null, UNDEFINED or any unlisted type mapping to the undefined label. Example: parent id 5, OCO
   * id 0, type STOP, zero trailing gives the contingent-stop label. A parent order of another type
   * falls through to the later checks.
   */
  private static String getOrderType(Context context, Order order) {
    OrderType type = order.getType();
    String orderType = null;
    if (order.isParent()) {
      if (type.equals(OrderType.MARKET)) {
        orderType = context.getResources().getString(R.string.order_type_parent_market);
      } else if (type.equals(OrderType.LIMIT)) {
        orderType = context.getResources().getString(R.string.order_type_parent_limit);
      } else if (type.equals(OrderType.STOP)) {
        orderType = context.getResources().getString(R.string.order_type_parent_stop);
      }
    }
    if (orderType == null) {
      if (!Decimal.isZero(order.getTrailingPipsFractional())) {
        orderType = context.getResources().getString(R.string.order_type_stop_trail);
      } else if (type.equals(OrderType.CLOSE)) {
        orderType = context.getResources().getString(R.string.order_type_close_order);
      } else if (type.equals(OrderType.DDL)) {
        orderType = context.getResources().getString(R.string.order_type_ddl_order);
      } else {
        if (order.getParentId() > 0) {
          if (order.getOcoId() > 0) {
            if (type.equals(OrderType.LMTOCO)) {
              orderType = context.getResources().getString(R.string.order_type_cont_oco_limit);
            } else if (type.equals(OrderType.STPOCO)) {
              orderType = context.getResources().getString(R.string.order_type_cont_oco_stop);
            }
          } else {
            if (type.equals(OrderType.LIMIT)) {
              orderType = context.getResources().getString(R.string.order_type_cont_limit);
            } else if (type.equals(OrderType.STOP)) {
              orderType = context.getResources().getString(R.string.order_type_cont_stop);
            }
          }
        }
        // Reached for non-contingent orders and for contingent ones whose type matched none of the
        // branches above.
        if (orderType == null) {
          if (type == null || type.equals(OrderType.UNDEFINED)) {
            orderType = context.getResources().getString(R.string.undefind_order_type);
          } else if (type.equals(OrderType.MARKET)) {
            orderType = context.getResources().getString(R.string.order_type_market);
          } else if (type.equals(OrderType.STOP)) {
            orderType = context.getResources().getString(R.string.order_type_stop);
          } else if (type.equals(OrderType.LIMIT)) {
            orderType = context.getResources().getString(R.string.order_type_limit);
          } else if (type.equals(OrderType.LMTOCO)) {
            orderType = context.getResources().getString(R.string.order_type_oco_limit);
          } else if (type.equals(OrderType.STPOCO)) {
            orderType = context.getResources().getString(R.string.order_type_oco_stop);
          } else if (type.equals(OrderType.CLOSEBY)) {
            orderType = context.getResources().getString(R.string.order_type_close_by_order);
          } else {
            orderType = context.getResources().getString(R.string.undefind_order_type);
          }
        }
      }
    }
    return orderType;
  }
}
