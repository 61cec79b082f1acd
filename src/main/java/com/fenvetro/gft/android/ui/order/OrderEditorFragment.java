/*
 * Screen for entering or editing an order, observing quote, order-template and order-submission
 * caches while resumed. onResume picks the instrument from the shared dialog state or the chart
 * symbol. updateFromOrder then points the quote and template requests at it, applies whichever
 * cache is already current and shows loading otherwise. Observer callbacks rebind quotes or
 * templates on updates, and a change on the order model closes the sending dialog and either shows
 * the error or switches the activity section. View fields exist only after createView, so
 * viewCreated guards every path in this class that touches them.
 */
package com.fenvetro.gft.android.ui.order;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvetro.account.data.GridOrderRequest;
import com.fenvetro.account.data.Instrument;
import com.fenvetro.account.data.Order;
import com.fenvetro.account.data.OrderOutcome;
import com.fenvetro.account.data.OrderType;
import com.fenvetro.account.data.Quote;
import com.fenvetro.account.data.QuotesRequest;
import com.fenvetro.screens.OrderEditorModel;
import com.fenvetro.screens.OrderTemplatesModel;
import com.fenvetro.screens.QuotesModel;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.action.ActionItem;
import com.fenvetro.gft.android.action.order.SubmitOrderAction;
import com.fenvetro.gft.android.navigation.FragmentStack;
import com.fenvetro.gft.android.quotedetails.BidAskView;
import com.fenvetro.gft.android.ui.component.ItemPairView;
import com.fenvetro.gft.android.ui.component.selector.instrument.InstrumentSelector;
import com.fenvetro.gft.android.ui.generic.PairedItemFragment;
import com.fenvetro.mobtr.api.MarshalList;
import com.fenvetro.mobtr.cache.CacheEntry;
import com.fenvetro.mobtr.cache.Observer;

import java.util.ArrayList;
import java.util.List;

public class OrderEditorFragment extends PairedItemFragment implements Observer {
    private BidAskView orderController;
    private OrderEditor orderPanel;
    private ProgressDialog progressDialog;
    private QuotesModel quotesSubscription;
    private OrderTemplatesModel accountSubscription;
    private OrderEditorModel orderSubscription;
    private View contentView2;
    private View emptyView;
    private InstrumentSelector instrumentSelector;
    private ItemPairView doneCancelButtons;
    /**
     * Set at the end of createView; onResume and onUpdated skip all view work until then.
     */
    private boolean viewCreated;
    /**
     * While true, the next template application refreshes the editor panel; applyAccountState
     * clears it and InstrumentSelectionListener sets it again.
     */
    boolean firstLoad = true;

    /**
     * Resets the shared dialog state after the base refresh; onResume later reads its template,
     * details and instrument from that same state.
     */
    @Override
    public final void onRefresh() {
        super.onRefresh();
        getApp().getDialogState().reset();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The three models are observed from here until onPause removes the observer, so cache
        // callbacks arrive only while the fragment is resumed.
        quotesSubscription = QuotesModel.obtain(getApp().getConnection(), "QUOTES_OE");
        quotesSubscription.addObserver(this);
        
        accountSubscription = OrderTemplatesModel.obtain(getApp().getConnection());
        accountSubscription.addObserver(this);
        
        orderSubscription = OrderEditorModel.obtain(getApp().getConnection());
        orderSubscription.addObserver(this);
        
        OrderEditorState state = getApp().getDialogState();
        
        // An instrument held in the dialog state takes precedence; only when it is null does the
        // chart's symbol become the candidate, and then the selector is not locked.
        Instrument item = state.getTemplateList();
        boolean lock;
        
        if (item != null) {
            // the instrument cannot be changed while editing an existing order or template
            lock = state.getDetails() != null || state.getTemplate() != null;
        } else {
            item = getApp().getChartModel().getSymbol();
            lock = false;
             
            if (item != null) {
                onError();
            } else {
                // With no instrument from either source, nothing is requested and the onRetry
                // cross-fade is used.
                onRetry();
            }
        }
        
        // Before createView has run, the selector and panels do not exist, so neither selection
        // nor updateFromOrder happens on this resume.
        if (viewCreated) {
            instrumentSelector.setSelectedItem(item);
            if (lock) {
                instrumentSelector.setEnabled(false);
            }
            
            if (item != null) {
                updateFromOrder(item);
            }
        }

    }
    
    /**
     * Needs onResume to have obtained the quote and template models, since both are dereferenced
     * here. Example: if quotes are current but templates are not, applyQuote runs now, loading
     * shows, and onChanged hides it once both caches report current.
     */
    void updateFromOrder(Instrument item) {
        getApp().getDialogState().setInstrument(item);
        
        // Each request is read, changed and set back, so that applyResponse sees the change.
        QuotesRequest quotesRequest = quotesSubscription.needsNotify();
        quotesRequest.setInstrument(item);
        quotesRequest.disableMiniChart();
        quotesSubscription.applyResponse(quotesRequest);
        
        GridOrderRequest accountRequest = accountSubscription.needsNotify();
        accountRequest.setKey(item);
        accountRequest.clearRequestForGrid();
        accountSubscription.applyResponse(accountRequest);

        boolean ready1 = quotesSubscription.isUpToDate();
        if (ready1) {
            applyQuote();
        }
        boolean ready2 = accountSubscription.isUpToDate();
        if (ready2) {
            applyAccountState();
        }
        if (!ready1 || !ready2) {
            showLoading();
        }
    }
    
    /**
     * Only detaches the observer; the model references stay in their fields until the next
     * onResume replaces them.
     */
    @Override
    public void onPause() {

        super.onPause();

        quotesSubscription.removeObserver(this);
        accountSubscription.removeObserver(this);
        orderSubscription.removeObserver(this);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.order_editor_fragment;
    }

