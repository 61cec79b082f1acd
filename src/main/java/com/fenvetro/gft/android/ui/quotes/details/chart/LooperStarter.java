package com.fenvetro.gft.android.ui.quotes.details.chart;

import android.os.Handler;
import android.os.Looper;

/**
 * A runnable that prepares a looper on the current thread and
 * stores its handler as the shared handler of ChartView.
 */
final class LooperStarter implements Runnable
{
    @Override
	public void run()
	{
		try
		{
			// Looper.loop() blocks until the looper quits, so the handler is stored before it. If
			// prepare throws, sharedHandler is never set and the failure is swallowed.
			Looper.prepare();
			ChartView.sharedHandler = new Handler();
			Looper.loop();
		}
		catch (Throwable t)
		{
			// ignore
		}
	}
}
