/*
 * Draws a pinned header view on top of a ListView and keeps it matched to the first visible row.
 * On each layout it asks the PinnedHeaderAdapter for the header state of the first visible
 * position. Then it either hides the header, shows it at the top, or slides it up and fades it as
 * the next section pushes in. Measure specs are cached in onMeasure so layoutHeader can re-measure
 * the header later. The adapter passed to setAdapter must also implement PinnedHeaderAdapter.
 */
package com.fenvetro.gft.android.ui.system;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * List view with a pinned header floating above it.
 * Header is positioned based on currently scrolled adapter view items.
 */
public class PinnedHeaderListView extends ListView {
    private View headerView;
    /**
     * Read by dispatchDraw; only updateHeader and setHeaderView change it.
     */
    private boolean headerVisible;
    private int headerWidth;
    private int headerHeight;
    /**
     * Last measure specs from onMeasure, reused by layoutHeader to re-measure the header outside a
     * measure pass.
     */
    private int widthSpec;
    private int heightSpec;

    private PinnedHeaderAdapter adapter;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Measures the header view and lays it out at the given top offset.
     * @param top the top of the header
     */
    private void layoutHeader(int top) {
		// Re-measuring first keeps the header's size current after configureHeader has changed its
		// content.
		measureChild(headerView, widthSpec, heightSpec);
        headerView.layout(0, top, headerWidth, headerHeight + top);
    }

    public final void updateHeader(int position) {
        if (headerView == null) {
            return;
        }

        // A state value outside the three constants leaves headerVisible and the header position
        // as they were.
        switch(adapter.getHeaderState(position)) {
            case PinnedHeaderAdapter.PINNED_HEADER_GONE: {
                headerVisible = false;
                break;
            }

            case PinnedHeaderAdapter.PINNED_HEADER_VISIBLE: {
                adapter.configureHeader(headerView, position, 0xFF);

                if (headerView.getTop() != 0) {
                    layoutHeader(0);
                }

                headerVisible = true;
                break;
            }

            case PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP: {
                // header is pushed up by the first visible child; fade it out accordingly
                int bottom = getChildAt(0).getBottom();
                int headerHeight = headerView.getHeight();

                int y;
                int alpha;

                // Example: header 40 px tall, child bottom at 30 px gives y = -10 and alpha = 255
                // * 30 / 40 = 191; once the bottom reaches the header height the header sits at 0
                // fully opaque.
                if (bottom < headerHeight) {
                    y = (bottom - headerHeight);
                    alpha = 255 * (headerHeight + y) / headerHeight;
                } else {
                    y = 0;
                    alpha = 0xFF;
                }

                adapter.configureHeader(headerView, position, alpha);

                // Relayout only when the offset changed, so steady scrolling within a section does
                // no layout work.
                if (headerView.getTop() != y) {
                    layoutHeader(y);
                }

                headerVisible = true;
                break;
            }
        }
    }

    /**
     * A null view turns the pinned header off; requestLayout triggers onMeasure and onLayout so a
     * new header is sized and positioned.
     */
    public final void setHeaderView(View view) {
        headerView = view;

        if (headerView != null) {
            setFadingEdgeLength(0);
        } else {
            headerVisible = false;
        }

        requestLayout();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing the header after the rows puts it on top of them.
        super.dispatchDraw(canvas);
        if (headerVisible) {
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The header is reset to the top first, then updateHeader moves or hides it for the
        // current first visible row.
        if (headerView != null) {
            layoutHeader(0);
            updateHeader(getFirstVisiblePosition());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (headerView != null) {
            widthSpec = widthMeasureSpec;
            heightSpec = heightMeasureSpec;

            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);

            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Throws ClassCastException if the adapter does not implement PinnedHeaderAdapter.
        this.adapter = (PinnedHeaderAdapter) adapter;
    }

}
