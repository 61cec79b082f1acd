/*
 * Action that removes one alarm. It fills the AlarmsModel's current request view with action
 * "remove", the given alarm in the newAlarm field and a submission code from notifyChange(),
 * applies the request, then runs onComplete and reports success.
 */
package com.fenvetro.gft.android.action.alarm;

import com.fenvetro.account.data.AlarmsRequest;
import com.fenvetro.account.data.PriceAlarmTO;
import com.fenvetro.gft.android.DealBookApplication;
import com.fenvetro.gft.android.action.Action;
import com.fenvetro.screens.AlarmsModel;

public final class RemoveAlarmAction extends Action {

	private PriceAlarmTO alarm;
	private DealBookApplication application;
	
	public RemoveAlarmAction(DealBookApplication application, PriceAlarmTO a) {
		this.application = application;
		this.alarm = a;
	}

	@Override
	public final boolean execute(Runnable onComplete) {
		AlarmsModel model = AlarmsModel.obtain(application.getConnection());

		AlarmsRequest request = model.getView();
		request.setAction("remove");
		request.setSubmissionCode(model.notifyChange().getSubmissionCode());
		request.setNewAlarm(alarm);
		model.applyResponse(request);
		if (onComplete != null) {
			onComplete.run();
		}
		return true;
	}

}
