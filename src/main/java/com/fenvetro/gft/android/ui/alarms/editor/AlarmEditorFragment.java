/*
 * Builds the new price alarm screen from these parts: an instrument selector, a live bid/ask view,
 * a condition spinner, a price field, and email and SMS checkboxes. onResume subscribes to a
 * quotes model and to the alarms model. Quote updates flow through updateFromDetails into the
 * bid/ask view and, once per instrument, into the price field. CreateAlarmAction receives this
 * fragment as its AlarmDataSource, and runAction raises a blocking progress dialog when that
 * action runs. The alarms model's later callbacks dismiss the dialog and report either success or
 * the server's error. onPause must undo what onResume subscribed.
 */
package com.fenvetro.gft.android.ui.alarms.editor;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenvetro.account.data.Instrument;
import com.fenvetro.account.data.PriceAlarmTO;
import com.fenvetro.account.data.Quote;
import com.fenvetro.screens.AlarmsModel;
import com.fenvetro.screens.QuotesModel;
import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.action.ActionItem;
import com.fenvetro.gft.android.action.alarm.CreateAlarmAction;
import com.fenvetro.gft.android.action.edit.BaseEditAction;
import com.fenvetro.gft.android.navigation.FragmentStack;
import com.fenvetro.gft.android.quotedetails.BidAskView;
import com.fenvetro.gft.android.ui.component.ItemPairView;
import com.fenvetro.gft.android.ui.component.selector.instrument.InstrumentSelector;
import com.fenvetro.gft.android.ui.generic.PairedItemFragment;
import com.fenvetro.mobtr.api.CompactNumber;
import com.fenvetro.mobtr.api.Decimal;
import com.fenvetro.mobtr.api.MarshalList;
import com.fenvetro.mobtr.cache.CacheEntry;
import com.fenvetro.mobtr.cache.Observer;

import java.util.ArrayList;
import java.util.List;

public final class AlarmEditorFragment extends PairedItemFragment implements AlarmDataSource, Observer {
    private InstrumentSelector instrumentSelector;
    private CheckBox emailCheck; // sendEmail
    private CheckBox smsCheck;  // sendSms
    private Spinner conditionSpinner; // moreOrEquals
    private EditText priceInput;
    private AlarmsModel alarmsModel;
    
    private ProgressDialog progressDialog;
    private BidAskView alarmForm;
    /**
     * Whether the price field was already filled from the current instrument's bid.
     * onInstrumentSelected clears it.
     */
    boolean priceInitialized = false;  
    /**
     * Latest quote for the selected instrument, set by updateFromDetails. buildAlarm takes the
     * instrument and the price precision from it, so it must be set before an alarm is built.
     */
    private Quote quote;
	/**
	 * Obtained anew in each onResume under the key "Details". onPause and onInstrumentSelected
	 * rely on that having happened.
	 */
	QuotesModel quotesModel;
	private ItemPairView doneCancelButtons;
    
    @Override
    protected final List getItems() {
		// The create action comes first and the BaseEditAction second, and both are tied to the
		// activity's fragment stack.
		List items = new ArrayList(2);
		FragmentStack fragmentStack = ((DealBookActivity)getActivity()).getFragmentStack();
		items.add(new CreateAlarmAction(fragmentStack, this, getApp()));
		items.add(new BaseEditAction(fragmentStack));
		return items;
    }
    
    @Override
    protected final int getLayoutId() {
    	return R.layout.alarm_editor_fragment;
    }
    
