/*
 * Action that replaces the current fragment on the provider's fragment stack with the given
 * fragment, then runs the optional onComplete and reports success.
 */
package com.fenvetro.gft.android.action;

import android.support.v4.app.Fragment;

import com.fenvetro.gft.android.format.FragmentStackProvider;

public class FragmentAction extends Action {

	protected Fragment fragment;
	protected FragmentStackProvider container;

	public FragmentAction(FragmentStackProvider fsp, Fragment f) {
		super();
		container = fsp;
		fragment = f;
	}

	@Override
	public final boolean execute(Runnable onComplete) {
		container.getFragmentStack().replaceAndPush(fragment);
		if (onComplete != null) {
			onComplete.run();
		}
		return true;
	}
}
