/*
 * Reports whether the device is held in landscape, using a static angle window computed from the
 * current display rotation. Orientation events are ignored while disabled and for one second after
 * enable, and the enable time is a static field shared by every instance.
 */
package com.fenvetro.gft.android.ui.quotes.details;

import android.content.Context;
import android.os.Build;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.WindowManager;

public abstract class LandscapeOrientationListener extends OrientationEventListener {

	// Orientation angles (in degrees) between which the device is treated as landscape
	private static int[] landscapeRange = null;

	/**
	 * Maps the display rotation to a 70-degree window around the landscape angle: ROTATION_0 gives
	 * 270 - 35, so {235, 305}, while ROTATION_270 gives {325, 395 % 360 = 35}, a window that wraps
	 * past 0.
	 */
	public static void updateLandscapeRange(Context context) {

		int result = 0;

		int rotation;
		if (Build.VERSION.SDK_INT <= 7)
			rotation = ((WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay().getOrientation();
		else
			rotation = ((WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay().getRotation();

		switch (rotation) {
		case Surface.ROTATION_0:
			result = 270;
			break;
		case Surface.ROTATION_90:
			result = 180;
			break;
		case Surface.ROTATION_180:
			result = 90;
			break;
		case Surface.ROTATION_270:
			result = 360;
			break;
		}
		result -= 35;
		landscapeRange = new int[] { result, (result + 70) % 360 };
	}

	/**
	 * Long.MAX_VALUE makes the elapsed time negative, so no event passes the one-second check
	 * until enable runs.
	 */
	private static long lastEnableTime = Long.MAX_VALUE;

	public LandscapeOrientationListener(Context context) {
		super(context);
	}

	protected abstract void onLandscapeChanged(boolean isLandscape);

	@Override
	public void disable() {
		lastEnableTime = Long.MAX_VALUE;
		super.disable();
	}

	@Override
	public void enable() {
		lastEnableTime = System.currentTimeMillis();
		super.enable();
	}

	@Override
	public void onOrientationChanged(int orientation) {

		if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN)
			return;

		long dt = System.currentTimeMillis() - lastEnableTime;
		if (dt > 1000) {

			// landscapeRange starts null and must be set by updateLandscapeRange before this runs.
			// The second branch covers wrapped windows: with {325, 35}, both 330 and 10 count as
			// landscape.
			boolean isLandscape = (landscapeRange[0] < landscapeRange[1] && landscapeRange[0] < orientation && orientation < landscapeRange[1])
					|| (landscapeRange[0] > landscapeRange[1] && (orientation > landscapeRange[0] && orientation <= 360 || orientation < landscapeRange[1]));

			onLandscapeChanged(isLandscape);

		}
	}

}
