/*
 * Routes the chart's touch events. In DRAWING mode they go to the view's tracker. Otherwise
 * two-finger spans resize the bars and adjust the scroll, and all other events go to the gesture
 * detector. The parent is told not to intercept on each event and is released whenever the event
 * is not consumed.
 */
package com.fenvetro.gft.android.ui.quotes.details.chart;

import android.view.MotionEvent;
import android.view.View;

final class ChartTouchListener implements View.OnTouchListener
{
	final ChartView view;

	ChartTouchListener(final ChartView view)
	{
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// disable scrollable container
		view.getParent().requestDisallowInterceptTouchEvent(true);
		boolean consumed = true;

		// drawing mode
		if (view.touchMode == TouchMode.DRAWING)
		{
			consumed = view.onTrackerTouch(event);
			if (! consumed)
				view.getParent().requestDisallowInterceptTouchEvent(false);
			return consumed;
		}

		// scrolling mode
		boolean pinchReceived = false;
		switch (event.getAction() & MotionEvent.ACTION_MASK)
		{
		case MotionEvent.ACTION_UP:
			if (view.pinching)
			{
				view.pinching = false;
				pinchReceived = true;
			}
			break;

		case MotionEvent.ACTION_POINTER_UP:
			// touching marks an active two-finger pinch. Lifting one finger switches to pinching,
			// which keeps events from the gesture detector until the last finger is up.
			if (view.touching)
			{
				view.touching = false;
				view.pinching = true;
				pinchReceived = true;
			}
			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			view.pinchDistance = ChartView.pinchSpan(event);
			if (view.pinchDistance > 5)
			{
				view.touching = true;
				view.pinching = false;
				pinchReceived = true;
				break;
			}
			// a short span is handled as a move

		case MotionEvent.ACTION_MOVE:
			if (view.touching)
			{
				float newSpan = ChartView.pinchSpan(event);
				if (newSpan > 5)
				{
					// a move with 2 fingers
					float scaleFactor = newSpan / view.pinchDistance;
					int origBarWidth = view.getBarWidth();
					float difference = Math.abs(1 - scaleFactor) * origBarWidth;
					// For example, a span growing from 100 to 110 with bar width 8 gives factor
					// 1.1 and difference 0.8. That change is ignored and pinchDistance stays 100,
					// so small steps add up until a later move changes the width.
					if (difference < 1)
					{
						// the change is too small to alter the bar width
						pinchReceived = true;
						break;
					}

					view.pinchDistance = newSpan;
					int newBarWidth = view.zoomBy(scaleFactor);

					// Scales the scroll by the new-to-old bar width ratio, then adds the width
					// change times the pinch centre divided by the old width.
					int scrollModifier = (int) ((newBarWidth / (double) origBarWidth) * view.getScroll());
					int offset = (int) (scrollModifier + (newBarWidth - origBarWidth) * ChartView.pinchCenterX(event) / origBarWidth);
					view.setScroll(offset);
					view.redraw(false);
					pinchReceived = true;
				}
			}
			else if (view.pinching)
			{
				pinchReceived = true;
			}
			break;

		default:
			pinchReceived = view.pinching;
		}

		if (! pinchReceived && ! view.gestureDetector.onTouchEvent(event))
			consumed = false;

		if (! consumed)
			view.getParent().requestDisallowInterceptTouchEvent(false);

		return consumed;
	}
}
