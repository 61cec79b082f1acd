package com.fenvetro.gft.android.chartactions;

import com.fenvetro.account.data.Study2;
import com.fenvetro.account.data.Study;
import com.fenvetro.account.data.StudyParameterValue;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.action.edit.DoneEditAction;
import com.fenvetro.gft.android.navigation.FragmentStack;
import com.fenvetro.gft.android.ui.component.preference_like_list.TextPreference;
import com.fenvetro.gft.android.ui.component.preference_like_list.PreferenceItem;
import com.fenvetro.gft.android.ui.quotes.details.chart.ChartController;
import com.fenvetro.gft.android.ui.quotes.details.chart.setup.SetupListAdapter;
import com.fenvetro.mobtr.api.Decimal;

import java.util.List;

/**
 * Edits chart setup
 */
public final class ChartSetupDoneAction extends DoneEditAction {
	private SetupListAdapter chartSetup;
	private ChartController indicators;
	/**
	 * Slot of the indicator being edited; a negative value means a new indicator.
	 */
	private int period;
	
	public ChartSetupDoneAction(FragmentStack handle, SetupListAdapter chartSetup, ChartController indicators, int period) {
		super(handle);
		this.chartSetup = chartSetup;
		this.indicators = indicators;
		this.period = period;
	}
	
	@Override
	public final int getTitleResId() {
		return R.string.chart_setup_done;
	}
	
	@Override
	protected final boolean canProceed() {
		
		// here we will save changes in indicator.
		List<PreferenceItem> items = chartSetup.getItems();
		// A new indicator is appended, e.g. with 3 studies it gets slot 3. The field is
		// overwritten, so a repeated call reuses that slot instead of appending again.
		if (period < 0) {
			// This is new indicator scenario.
			period = indicators.getStudyCount();
		}
        // Item 0 holds the indicator name; a name with no matching study removes the study at this
        // slot instead of saving it.
        String name = items.get(0).getValueText();
        Study study = indicators.getStudyByName(name);
        if (study == null) {
            indicators.removeStudy(period);
        } else {
            Study2 newStudy = new Study2();
            newStudy.setName(study.getName());
            newStudy.setFullName(study.getFullName());
            newStudy.setLocalizedName(study.getLocalizedName());
            newStudy.setLocalizedFullName(study.getLocalizedFullName());
            // Items from index 1 on are parameter rows and must be TextPreference, or the
            // cast fails.
            for (int i = 1; i < items.size(); i++) {
                TextPreference preference = (TextPreference) items.get(i);
                StudyParameterValue parameter = (StudyParameterValue) preference.getSetting().getValue().copyOnWrite();
                try {
                    String str = preference.getValueText();
                    // Type 1 text is normalized through an int, e.g. "007" becomes "7"; type 2
                    // goes through Decimal parse and format; other types keep their value.
                    // A writable copy of the preference's (frozen) parameter is changed.
                    if (parameter.getType() == 1) {
                        parameter.setValue(Integer.toString(Integer.parseInt(str)));
                    } else if (parameter.getType() == 2) {
                        parameter.setValue(Decimal.format(Decimal.parse(str)));
                    }
                    newStudy.addParameter(parameter);
                } catch (NumberFormatException e) {
                    // Parameters with unparsable values are skipped
                }
            }
            indicators.setStudy(newStudy, period);
        }
		// Always true, even when the study was removed.
		return true;
	}
}
