/*
 * Shows the report setup screen: a list of settings built from the report statements model and the
 * accounts model, plus a done/cancel button bar. On resume it obtains both models from the app
 * connection. If either model is out of date, it shows progress and observes both, and onChanged
 * builds the list once both are current. loadItems puts the report type choice first, then account
 * and from/till dates, then an extra row that depends on the chosen report's type. onPause drops
 * the observers and clears loaded.
 */
package com.fenvetro.gft.android.ui.b;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvetro.account.data.AccountState;
import com.fenvetro.account.data.Statement;
import com.fenvetro.account.data.UsRepRequest;
import com.fenvetro.screens.AccountsModel;
import com.fenvetro.screens.UsRepModel;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.action.report.ReportAction;
import com.fenvetro.gft.android.format.Formats;
import com.fenvetro.gft.android.ui.component.ItemPairView;
import com.fenvetro.gft.android.ui.component.preference_like_list.CheckBoxPreference;
import com.fenvetro.gft.android.ui.component.preference_like_list.DatePreference;
import com.fenvetro.gft.android.ui.component.preference_like_list.LabeledChoicePreference;
import com.fenvetro.gft.android.ui.component.preference_like_list.SingleChoicePreference;
import com.fenvetro.gft.android.ui.generic.PairedItemFragment;
import com.fenvetro.mobtr.api.MarshalList;
import com.fenvetro.mobtr.cache.CacheEntry;
import com.fenvetro.mobtr.cache.Observer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ReportSetupFragment extends PairedItemFragment implements Observer {

	private UsRepModel usRepModel;
	private AccountsModel accounts;
	
	private ItemPairView buttonBar;
	/**
	 * Created in createView and package-private so the click listener and its task can read and
	 * refresh it.
	 */
	ReportListAdapter adapter;
	
	/**
	 * Set once loadItems has built a full list. Used to carry the chosen report type over a
	 * rebuild and to skip reloading on resume.
	 */
	private boolean loaded = false;

	@Override
	public void onResume() {
		super.onResume();
		usRepModel = UsRepModel.obtain(getApp().getConnection());
		accounts = AccountsModel.obtain(getApp().getConnection());

		final UsRepRequest request = usRepModel.needsNotify();
		request.setDummy("a"); // TODO add any meaningful thing here
		
		usRepModel.applyResponse(request);
		
		// Either stale model delays building. Observing both lets onChanged wait until the last of
		// them is current.
		if (!usRepModel.isUpToDate() || !accounts.isUpToDate()) {
			showLoading();
			usRepModel.addObserver(this);
			accounts.addObserver(this);
		} else if (!loaded) {
			loadItems();
		} // end if
	} // end onResume
	
	@Override
	protected final ItemPairView getComponent() {
		return this.buttonBar;
	} // end getComponent
	
	@Override
    protected final View createView(final LayoutInflater inflater, final ViewGroup container) {
		View fragment = super.createView(inflater, container);

        ((TextView) rootView.findViewById(R.id.headerText)).setText(R.string.reports_configure_title);
        adapter = new ReportListAdapter(getActivity());
		// Needs a fragment view that was already inflated, so createView must run before loadItems
		// touches the adapter.
		ListView list = (ListView) fragment.findViewById(android.R.id.list);
		list.setAdapter(adapter);
		
		list.setOnItemClickListener(new ReportItemClickListener(this));
		
		// The ListView shows this view whenever the adapter has no items, as it does when no
		// statements exist.
		list.setEmptyView(fragment.findViewById(R.id.empty));
		buttonBar = new ItemPairView(fragment.findViewById(R.id.doneCancelButtons));
		
		return fragment;
	} // end createView
	
    /**
     * Requires onResume to have set both models and createView to have set the adapter.
     */
    final void loadItems() {
    	List prefItems = new ArrayList(10);
    	
    	MarshalList rep = usRepModel.notifyChange().getStatements();
    	// With no statements the list is emptied and loaded is left unchanged.
    	if (rep.size() == 0) {
    		adapter.setItems(new ArrayList(0));// empty list
    		return;
    	} // end if
    	
    	int selection = 0;
    	Statement selectedReport = (Statement) rep.get(0);
    	// On a rebuild after a report type change, item 0 is still the old type choice, so its
    	// index and Statement carry over. For example, picking the third report keeps selection 2
    	// and rep.get(2).
    	if (loaded && adapter != null && adapter.getCount() > 1) {
    		SingleChoicePreference p = (SingleChoicePreference) adapter.getItem(0);
    		selection = p.getSelectedIndex();
    		selectedReport = (Statement) p.getSelectedChoice();
    	} // end if
    	
		// The names are parallel to rep, so label i shows the Statement that choice i selects.
		final String[] repNames = new String[rep.size()];
		for (int i = 0; i < rep.size(); i++) {
			repNames[i] = ((Statement) rep.get(i)).getLocalizedReportName();
		} // end for
		
		// This must stay at index 0, because ReportItemTask rebuilds only for position 0 and the
		// selection carry-over above casts item 0.
		final SingleChoicePreference reportType = new SingleChoicePreference(
				repNames, rep, selection,
				getActivity()
		);
		reportType.setCategory(getResources().getString(R.string.reports_type));
		prefItems.add(reportType);
		
		final MarshalList accountList = accounts.notifyChange().getAccounts(); 
		final String[] accountNames = new String[accountList.size()];
		for (int i = 0; i < accountList.size(); i++) {
			accountNames[i] = Formats.formatInstrumentTitle((AccountState) accountList.get(i));
		} // end for
		
		final SingleChoicePreference account = new LabeledChoicePreference(
				getString(R.string.reports_account),
				accountNames, accountList,
				getActivity()
		);
		account.setCategory(getResources().getString(R.string.reports_settings));
		prefItems.add(account);
		
		// Both dates default to today. Calendar.MONTH is zero-based, so January is 0.
		final Calendar calendar = Calendar.getInstance();
		final int year = calendar.get(Calendar.YEAR);
		final int month = calendar.get(Calendar.MONTH);
		final int day = calendar.get(Calendar.DAY_OF_MONTH);
			
		prefItems.add(new DatePreference(getActivity(),	getString(R.string.reports_from), year, month, day));
		prefItems.add(new DatePreference(getActivity(),	getString(R.string.reports_till), year, month, day));
		
		// Report type 4 adds a log mode choice and type 5 adds a conversion checkbox; other types
		// add nothing. Changing the type therefore rebuilds the list.
		if (4 == selectedReport.getReportType()) {
			final String[] logModes = getResources().getStringArray(R.array.report_log_modes);
			// The choice is given labels only, with null as its values.
			prefItems.add(new LabeledChoicePreference(
					getString(R.string.reports_log_mode_type),
					logModes,
					null,
					getActivity()
			));
		} else if (5 == selectedReport.getReportType()) {
			prefItems.add(new CheckBoxPreference(
					getString(R.string.reports_show_conv),
					getActivity()
			));
		} // end if/else
		
		// Only a list that reaches this point sets loaded, which enables the carry-over on the
		// next rebuild.
		adapter.setItems(prefItems);
		loaded = true;
    } // end loadItems
    
	@Override
	protected final List getItems() {
    	List items = new ArrayList(2);
    	// The hosting activity must be a DealBookActivity, or this cast throws ClassCastException.
    	items.add(new ReportAction(
    		(DealBookActivity) getActivity(), adapter, usRepModel
    	));
    	return items;
	} // end getItems
	
	@Override
	protected final int getLayoutId() {
		return R.layout.statement_setup;
	} // end getLayoutId
	
	@Override
	protected final int getContentId() {
		return R.id.content;
	} // end getContentId
	
	@Override
	protected final int getProgressId() {
		return R.id.fragmentProgress;
	} // end getProgressId
	
	@Override
	public void onPause() {
		super.onPause();
		this.usRepModel.removeObserver(this);
		this.accounts.removeObserver(this);
		// Forces the next resume to rebuild from fresh model data.
		loaded = false;
	} // end onPause
	
	@Override
	public final void onCompleted(final CacheEntry entry) {
		// ignore
	} // end onCompleted
	
	@Override
	public final void onCreated(final CacheEntry entry) {
		// ignore
	} // end onCreated
	
	@Override
	public final void onUpdated(final CacheEntry entry) {
		// ignore
	} // end onUpdated
	
	@Override
	public final void onChanged(CacheEntry entry) {
		// Either model can fire this, so it returns until both are current. The observers are then
		// removed so later changes do not rebuild the list again.
		if (!usRepModel.isUpToDate() || !accounts.isUpToDate()) return;
		
		hideLoading();
		usRepModel.removeObserver(this);
		accounts.removeObserver(this);
		
		loadItems();
	} // end onChanged

} // end ReportSetupFragment
