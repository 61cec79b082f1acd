/*
 * Fullscreen chart screen that builds a FullscreenChartView inside its layout. While resumed, it
 * observes the connection's ChartModel and installs a custom action bar holding a symbol label, a
 * period spinner and two foresight buttons, each wired to its listener. Each onUpdated pushes
 * fresh study values into the chart and syncs the bar: symbol text, spinner position and foresight
 * button visibility. getItems supplies the drawing-mode, chart-setup and clear-drawings actions,
 * which share one drawing controller. onPause removes the observer, hides the custom bar and
 * clears the drawing selection.
 */
package com.fenvetro.gft.android.ui.quotes.details.chart.fullscreen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.actionbarsherlock.internal.widget.IcsSpinner;
import com.fenvetro.screens.ChartModel;
import com.fenvetro.account.data.AggregationPeriod;
import com.fenvetro.account.data.Instrument;
import com.fenvetro.account.data.StudyValues;
import com.fenvetro.gft.android.DealBookApplication;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.action.quotes.ChartSetupMenuItem;
import com.fenvetro.gft.android.chartactions.ClearDrawingsAction;
import com.fenvetro.gft.android.chartactions.DrawingModeAction;
import com.fenvetro.gft.android.drawing.tools.DrawingController;
import com.fenvetro.gft.android.ui.generic.GenericFragment;
import com.fenvetro.gft.android.ui.quotes.details.chart.TouchMode;
import com.fenvetro.mobtr.cache.CacheEntry;
import com.fenvetro.mobtr.cache.Observer;

import java.util.ArrayList;
import java.util.List;

public class FullscreenChartFragment extends GenericFragment implements ChartModeListener,Observer {

    /**
     * Package-private so the period and foresight listeners can reload the chart.
     */
    FullscreenChartView chartView;
	private TextView symbolView;
	private Button foresightButton;
	private ImageButton foresightInvertButton;
	/**
	 * Package-private so ForesightClickListener can move the selection.
	 */
	IcsSpinner periodSpinner;
    /**
     * Spinner positions index into this static list, both in PeriodSelectedListener and in
     * onUpdated. Its order must therefore match the entries of R.array.chart_periods.
     */
    static List periods = new ArrayList(10);

    static {
        periods.add(AggregationPeriod.MIN1);
        periods.add(AggregationPeriod.MIN2);
        periods.add(AggregationPeriod.MIN5);
        periods.add(AggregationPeriod.MIN15);
        periods.add(AggregationPeriod.MIN30);
        periods.add(AggregationPeriod.HOUR1);
        periods.add(AggregationPeriod.DAY);
        periods.add(AggregationPeriod.WEEK);
    }
    /**
     * The foresight button shows the selected background while foresight is on. The invert button
     * shows it only when foresight is on and a load is in progress. Example: enabled with no load
     * gives a selected foresight button and a green invert button.
     */
    final void updateForesightButtons() {
    	boolean foresightEnabled = getApp().getChartModel().isForesightEnabled();
    	boolean foresightLoad = foresightEnabled & getApp().getChartModel().isLoadInProgress();
    	foresightButton.setBackgroundResource(foresightEnabled ? R.drawable.btn_actionbar_selected : R.drawable.btn_green_actionbar);
    	foresightInvertButton.setBackgroundResource(!foresightLoad ? R.drawable.btn_green_actionbar : R.drawable.btn_actionbar_selected);
    }
	
	@Override
	protected final int getLayoutId() {
		return R.layout.chart_fullscreen;
	}

    @Override
	protected final View createView(LayoutInflater inflater, ViewGroup container) {
		View view = super.createView(inflater, container);
		view.findViewById(R.id.chart_layout).setBackgroundColor(getResources().getColor(R.color.default_bg));
        // Created here, before onResume calls scrollToEnd and onUpdated on it.
        chartView = new FullscreenChartView(getActivity(), view.findViewById(R.id.chart_layout));
        return view;
	}
	@Override
	public final void setChartMode(TouchMode mode) {
		chartView.setChartMode(mode);
	}

    @Override
    public final void onCreated(CacheEntry cacheEntry) {
    }

    @Override
    public final void onChanged(CacheEntry cacheEntry) {
    }