    /**
     * Wires the views the rest of the class depends on and hooks the selector to
     * InstrumentSelectionListener, which calls back into updateFromOrder; viewCreated is set last
     * so it marks a fully built view.
     */
    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup container) {
        final View view = super.createView(inflater, container);

        contentView2 = view.findViewById(R.id.content);
        emptyView = view.findViewById(R.id.empty);

        orderController = new BidAskView(view.getContext(), view);
        orderPanel = new OrderEditor(view.getContext(), view);
        instrumentSelector = (InstrumentSelector) view.findViewById(R.id.instrument_selector);
        instrumentSelector.setListener(new InstrumentSelectionListener(this));
        
        doneCancelButtons = new ItemPairView(view.findViewById(R.id.doneCancelButtons));
        
        viewCreated = true;
        
        return view;
    }

    /**
     * The first entry of the quote list becomes the current quote for both the bid/ask view and
     * the editor panel; an empty list leaves both untouched.
     */
    private void applyQuote() {
        final MarshalList quotes = quotesSubscription.notifyChange().getInstrument();
        if (quotes.size() > 0) {
            Quote quote = (Quote) quotes.get(0);
            orderController.bindQuote(quote);
            orderPanel.setOrder(quote);
        }
    }

    /**
     * Template data is handed to the panel on every call, but the panel refreshes only when
     * firstLoad is set; the flag is then cleared unconditionally.
     */
    private void applyAccountState() {

        orderPanel.setTemplates(accountSubscription.notifyChange());

        if (firstLoad) {
            orderPanel.refresh();
        }
        firstLoad = false;
    }

    @Override
    protected final void runAction(ActionItem action) {
        if(action instanceof SubmitOrderAction) {
            progressDialog = ProgressDialog.show(getActivity(), "", getResources().getString(R.string.order_editor_sending), true);
            progressDialog.setCancelable(false);        
        }
    }

    @Override
    public final void onUpdated(CacheEntry s) {
        // Any cache other than QuotesModel is treated as the template source, so an update from
        // the order model also reapplies the template state.
        if (viewCreated) {
            if (s instanceof QuotesModel) {
                applyQuote();
            } else {
                applyAccountState();
            }
        }
    }

    @Override
    public final void onCreated(CacheEntry s) {
        // Nulling the field after dismissing means the later check in onChanged skips a second
        // dismiss.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public final void onChanged(CacheEntry s) {
        if (s instanceof OrderEditorModel) {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
    
            OrderOutcome outcome = orderSubscription.notifyChange();
    
            // An unsuccessful outcome shows its error text, even when that is empty.
            if (!outcome.isSuccessful()) {
                Log.i("APP-DATA", "Order error: " + outcome.getError());
                new AlertDialog.Builder(getActivity()).setTitle(R.string.error).setMessage(outcome.getError())
                        .setPositiveButton(android.R.string.ok, null).show();
            } else {
    
                // The host activity must be a DealBookActivity; the cast throws ClassCastException
                // otherwise.
                DealBookActivity activity = (DealBookActivity) getActivity();
                Order details = getApp().getDialogState().getDetails();
                // Order details with a linked ticket id above zero count as a stop order; missing
                // details count as not.
                boolean stopOrder = details != null ? details.getLinkedTicketId() > 0 : false;
                // If the orders section is not selected and the order has a protect ticket or a
                // linked ticket, the positions section opens. Otherwise a market fill opens
                // positions and anything else opens orders.
                if (!activity.isOrdersSelected() && (outcome.getOrder().getProtectTicketId() != 0 || stopOrder)) {
                    activity.showSection(R.string.positions_title, false, false);
                } else {
                    activity.showSection(outcome.getOrder().getParentType().equals(OrderType.MARKET) ? R.string.positions_title : R.string.orders_title, true, false);
                }
    
                // The dialog state is reset only on success, so after an error it stays as it was
                // for another attempt.
                getApp().getDialogState().reset();
                Log.i("APP-DATA", "Order has been issued successfully");
            }
            
        } else if (quotesSubscription.isUpToDate() && accountSubscription.isUpToDate()) {
            // Reached for caches other than the order model, and only when both quote and template
            // data are current.
            hideLoading();
        }
    }

    @Override
    protected final List getItems() {
        List<ActionItem> items = new ArrayList<ActionItem>(2);
        final FragmentStack stack = ((DealBookActivity) getActivity()).getFragmentStack();
        // The submit action is always first; the back handler follows only when the fragment
        // stack's selected index is zero or more, so a negative index leaves just the submit
        // action.
        items.add(new SubmitOrderAction(stack, orderPanel, getApp()));

        if (stack.getSelectedIndex() >= 0) {
            items.add(new OrderBackHandler(this, stack));
        }

        return items;
    }

    @Override
    protected final int getContentId() {
        return R.id.loadingFrame;
    }

    @Override
    public final void onCompleted(CacheEntry s) {
        // Only completion of the template cache shows loading; completions from other caches are
        // ignored.
        if (s instanceof OrderTemplatesModel) {
            showLoading();
        }
    }

    @Override
    public final void onRetry() {
        // onRetry and onError are the two directions of one cross-fade between the content and
        // empty views; onResume and InstrumentSelectionListener choose onError when an instrument
        // is present.
        crossFade(contentView2, emptyView, false);
    }

    @Override
    public final void onError() {
        crossFade(emptyView, contentView2, false);
    }

    @Override
    protected final int getProgressId() {
        return R.id.fragmentProgress;
    }

    @Override
    protected final ItemPairView getComponent() {
        return doneCancelButtons;
    }
}
