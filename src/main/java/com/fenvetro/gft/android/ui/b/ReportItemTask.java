package com.fenvetro.gft.android.ui.b;

final class ReportItemTask implements Runnable {

	final ReportItemClickListener listener;
	final int position;
	
	ReportItemTask(final ReportItemClickListener listener, final int position) {
		this.listener = listener;
		this.position = position;
	} // end constructor
	
	@Override
	public final void run() {
		// A new report type can add or drop the last, type-specific row, so all rows are rebuilt.
		if (position == 0) {
			// report type changed: rebuild the list
			listener.fragment.loadItems();
		} // end if
		listener.fragment.adapter.notifyDataSetChanged();
	} // end run

} // end ReportItemTask
