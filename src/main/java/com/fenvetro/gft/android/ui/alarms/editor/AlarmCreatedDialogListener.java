/*
 * Handles the OK button of the dialog shown after an alarm was created, taking the user out of the
 * editor.
 */
package com.fenvetro.gft.android.ui.alarms.editor;

import android.content.DialogInterface;

import com.fenvetro.gft.android.DealBookActivity;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.navigation.FragmentStack;

final class AlarmCreatedDialogListener implements DialogInterface.OnClickListener {
	final AlarmEditorFragment editor;

	AlarmCreatedDialogListener(AlarmEditorFragment editor) {
		this.editor = editor;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The activity switches to the alarms section and the fragment stack then resets to its
		// root, so the editor is no longer on top. Both arguments of the click are ignored.
		DealBookActivity activity = (DealBookActivity)editor.getActivity();
		FragmentStack fragmentStack = activity.getFragmentStack();
		activity.showSection(R.string.alarms_title, false, false);
		fragmentStack.resetToRoot();
	}
}
