/*
 * Builds a report URL from the choices held in a list adapter and opens it in a new
 * StatementFragment through a FragmentAction. execute reads the adapter's items by position: index
 * 0 is the report choice, 1 the account, 2 and 3 the start and end dates, and for report types 4
 * and 5 index 4 holds an extra option. The base URL comes from the settings model, and the
 * caller's callback is passed on wrapped in a ReportCallback.
 */
package com.fenvetro.gft.android.action.report;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import com.fenvetro.account.data.AccountState;
import com.fenvetro.account.data.Statement;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.action.Action;
import com.fenvetro.gft.android.action.FragmentAction;
import com.fenvetro.gft.android.format.FragmentStackProvider;
import com.fenvetro.gft.android.ui.b.ReportListAdapter;
import com.fenvetro.gft.android.ui.b.StatementFragment;
import com.fenvetro.gft.android.ui.component.preference_like_list.CheckBoxPreference;
import com.fenvetro.gft.android.ui.component.preference_like_list.DatePreference;
import com.fenvetro.gft.android.ui.component.preference_like_list.SingleChoicePreference;
import com.fenvetro.screens.UsRepModel;

import java.util.List;

public final class ReportAction extends Action {

	/**
	 * The activity the report will be shown in
	 */
	private FragmentStackProvider host;

	/**
	 * Contains the description of the report
	 */
	private ReportListAdapter descriptors;

	/**
	 * The application's settings model (to get the report URL from).
	 */
	private UsRepModel settings;

	public ReportAction(FragmentStackProvider host,
			ReportListAdapter descriptors, UsRepModel settings) {
		super();
		this.host = host;
		this.descriptors = descriptors;
		this.settings = settings;
	}

	/**
	 * Returns the title of the action.
	 */
	@Override
	public int getTitleResId() {
		return R.string.reports_show;
	}

	/**
	 * Appends three parameters named after the given prefix. For prefix "starting" and a date with
	 * year Y, month M and day D it adds
	 * "&starting_date_year=Y&starting_date_month=M&starting_date_day=D"; values are written as the
	 * preference returns them, without URL encoding.
	 */
	private static void appendDateParams(StringBuilder sb, String preference,
			DatePreference date) {
		sb.append(String
				.format("&%s=%s", preference + "_date_year", date.getYear()));
		sb.append(String.format("&%s=%s", preference + "_date_month",
				date.getMonth()));
		sb.append(String
				.format("&%s=%s", preference + "_date_day", date.getDay()));
	}

	/**
	 * Returns false when the URL cannot be built: the item list is empty, or no report or no
	 * account is selected, and each of these cases only logs an error. Returns true both when the
	 * report fragment is opened and when the dates are rejected with an alert. Apart from the
	 * empty check, the list must hold at least four items, and five for report types 4 and 5, of
	 * the types cast below.
	 */
	@Override
	public boolean execute(Runnable callback) {
		StatementFragment report = new StatementFragment();

		String url = null;

		try {
			List prefs = descriptors.getItems();
			if (prefs.size() == 0) {
				Log.e("GFT-UI", "Can't find report description!");
			} else {
				final SingleChoicePreference reportChoice = (SingleChoicePreference) prefs
						.get(0);
				Statement reportDescription = (Statement) reportChoice
						.getSelectedChoice();
				if (reportDescription == null) {
					Log.e("GFT-UI", "Can't find report description!");
				} else {
					final SingleChoicePreference acctChoice = (SingleChoicePreference) prefs
							.get(1);
					AccountState accountDescr = (AccountState) acctChoice
							.getSelectedChoice();
					if (accountDescr == null) {
						Log.e("GFT-UI", "Can't find report description!");
					} else {

						// Required parameters
						StringBuilder sb = new StringBuilder(settings
								.notifyChange().getReportsURL());

						// With a report id of 7 and account 100 the URL so far ends in
						// "&report=7&account=100"; the starting and ending flags that follow are
						// always "on".
						sb.append(String.format("&%s=%s", "report",
								reportDescription.getReportId()));
						sb.append(String.format("&%s=%s", "account",
								accountDescr.getAccountNumber()));

						// Optional parameters
						sb.append(String.format("&%s=%s", "starting", "on"));
						sb.append(String.format("&%s=%s", "ending", "on"));

						final DatePreference startingPreference = (DatePreference) prefs
								.get(2);
						final DatePreference endingPreference = (DatePreference) prefs
								.get(3);

						// A start after the end throws, which jumps to the catch block below;
						// equal dates pass because only a positive comparison fails.
						if (startingPreference.compareDates(endingPreference) > 0)
							throw new IllegalArgumentException(
									"From should be before till!");

						appendDateParams(sb, "starting", startingPreference);
						appendDateParams(sb, "ending", endingPreference);

						// Report type dependent parameters
						switch (reportDescription.getReportType()) {
						// Type 4 adds the index of the selected choice at item 4, not the choice
						// itself; type 5 adds the checkbox value; other types add nothing more.
						case 4:
							final SingleChoicePreference logModePreference = (SingleChoicePreference) prefs
									.get(4);
							sb.append(String.format("&%s=%s", "logMode",
									logModePreference.getSelectedIndex()));
							break;
						case 5:
							final CheckBoxPreference convsPreference = (CheckBoxPreference) prefs
									.get(4);
							sb.append(String.format("&%s=%s", "show_convs",
									convsPreference.getValue()));
							break;

						default:
							break;
						}

						url = sb.toString();
					}
				}
			}
			// url is still null here only when one of the logged cases above applied.
			if (url == null) {
				return false;
			}
		} catch (IllegalArgumentException x) {
			// Wrong date
			new AlertDialog.Builder((Context) host)
					.setTitle(R.string.error)
					.setMessage(R.string.reports_wrong_date)
					.setPositiveButton(android.R.string.ok, null)
					.setCancelable(false).show();
			// Any IllegalArgumentException from the try block ends here, not only the date check.
			// host is cast to Context for the dialog, so it must be one. Returns true although no
			// report opens.
			return true;
		}
		report.setUrl(url);
		Action action = new FragmentAction(host, report);
		action.execute(new ReportCallback(this, callback));
		return true;
	}
}
