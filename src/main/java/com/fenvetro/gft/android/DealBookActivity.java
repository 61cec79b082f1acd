/*
 * Runs the main trading screen as a set of sections chosen from the action bar's list navigation.
 * Each section has its own FragmentStack, and the fragment for each section name comes from a map
 * keyed by localized titles. Selecting an item sets selectedSection, and onNavigationItemSelected
 * swaps the main container to that stack's current fragment. A temporary switch records the
 * section being left in the target stack's selected index, so Back with nothing to pop returns
 * there. onCreate shows dialogs for the extras passed from login and starts session data loading;
 * onDestroy dismisses those dialogs and detaches the cache observer.
 */
package com.fenvetro.gft.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.ArrayAdapter;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.fenvetro.account.data.AccountsRequest;
import com.fenvetro.screens.AccountsModel;
import com.fenvetro.gft.android.actions.LogoutAction;
import com.fenvetro.gft.android.navigation.FragmentStack;
import com.fenvetro.gft.android.ui.account.AccountListFragment;
import com.fenvetro.gft.android.ui.alarms.AlarmsFragment;
import com.fenvetro.gft.android.ui.analytics.AnalyticsFragment;
import com.fenvetro.gft.android.ui.generic.GenericFragment;
import com.fenvetro.gft.android.ui.news.NewsListFragment;
import com.fenvetro.gft.android.ui.order.OrderEditorFragment;
import com.fenvetro.gft.android.ui.quotes.QuotesFragment;
import com.fenvetro.gft.android.ui.quotes.details.LandscapeOrientationListener;
import com.fenvetro.gft.android.ui.quotes.details.QuoteDetailsFragment;
import com.fenvetro.gft.android.ui.settings.SettingsActivity;
import com.fenvetro.gft.android.ui.b.ReportSetupFragment;
import com.fenvetro.gft.android.ui.trades.orders.OrdersFragment;
import com.fenvetro.gft.android.ui.trades.positions.PositionsFragment;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class DealBookActivity extends DefaultFragmentActivity implements ActionBar.OnNavigationListener {
    /**
     * One stack per entry of R.array.section_names, in the same order as the navigation list
     * positions.
     */
    private FragmentStack[] fragmentSwitchers;
    /**
     * Navigation position currently selected; getFragmentStack indexes fragmentSwitchers with it.
     */
    private int selectedSection;
    /**
     * Section to return to after a temporary switch, or -1; selectSection sets it and
     * onNavigationItemSelected consumes and resets it.
     */
    private int pendingSection = -1;
    /**
     * Dialogs opened in onCreate, kept so onDestroy can dismiss any that are still showing.
     */
    private Set openDialogs = new HashSet(2);
    private LogoutAction navigationHelper;
    /**
     * Maps a section title to its index in fragmentSwitchers.
     */
    private Map sectionIndexByName;
    /**
     * Accounts model obtained in onCreate; the application cache observes it until onDestroy.
     */
    private AccountsModel sessionHandle;

    /**
     * Takes the string resource id of a section title and looks up its text. The title must be one
     * of section_names, otherwise get returns null and the unboxing throws NullPointerException.
     */
    private int getSectionIndex(int sectionId) {
        Integer index = (Integer) sectionIndexByName.get(DealBookActivity.this.getString(sectionId));
        return index.intValue();
    }

    /**
     * Optionally resets the target stack to its root, then records the current section as
     * pendingSection when temporal is true (else -1). Setting the navigation item then reaches
     * onNavigationItemSelected through the list navigation callback, which applies pendingSection.
     */
    private void selectSection(boolean reset, boolean temporal, int section) {
        if (reset) {
            fragmentSwitchers[section].resetToRoot();
        }

        pendingSection = temporal ? selectedSection : -1;
        getSupportActionBar().setSelectedNavigationItem(section);
    }

    @Override
    protected final void setupFragments() {
        // Root fragment class per localized section title; ten entries, hence the initial
        // capacity.
        Map sections = new HashMap(10);
        sections.put(getString(R.string.quotes_title), QuotesFragment.class);
        sections.put(getString(R.string.chart_title), QuoteDetailsFragment.class);
        sections.put(getString(R.string.positions_title), PositionsFragment.class);
        sections.put(getString(R.string.orders_title), OrdersFragment.class);
        sections.put(getString(R.string.alarms_title), AlarmsFragment.class);
        sections.put(getString(R.string.accounts_title), AccountListFragment.class);
        sections.put(getString(R.string.news_title), NewsListFragment.class);
        sections.put(getString(R.string.trade_title), OrderEditorFragment.class);
        sections.put(getString(R.string.statements_title), ReportSetupFragment.class);
        sections.put(getString(R.string.analytics_title), AnalyticsFragment.class);

        // creating backstacks for all sections
        FragmentManager fm = getSupportFragmentManager();
        // The order of section_names sets each section's index. A name missing from the map above
        // gets a null root class.
        CharSequence names[] = this.getResources().getTextArray(R.array.section_names);
        fragmentSwitchers = new FragmentStack[names.length];
        sectionIndexByName = new HashMap(names.length);
        for (int i = 0; i < fragmentSwitchers.length; i++) {
            CharSequence sectionName = names[i];
            fragmentSwitchers[i] = new FragmentStack(R.id.main_content, (Class) sections.get(sectionName), fm, false);
            sectionIndexByName.put(sectionName, i);
        }
    }

    @Override
    public final FragmentStack getFragmentStack() {
        // Returns null until setupFragments has built the stacks; the base onAttachFragment relies
        // on that null check.
        return fragmentSwitchers != null ? fragmentSwitchers[selectedSection] : null;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.main;
    }

    /**
     * Despite its name, index is a string resource id of a section title and is translated by
     * getSectionIndex.
     */
    public final void showSection(int index, boolean reset, boolean temporal) {
        selectSection(reset, temporal, getSectionIndex(index));
    }

    /**
     * Marks fragmentClass in the current section's stack; popToMarked acts on it when that section
     * is selected again. It then switches to the trade section, reset to root, as a temporary
     * switch so Back returns to the current section.
     */
    public final void openFragment(Class fragmentClass) {
        getFragmentStack().markForRemoval(fragmentClass);
        showSection(R.string.trade_title, true, true);
    }

    public final FragmentStack getAccountsStack() {
        return fragmentSwitchers[getSectionIndex(R.string.accounts_title)];
    }

    /**
     * Compares the current stack's recorded return section with the orders index, so it is true
     * when the current section was entered temporarily from orders.
     */
    public final boolean isOrdersSelected() {
        return getFragmentStack().getSelectedIndex() == getSectionIndex(R.string.orders_title);
    }

    @Override
    protected final boolean handleBack() {
        FragmentStack accountsStack = getAccountsStack();
        boolean mustExit = getFragmentStack().equals(accountsStack)
                && AccountsModel.obtain(getApp().getConnection()).notifyChange().getAccounts().size() == 1;
        return !mustExit && getFragmentStack().navigateBack();
    }

    @Override
    public void onBackPressed() {
        // When nothing was popped and the stack recorded a return section, that section is
        // selected again without a new return point. The stack captured before the switch has its
        // record cleared. With no return section (-1), an exit confirmation is shown instead.
        if (!handleBack()) {
            FragmentStack stack = getFragmentStack();
            int tempPos = stack.getSelectedIndex();
            boolean needConfirmation = true;
            if (tempPos != -1) {
                this.selectSection(false, false, tempPos);
                stack.clearSelectedIndex();
                needConfirmation = false;
            }

            if (needConfirmation) {
                ExitClickListener listener = new ExitClickListener(this);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder
                .setMessage(R.string.exit_confirmation)
                .setPositiveButton(R.string.yes, listener)
                .setNegativeButton(R.string.no, listener)
                .show();
            }
        }
        // After any Back handling, the current fragment of the now-selected section is refreshed
        // if it is a GenericFragment.
        Fragment f = getFragmentStack().getCurrent();
        if (f != null && f instanceof GenericFragment) {
            ((GenericFragment) f).onRefresh();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LandscapeOrientationListener.updateLandscapeRange(this);

        navigationHelper = new LogoutAction(this);

        // The adapter uses the same section_names array as setupFragments, so list positions match
        // stack indices.
        ArrayAdapter list = ArrayAdapter.createFromResource(this, R.array.section_names, R.layout.nav_spinner_item);
        list.setDropDownViewResource(R.layout.nav_spinner_dropdown_item);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
        getSupportActionBar().setListNavigationCallbacks(list, this);


        // Extras come from AuthenticateActivity.onLoginSucceeded: "FXO_MSG" when the info code was
        // 1, and "UPDATE_URL" when a non-empty URL was present.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            SharedPreferences prefs = getApp().getSettings().getPrefs();

            String fxo = bundle.getString("FXO_MSG");
            if (fxo != null){
                // The message is skipped once "fxo.confirmation" is true; FxoConfirmListener
                // receives the preferences for the "do not show again" button.
                boolean preference = prefs.getBoolean("fxo.confirmation", false);
                if (!preference){
                    AlertDialog dialog = new AlertDialog.Builder(this)
                    .setMessage(fxo)
                    .setPositiveButton(R.string.do_not_show_again, new FxoConfirmListener(this, prefs))
                    .setNegativeButton(android.R.string.ok, null).show();
                    openDialogs.add(dialog);
                }
            }

            String updateUrl = bundle.getString("UPDATE_URL");
            if (updateUrl != null){
                ActivityActionClickListener listener = new ActivityActionClickListener(this, updateUrl);
                AlertDialog dialog = new AlertDialog.Builder(this).setMessage(R.string.authenticate_update)
                        .setPositiveButton(R.string.authenticate_update_positive, listener)
                        .setNegativeButton(R.string.authenticate_update_negative, listener).show();
                openDialogs.add(dialog);
            }
        }

        // Starts session data after login: restores instrument subscriptions, creates the quote
        // tree through its lazy getter, applies the accounts request, attaches the cache as an
        // observer and requests orders.
        this.getApp().getSessionData().restoreSubscription();
        this.getApp().getQuoteTree();
        sessionHandle = AccountsModel.obtain(this.getApp().getConnection());
        AccountsRequest request = sessionHandle.getView();
        request.setDummy("a");

        // The model's own request view is changed and applied back to the model.
        sessionHandle.applyResponse(request);
        sessionHandle.addObserver( this.getApp().getCache());
        this.getApp().getOrderManager().requestOrders();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses every tracked dialog still showing so none stays attached after the activity
        // is gone, then empties the set.
        Iterator it = openDialogs.iterator();
        while (it.hasNext()) {
            AlertDialog dlg = (AlertDialog) it.next();
            if (dlg.isShowing()) dlg.dismiss();
        }
        openDialogs.clear();
        // Pairs with the addObserver call in onCreate.
        sessionHandle.removeObserver(this.getApp().getCache());
    }

    @Override
    public boolean onNavigationItemSelected(int index, long id) {
        selectedSection = index;
        FragmentStack switcher = getFragmentStack();
        switcher.popToMarked();
        if (pendingSection >= 0)
            switcher.setSelectedIndex(pendingSection);

        pendingSection = -1;
        getSupportFragmentManager()
        .beginTransaction()
        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        .replace(R.id.main_content, switcher.getCurrent())
        .commit();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean success = true;
        int id = item.getItemId();
        if (id == R.id.logout) {
            navigationHelper.execute(null);
        } else if (id == R.id.settings) {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
        } else if (id == R.id.feedback) {
            String url = this.getApp().getSettings().buildUrl("web.url.feedback");
            this.openUrl(url);
        } else {
            success = super.onOptionsItemSelected(item);
        }
        return success;
    }
}