    @Override
    protected final List getItems() {
        List list = new ArrayList(2);
    	// This one controller is shared by the drawing-mode callback and the clear-drawings
    	// action.
    	DrawingController drawingController = getApp().getChartModel().getSymbolTracker();
        DrawingModeCallback modeObserver = new DrawingModeCallback(drawingController,this);
        list.add(new DrawingModeAction(getSherlockActivity(),modeObserver));
        
        FullscreenChartActivity activity = (FullscreenChartActivity) getActivity();
        getApp().getChartModel();
        list.add(new ChartSetupMenuItem(activity));
        list.add(new ClearDrawingsAction(drawingController,getSherlockActivity()));
	      
        return list;
    }

    @Override
    public final void onCompleted(CacheEntry cacheEntry) {
    }

    @Override
    protected final int getContentId() {
        return 0;
    }

    @Override
    public final void onUpdated(CacheEntry cacheEntry) {
        // Study values come from notifyChange on the connection's ChartModel and reach the chart
        // before any action-bar work.
        StudyValues data = ChartModel.obtain(getApp().getConnection()).notifyChange();
        chartView.onDataLoaded(data);
        // symbolView is set only in onResume. An update that arrives before the first resume still
        // feeds the chart but skips the bar sync.
        if(symbolView == null) return;
        symbolView.setText(data.getInstrument().getSymbol());
        AggregationPeriod tf = getApp().getChartModel().getTimeFrame();
        // Falls back to position 0 (MIN1) when the controller's time frame is not in periods.
        // Example: a HOUR1 time frame gives position 5.
        int selected = 0;
        for (int pos=0; pos<periods.size(); pos++) {
            if (periods.get(pos).equals(tf)){
                selected = pos;
                break;
            }
        }
        // This fires PeriodSelectedListener, which reloads only when the period differs from the
        // controller's time frame, so syncing the spinner here causes no reload.
        periodSpinner.setSelection(selected);
        boolean visible = false;
        // Both foresight buttons are shown only if at least one subscribed instrument is visible.
        // An empty subscription list hides them.
        for (Instrument instrument: (List<Instrument>) getApp().getSessionData().getSubscribed()) {
            if (instrument.isVisible()){
                visible = true;
                break;
            }
        }
        foresightButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        foresightInvertButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected final int getProgressId() {
        return 0;
    }
    @Override
    public final DealBookApplication getApp() {
        return (DealBookApplication) getActivity().getApplicationContext();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    }
    @Override
    public void onPause() {
    	super.onPause();
    	// Undoes each step of onResume's registration and action-bar setup.
    	ChartModel.obtain(getApp().getConnection()).removeObserver(this);
		getSherlockActivity().getSupportActionBar().setDisplayShowCustomEnabled(false);
    	getApp().getChartModel().getSymbolTracker().resetSelection();
    }
    @Override
    public void onResume() {
    	super.onResume();
    	ChartModel.obtain(getApp().getConnection()).addObserver(this);
    	getSherlockActivity().getSupportActionBar().setDisplayShowCustomEnabled(true);
    	// The custom view must be set before the lookups below, which search the activity for its
    	// ids.
    	getSherlockActivity().getSupportActionBar().setCustomView(R.layout.chart_fullscreen_actionbar);
    	symbolView = (TextView) getSherlockActivity().findViewById(R.id.symbol);
    	periodSpinner = (IcsSpinner) getSherlockActivity().findViewById(R.id.periodSpinner);
        foresightButton = (Button) getSherlockActivity().findViewById(R.id.btnForesight);
        foresightInvertButton = (ImageButton) getSherlockActivity().findViewById(R.id.btnForesightInvert);

        //spinner init
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(), R.array.chart_periods, R.layout.nav_spinner_item);
        adapter.setDropDownViewResource(R.layout.nav_spinner_dropdown_item);
        periodSpinner.setAdapter(adapter);
        // A new listener is attached on every resume, replacing the previous one.
        periodSpinner.setOnItemSelectedListener(new PeriodSelectedListener(this));

        updateForesightButtons();
        foresightButton.setOnClickListener(new ForesightClickListener(this));
        foresightInvertButton.setOnClickListener(new ForesightInvertClickListener(this));
        
        // Scrolls to the end of the chart before the first update below loads data into it.
        chartView.scrollToEnd();

        // Runs one update right away with the ChartModel itself as the cache entry, so the chart
        // and bar show current data without waiting for a notification.
        onUpdated(ChartModel.obtain(getApp().getConnection()));
    }
}
