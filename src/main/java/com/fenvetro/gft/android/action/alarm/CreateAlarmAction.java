/*
 * Submit action of the alarm editor. execute builds a PriceAlarmTO from the data source and hides
 * the keyboard. It then applies a "create" request, carrying the new alarm and a fresh submission
 * code, to the connection's AlarmsModel. If building the alarm fails, execute returns false before
 * anything else happens.
 */
package com.fenvetro.gft.android.action.alarm;

import android.util.Log;

import com.fenvetro.account.data.AlarmsRequest;
import com.fenvetro.account.data.PriceAlarmTO;
import com.fenvetro.gft.android.DealBookApplication;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.action.edit.DoneEditAction;
import com.fenvetro.gft.android.navigation.FragmentStack;
import com.fenvetro.gft.android.ui.alarms.editor.AlarmDataSource;
import com.fenvetro.screens.AlarmsModel;

public final class CreateAlarmAction extends DoneEditAction {

	private AlarmDataSource alarmRequest;
	private DealBookApplication application;
	
	public CreateAlarmAction(FragmentStack fragmentStack, AlarmDataSource r, DealBookApplication application) {
		super(fragmentStack);
		this.alarmRequest = r;
		this.application = application;
	}

	@Override
	public final int getTitleResId() {
		return R.string.order_editor_submit;
	}

	@Override
	public final boolean execute(Runnable onComplete) {
		// collect alarm data
		PriceAlarmTO alarm = null;
		try {
			alarm = alarmRequest.buildAlarm();
		} catch (Exception e) {
			Log.i("GFT-DATA", "Error filling alarm request", e);
			return false;
		}

		hideKeyboard();

		AlarmsModel model = AlarmsModel.obtain(application.getConnection());
		AlarmsRequest request = model.getView();
		request.setAction("create");
		// The submission code comes from notifyChange() on the same model, and it is set on the
		// view before applyResponse is called.
		request.setSubmissionCode(model.notifyChange().getSubmissionCode());
		request.setNewAlarm(alarm);
		model.applyResponse(request);
		if (onComplete != null) {
			onComplete.run();
		}
		return true;
	}

}
