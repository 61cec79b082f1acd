/*
 * Stand-in for the CWAC TouchListView library (a ListView whose rows can be dragged to a new
 * place), which no registry serves; written from this app's callers, with only the members they use.
 */
package com.commonsware.cwac.tlv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * A ListView whose rows are dragged by their handle (the row's view with id android.R.id.icon).
 * While dragging, a picture of the row follows the finger and the row under it grows to height
 * {@link #itemHeightExpanded}; on release the drop listener is told the old and the new
 * position. With no listener set, no drag starts.
 */
public class TouchListView extends ListView {

    /** Told where a dragged row was dropped. */
    public interface DropListener {

        /** The row at adapter position {@code from} was dropped at position {@code to}. */
        void drop(int from, int to);
    }

    /** Normal row height in px (the theme's list item height). */
    protected int itemHeightNormal;
    /** Height in px of the row that marks the drop place while dragging. */
    protected int itemHeightExpanded;

    private DropListener dropListener;
    private int dragFrom = INVALID_POSITION;
    private int dragTo = INVALID_POSITION;
    private Bitmap dragImage;
    private int dragY;
    private int grabOffset;
    /** Set by the first drag: from then on each layout puts the rows back to their drag state. */
    private boolean rowsChanged;
    private final Paint dragPaint = new Paint();

    public TouchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.listPreferredItemHeight, value, true)) {
            itemHeightNormal = (int) value.getDimension(getResources().getDisplayMetrics());
        } else {
            itemHeightNormal = (int) (48 * getResources().getDisplayMetrics().density);
        }
        itemHeightExpanded = itemHeightNormal * 2;
        dragPaint.setAlpha(160);
    }

    /** Sets the drop listener; null turns dragging off. */
    public void setDropListener(DropListener listener) {
        dropListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && dropListener != null && startDrag(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragImage == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
        case MotionEvent.ACTION_MOVE:
            moveDrag((int) ev.getY());
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            int from = dragFrom;
            int to = dragTo;
            stopDrag();
            if (ev.getAction() == MotionEvent.ACTION_UP && dropListener != null
                    && to != INVALID_POSITION && to != from) {
                dropListener.drop(from, to);
            }
            break;
        default:
            break;
        }
        return true;
    }

    /** Starts a drag if the touch is on a row's handle. */
    private boolean startDrag(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        int position = pointToPosition(x, y);
        if (position == INVALID_POSITION) {
            return false;
        }
        View row = getChildAt(position - getFirstVisiblePosition());
        View handle = row.findViewById(android.R.id.icon);
        if (handle == null || handle.getVisibility() != View.VISIBLE) {
            return false;
        }
        int left = handle.getLeft();
        int top = handle.getTop();
        for (View p = (View) handle.getParent(); p != row && p != null; p = (View) p.getParent()) {
            left += p.getLeft();
            top += p.getTop();
        }
        int rx = x - row.getLeft();
        int ry = y - row.getTop();
        if (rx < left || rx >= left + handle.getWidth() || ry < top || ry >= top + handle.getHeight()) {
            return false;
        }
        dragImage = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(dragImage));
        grabOffset = ry;
        dragFrom = position;
        dragTo = position;
        dragY = y;
        rowsChanged = true;
        layoutRows();
        return true;
    }

    private void moveDrag(int y) {
        dragY = y;
        int position = pointToPosition(getWidth() / 2, y);
        if (position == INVALID_POSITION) {
            position = y < 0 ? getFirstVisiblePosition() : y >= getHeight() ? getLastVisiblePosition() : dragTo;
        }
        dragTo = position;
        // scroll when the finger nears the top or the bottom edge
        if (y < getHeight() / 6) {
            smoothScrollBy(-itemHeightNormal / 2, 50);
        } else if (y > getHeight() * 5 / 6) {
            smoothScrollBy(itemHeightNormal / 2, 50);
        }
        layoutRows();
        invalidate();
    }

    private void stopDrag() {
        dragImage = null;
        dragFrom = INVALID_POSITION;
        dragTo = INVALID_POSITION;
        layoutRows();
        invalidate();
    }

    /**
     * Hides the dragged row and gives the drop row height itemHeightExpanded (all rows
     * itemHeightNormal once no drag runs).
     */
    private void layoutRows() {
        int first = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            View row = getChildAt(i);
            int position = first + i;
            int height = position == dragTo && dragTo != dragFrom ? itemHeightExpanded : itemHeightNormal;
            ViewGroup.LayoutParams params = row.getLayoutParams();
            if (params != null && params.height != height) {
                params.height = height;
                row.setLayoutParams(params);
            }
            row.setVisibility(position == dragFrom ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        if (rowsChanged) {
            // rows scrolled in (possibly recycled from the dragged place) get sized like the others
            layoutRows();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dragImage != null) {
            canvas.drawBitmap(dragImage, 0, dragY - grabOffset, dragPaint);
        }
    }
}
