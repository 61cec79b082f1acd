/*
 * Screen with working and filled order tabs. The tab buttons call selectWorkingTab and
 * selectFilledTab, which switch the OrdersListView's adapter and pass this fragment as its loading
 * callbacks. Through onCountChanged the fragment shows the active order count on the working
 * button. The chosen tab is saved in onPause and reapplied in onResume. Observers on the accounts
 * model and the order manager are registered only between resume and pause.
 */
package com.fenvetro.gft.android.ui.trades.orders;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvetro.screens.AccountsModel;
import com.fenvetro.screens.OrdersModel;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.ui.generic.list.HeaderListFragment;
import com.fenvetro.gft.android.ui.trades.OrderCountListener;
import com.fenvetro.mobtr.cache.CacheEntry;
import com.fenvetro.mobtr.cache.Observer;

import java.util.List;

public class OrdersFragment extends HeaderListFragment implements Observer, OrderCountListener {
  private ListView listView;
  private Button filledButton;
  private Button workingButton;
  private TextView emptyText;

  private OrdersTab currentTab = OrdersTab.WORKING_ORDERS;
  /**
   * Tab saved in onPause and reapplied in onResume; starts as the working tab.
   */
  private OrdersTab pendingTab = currentTab;
  private OrdersDataManager dataSource;
  private String workingTitle = null;

  /**
   * currentTab is always updated, but the adapter swap and menu refresh happen only when the
   * button was not already selected, so repeated clicks do no work.
   */
  final void selectWorkingTab() {
    currentTab = OrdersTab.WORKING_ORDERS;
    if (!workingButton.isSelected()) {
      workingButton.setSelected(true);
      filledButton.setSelected(false);
      workingButton.setShadowLayer(1, 1, 1, Color.BLACK);
      filledButton.setShadowLayer(0, 0, 0, Color.BLACK);

      ((OrdersListView) listView).setTab(OrderListType.WORKING, this);

      // Rebuilds the options menu so it matches the newly selected tab.
      getActivity().supportInvalidateOptionsMenu();
    }
  }

  final void selectFilledTab() {
    currentTab = OrdersTab.FILLED_ORDERS;
    if (!filledButton.isSelected()) {
      filledButton.setSelected(true);
      workingButton.setSelected(false);
      filledButton.setShadowLayer(1, 1, 1, Color.BLACK);
      workingButton.setShadowLayer(0, 0, 0, Color.BLACK);

      ((OrdersListView) listView).setTab(OrderListType.FILLED, this);

      getActivity().supportInvalidateOptionsMenu();
    }
  }

  @Override
  protected final int getLayoutId() {
    return R.layout.orders_fragment;
  }

  @Override
  protected final View createView(LayoutInflater inflater, ViewGroup root) {
    View content = super.createView(inflater, root);

    listView = (ListView) content.findViewById(R.id.ordersList);
    filledButton = (Button) content.findViewById(R.id.filledOrders);
    workingButton = (Button) content.findViewById(R.id.workingOrders);
    emptyText = (TextView) content.findViewById(R.id.orders_empty_text);

    // Read once here and used by onCountChanged, e.g. a size of 3 appends "(3)" to this title.
    workingTitle = getString(R.string.orders_working);

    ((OrdersAdapter) listView.getAdapter()).setCountListener(this);

    filledButton.setOnClickListener(new FilledTabClickListener(this));

    workingButton.setOnClickListener(new WorkingTabClickListener(this));

    return content;
  }

  @Override
  public final void onCompleted(CacheEntry entry) {
    if (entry instanceof OrdersModel) {
      showLoading();
    }
  }

  @Override
  public final void onCreated(CacheEntry entry) {
    if (entry instanceof OrdersModel) {
      hideLoading();
    }
  }

  @Override
  protected final int getContentId() {
    return R.id.ordersLoadingViewId;
  }

  @Override
  protected final int getProgressId() {
    return R.id.ordersProgress;
  }

  @Override
  protected final int getListViewId() {
    return R.id.ordersList;
  }

  @Override
  public final void onCountChanged(int size) {
    // Called from OrdersAdapter.rebuildItems with the active order count, whichever tab is shown.
    workingButton.setText(workingTitle + "(" + size + ")");
  }

  @Override
  protected final List getItems() {
    return null;
  }


  @Override
  public final void onRetry() {
    if (currentTab == OrdersTab.WORKING_ORDERS) {
      emptyText.setText(R.string.working_orders_empty_text);
    } else {
      emptyText.setText(R.string.filled_orders_empty_text);
    }
    // The empty text replaces the list; onError does the reverse.
    if (listView != null && emptyText != null) {
      emptyText.setVisibility(View.VISIBLE);
      listView.setVisibility(View.GONE);
    }
  }

  @Override
  public final void onUpdated(CacheEntry entry) {
    // Rows show account title and currency, so account changes redraw the current list.
    if (entry instanceof AccountsModel) {
      if (listView != null) {
        ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
      }
    }
  }

  @Override
  public final void onChanged(CacheEntry entry) {}

  @Override
  public final void onError() {
    if (listView != null && emptyText != null) {
      listView.setVisibility(View.VISIBLE);
      emptyText.setVisibility(View.GONE);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    dataSource = getApp().getOrderManager();
  }

  @Override
  public void onPause() {
    super.onPause();
    // Saving the tab here lets onResume restore it after the view is shown again.
    pendingTab = currentTab;
    AccountsModel.obtain(getApp().getConnection()).removeObserver(this);
    dataSource.removeListener(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reselecting through the select methods also reattaches the list adapter and reloads it.
    if (pendingTab.equals(OrdersTab.FILLED_ORDERS)) {
      selectFilledTab();
    } else {
      selectWorkingTab();
    }
    AccountsModel.obtain(getApp().getConnection()).addObserver(this);
    dataSource.addListener(this);
    if (listView != null) {
      // Loading state follows the manager's readiness at resume time; later changes arrive through
      // the observer callbacks.
      if (dataSource.isReady()) {
        hideLoading();
      } else {
        showLoading();
      }
    }
  }

}