    @Override
    protected final ItemPairView getComponent() {
    	// The button pair built in createView, which stays null until createView runs.
    	return doneCancelButtons;
    }

    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup container) {
    	View rootView = super.createView(inflater, container);
    	
        TextView headerText = (TextView)rootView.findViewById(R.id.headerText);
        headerText.setText(R.string.quote_details_new_alarm);
             
        alarmForm = new BidAskView(rootView.getContext(), rootView);
        
        instrumentSelector = (InstrumentSelector)rootView.findViewById(R.id.instrument_selector);
        // Preselects the instrument the chart model holds, if any. onInstrumentSelected writes
        // each new choice back there, so the two stay in step.
        Instrument instrument = getApp().getChartModel().getSymbol();
        if (instrument != null) {
        	instrumentSelector.setSelectedItem(instrument);
        }
        instrumentSelector.setListener(new AlarmSelectionListener(this));
        
        conditionSpinner = (Spinner)rootView.findViewById(R.id.conditionSpinner);
        // Entries come from the alarm_conditions array. buildAlarm treats position 0 as the
        // more-or-equals condition and every other position as the opposite.
        ArrayAdapter<CharSequence> aa = ArrayAdapter.createFromResource(rootView.getContext(),
                R.array.alarm_conditions, android.R.layout.simple_spinner_item);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        conditionSpinner.setAdapter(aa);
        
        priceInput = (EditText)rootView.findViewById(R.id.alarmPrice);
        emailCheck = (CheckBox)rootView.findViewById(R.id.emailCheck);
        smsCheck = (CheckBox)rootView.findViewById(R.id.smsCheck);

        doneCancelButtons = new ItemPairView(rootView.findViewById(R.id.doneCancelButtons));
        return rootView;
    }
    
    @Override
    protected final void runAction(ActionItem event) {
		// Only the create action gets a progress dialog. It can't be cancelled and stays up until
		// onCreated or onUpdated for the alarms model dismisses it.
		if (event instanceof CreateAlarmAction) {
			progressDialog = ProgressDialog.show(getActivity(), "", getResources().getString(R.string.alarm_editor_sending), true);
			progressDialog.setCancelable(false);
		}
    }
    
	@Override
	protected final int getContentId() {
		return R.id.loadingFrame;
	}

	@Override
	protected final int getProgressId() {
		return R.id.fragmentProgress;
	}
    
	@Override
	public final PriceAlarmTO buildAlarm() {
		PriceAlarmTO result = new PriceAlarmTO();
		// The exponent of the current bid sets the scale of the encoded price, so the alarm keeps
		// the quote's precision.
		int exponent = Decimal.getExponent(quote.getBid());
		result.setInstrument(quote.getInstrument());
		try {
			// A parse failure and an out-of-range price both end as NumberFormatException. The
			// catch shows an error alert and rethrows it as IllegalArgumentException, so the
			// caller gets an exception instead of an alarm. For example, the text "abc" fails in
			// parseDouble, and a price encoding above the encoded 1000000.0 is rejected the same
			// way.
			final double newPrice = Double.parseDouble(priceInput.getText().toString());
			final long newBid = CompactNumber.encodeScaled(newPrice, exponent, exponent);
			if (CompactNumber.compare(newBid, 1L) <= 0 ||
					CompactNumber.compare(newBid, CompactNumber.encode(1000000.0)) > 0) {
				throw new NumberFormatException("Price must be positive");
			}
			result.setPriceL(newBid);
		} catch (NumberFormatException e) {
			new AlertDialog.Builder(getActivity())
					.setTitle(R.string.error)
					.setMessage(R.string.order_editor_wrong_price_format)
					.setPositiveButton(android.R.string.ok, null)
					.show();
			throw new IllegalArgumentException(e);
		}
		result.setMoreOrEquals(conditionSpinner.getSelectedItemPosition() == 0);
		result.setSendEmail(emailCheck.isChecked());
		result.setSendSms(smsCheck.isChecked());
		return result;
	}

	@Override
	public final void onChanged(CacheEntry entry) {
		// Quote changes end the loading state, and other entries are ignored here.
		if (entry instanceof QuotesModel) {
			hideLoading();
		}
	}

    @Override
    public final void onCreated(CacheEntry entry) {
    	// A creation notice only clears a pending progress dialog; the result dialog comes from
    	// onUpdated.
    	if (progressDialog != null) {
    		progressDialog.dismiss();
    		progressDialog = null;
    	}
    }

	@Override
    public final void onUpdated(CacheEntry entry) {
    	// Quote updates refresh the form. Any other entry is taken to be the alarms model, and the
    	// cast below depends on that.
    	if (entry instanceof QuotesModel) {
			updateFromDetails();
		} else {
	    	// Acting only while a progress dialog is pending limits the result dialog to one per
	    	// create request started through runAction.
	    	if (progressDialog != null) {
	    		progressDialog.dismiss();
	    		progressDialog = null;
	    		Log.i("GFT-DATA", "Alarm has been created successfully");
	    		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	    		final String error = ((AlarmsModel)entry).notifyChange().getError();
	    		DialogInterface.OnClickListener ocl = null;
	    		// An error string of length zero counts as success, and the OK button then gets
	    		// AlarmCreatedDialogListener, which leaves the editor. Otherwise the server's
	    		// error text is shown, and OK just closes the dialog.
	    		if (error.length() == 0) {
	    			builder.setMessage(R.string.alarm_created);
	    			ocl = new AlarmCreatedDialogListener(this);
	    		} else {
	    			builder.setTitle(R.string.error).setMessage(error);
	    		}
	    		// The dialog is not cancellable, so the user must press OK, and on success the
	    		// navigation always runs.
	    		builder.setPositiveButton(android.R.string.ok, ocl).setCancelable(false).show();
	    	}
		}
    }

	@Override
	public final void onCompleted(CacheEntry entry) {
		if (entry instanceof QuotesModel) {
			showLoading();
		}
	}
	
    @Override
    public final void onPause() {
    	super.onPause();
        // Undoes the subscriptions made in onResume, so both models must have been obtained there.
        quotesModel.removeObserver(this);
        alarmsModel.removeObserver(this);
    }

	@Override
    public final void onResume() {
		super.onResume();
        
    	// Both models are obtained and subscribed on every resume, matching their removal in
    	// onPause.
    	quotesModel = QuotesModel.obtain(getApp().getConnection(), "Details");
        quotesModel.addObserver(this);
        
        alarmsModel = AlarmsModel.obtain(getApp().getConnection());
        alarmsModel.addObserver(this);
        
        // If quotes are already current, no update may arrive, so the form is filled right away.
        if (quotesModel.isUpToDate()) {
        	updateFromDetails();
        }
    }

	final void onInstrumentSelected(Instrument instrument) {
		// Stores the choice in the chart model, which createView reads to preselect the
		// instrument. Clearing priceInitialized lets the new instrument's bid fill the price
		// field.
		getApp().getChartModel().setSymbol(instrument);
		priceInitialized = false;
		if (quotesModel.isUpToDate()) {
			updateFromDetails();
		}
	}
    
    final void updateFromDetails() {
		MarshalList bby = quotesModel.notifyChange().getInstrument();
    	// An empty instrument list leaves the previous quote and the form untouched; otherwise
    	// only the first entry is used.
    	if (bby.size() > 0) {
    		quote = (Quote)bby.get(0);
    		alarmForm.bindQuote(quote);
    		// The price field is filled once per instrument, so later quote ticks don't overwrite
    		// what the user typed.
    		if (!priceInitialized) {
	    		priceInitialized = true;
	    		priceInput.setText(Decimal.format(quote.getBid()));
    		}
    	}
    }

}
