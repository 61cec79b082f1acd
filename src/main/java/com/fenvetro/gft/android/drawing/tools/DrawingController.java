/*
 * Turns touches on a chart view into drawings and stores the resulting drawings per instrument.
 * onTouchEvent caches the plot, view and offsets from each event. On a down it either hit-tests
 * existing drawings (selection mode) or adds a vertex to a drawing for the chosen tool. Move and
 * up events drag the selected vertex. Hit tests rely on drawingArgs, which is only set by draw, so
 * nothing can be selected before the first paint. A new drawing joins the instrument's set only
 * through commitCurrent. save and load write and read every instrument's set in SharedPreferences
 * under "chart.drawing." keys.
 */
package com.fenvetro.gft.android.drawing.tools;

import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;

import app.chart.Plot;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.ActionMode;
import com.fenvetro.account.data.Instrument;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.chart.drawing.AbcdDrawing;
import com.fenvetro.gft.android.chart.drawing.ArrowDirection;
import com.fenvetro.gft.android.chart.drawing.ArrowDrawing;
import com.fenvetro.gft.android.chart.drawing.CalcDrawing;
import com.fenvetro.gft.android.chart.drawing.CircleDrawing;
import com.fenvetro.gft.android.chart.drawing.ConstantLineDrawing;
import com.fenvetro.gft.android.chart.drawing.FibonacciDrawing;
import com.fenvetro.gft.android.chart.drawing.GartleyDrawing;
import com.fenvetro.gft.android.chart.drawing.LineOrientation;
import com.fenvetro.gft.android.chart.drawing.ParallelDrawing;
import com.fenvetro.gft.android.chart.drawing.TextDrawing;
import com.fenvetro.gft.android.chart.drawing.TrendDrawing;
import com.fenvetro.gft.android.ui.quotes.details.chart.ChartRenderer;
import com.fenvetro.gft.android.ui.quotes.details.chart.ChartView;
import com.fenvetro.gft.android.ui.quotes.details.chart.fullscreen.DrawingActionCallback;
import com.fenvetro.mobtr.api.Decimal;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Routes touches to chart drawings. Drawings are kept per instrument id. selectedTool of -1
 * means selection mode, and current is the drawing being built or edited.
 */
public final class DrawingController {
    /**
     * Package-visible so ChartDrawingListener can change its touch mode. It is replaced on each
     * touch event.
     */
    ChartView chartView;
    private ActionMode actionMode;
    /**
     * Holds the arguments of the last draw call, so hit tests use the geometry from the most
     * recent paint.
     */
    private DrawingArgs drawingArgs;
    private Instrument instrument;
    private boolean inActionMode;
    private Map drawingsByInstrument;
    /**
     * model, viewOffsetY, xScale and xOffset are cached from the last onTouchEvent call, and
     * moveSelectedVertex reads them.
     */
    private Plot model;
    private Drawing current;
    /**
     * After loadDrawingsForInstrument this is the same object as the instrument's value in
     * drawingsByInstrument. Until an instrument is set, it is a separate set that is not in the
     * map.
     */
    private Set drawings;
    private int selectedTool;
    private int viewOffsetY;
    private int xScale;
    private int xOffset;

    public DrawingController() {
        super();
        this.drawingsByInstrument = new HashMap(10);
        this.drawings = new HashSet(10);
        this.selectedTool = -1;
    }

    /**
     * The target does not have to be in the set. A newly created drawing is selected this way
     * while every stored one is deselected.
     */
    private void selectOnly(Drawing target) {
        Iterator iterator = this.drawings.iterator();
        while(iterator.hasNext()) {
            ((Drawing)iterator.next()).setSelected(false);
        }

        target.setSelected(true);
    }

    /**
     * current must be non-null. On a hit, the touched vertex becomes the one that move events
     * drag.
     */
    private boolean selectVertexAt(int x, int y) {
        boolean found = true;
        int index = this.current.indexAtPoint(x, y, this.drawingArgs);
        if(index >= 0) {
            this.current.setSelectedIndex(index);
        }
        else {
            found = false;
        }

        return found;
    }

    /**
     * Returns true only when the current drawing has a selected vertex, and onTouchEvent returns
     * that result for up and move events.
     */
    private boolean moveSelectedVertex(MotionEvent ev) {
        boolean res = false;
        if(this.current != null) {
            int index = this.current.getSelectedIndex();
            if(index != -1) {
                Vertex vertex = this.current.getVertex(index);
                int newPrice = Decimal.encode(this.model.getScale().pixelToPrice(((int)ev.getY()), this.viewOffsetY));
                // The time snaps to a record's time. Example: spacing 10 and x plus offset 57 give
                // index 5, so the vertex takes record 5's time.
                int newTime = CoordinateMath.pixelToTime(this.model.getSeries(), this.xScale, ((int)ev.getX()) + this.xOffset);
                vertex.setPriceAndTime(newPrice, newTime);
                this.invalidateView();
                res = true;
            }
        }

        return res;
    }

    /**
     * Both flags are cleared only when an action mode actually exists.
     */
    private void finishActionMode() {
        if(this.actionMode != null) {
            this.actionMode.finish();
            this.inActionMode = false;
            this.actionMode = null;
        }
    }

    /**
     * Creates at most one action mode at a time. The callback gets a ChartDrawingListener so it
     * can change the chart's touch mode through this controller.
     */
    private void startActionMode() {
        if(this.actionMode == null) {
            this.inActionMode = true;
            SherlockFragmentActivity act = (SherlockFragmentActivity) this.chartView.getContext();
            if(act != null) {
                this.actionMode = act.startActionMode(new DrawingActionCallback(new ChartDrawingListener(this), act, this, this.chartView.getHandler()));
            }
        }
    }

    /**
     * An edited drawing that is already in the set stays as current, only deselected. A new one is
     * added to the set and current is cleared.
     */
    private void commitCurrent() {
        this.current.setSelected(false);
        if(!this.drawings.contains(this.current)) {
            this.drawings.add(this.current);
            this.current = null;
        }

        this.invalidateView();
    }

    /**
     * The map is keyed by getId(), so instruments with the same id share one drawing
     * set. An empty set is created and registered on first use.
     */
    private void loadDrawingsForInstrument() {
        // The set is installed by reference, so later additions to or removals from drawings
        // change the stored map entry.
        Set stored = (Set) this.drawingsByInstrument.get(this.instrument.getId());
        if(stored == null) {
            this.drawings = new HashSet(10);
            this.drawingsByInstrument.put(this.instrument.getId(), this.drawings);
        }
        else {
            this.drawings = stored;
        }

        this.invalidateView();
    }

    /**
     * If current was never committed, the removal does nothing to the set, but current is still
     * discarded.
     */
    public final void removeCurrent() {
        this.drawings.remove(this.current);
        this.current = null;
        this.invalidateView();
    }

    /**
     * The selection menu id is stored as -1, which means selection mode. Any change of tool runs
     * resetSelection, which commits a full selected drawing or drops an incomplete one. Choosing
     * the same id again does nothing.
     */
    public final void setSelectedTool(int id) {
        if(this.selectedTool != id) {
            this.selectedTool = id;
            if(this.selectedTool == R.id.menu_drawing_selection) {
                this.selectedTool = -1;
            }

            this.resetSelection();
        }
    }

    public final void save(SharedPreferences.Editor e) {
        if(this.drawingArgs != null && this.drawingArgs.model.getSeries().getCount() != 0) {
            Iterator drawingIter = this.drawings.iterator();
            while(drawingIter.hasNext()) {
                Drawing drawing = (Drawing) drawingIter.next();
                // drop drawings that start before the first loaded record
                if(drawing.getVertexCount() > 0 && drawing.getVertex(0).getTime() < this.drawingArgs.model.getSeries().getTime(0)) {
                    // Removal happens on the live set, so the pruned drawings are gone from memory
                    // as well. Only the current instrument's set is pruned.
                    drawingIter.remove();
                }
            }
        }

        // Empty sets are skipped, and i counts only the groups actually written, so group indices
        // stay contiguous for load. Example: one instrument with two drawings writes
        // chart.drawing.0.ins, chart.drawing.0.count=2, chart.drawing.0.0.name,
        // chart.drawing.0.1.name and chart.drawing.count=1.
        int i = 0;
        Iterator entryIter = this.drawingsByInstrument.entrySet().iterator();
        while(entryIter.hasNext()) {
            Object entry = entryIter.next();
            Set set = (Set)(((Map.Entry)entry)).getValue();
            int count = set.size();
            if(count == 0) {
                continue;
            }

            String p = "chart.drawing." + i + ".";
            // Map keys are the instrument id Integers put by loadDrawingsForInstrument.
            e.putInt(p + "ins", ((Integer)(((Map.Entry)entry)).getKey()).intValue());
            e.putInt(p + "count", set.size());
            int drawingIndex = 0;
            Iterator iter = set.iterator();
            while(iter.hasNext()) {
                Object dr = iter.next();
                String name = p + drawingIndex;
                e.putString(name + ".name", ((Drawing)dr).getName());
                ((Drawing)dr).saveToPreferences(e, name);
                ++drawingIndex;
            }

            ++i;
        }

        // Keys left over from an earlier, larger save are not removed. load reads only up to this
        // count.
        e.putInt("chart.drawing.count", i);
    }

    /**
     * Replaces every stored set. Drawings whose name key is missing or unrecognised are skipped,
     * so a set can hold fewer drawings than its stored count.
     */
    public final void load(SharedPreferences p) {
        this.drawingsByInstrument.clear();
        int i = 0;
        int numInstruments = p.getInt("chart.drawing.count", 0);

        while(i < numInstruments) {
            String startString = "chart.drawing." + i + ".";
            // A missing instrument key defaults to 0.
            int digitsNum = p.getInt(startString + "ins", 0);
            int count = p.getInt(startString + "count", 0);
            Set set = new HashSet(count);
            int j = 0;

            while(j < count) {
                String name = startString + j;
                // The strings compared below must match what save wrote from each drawing's
                // getName.
                String type = p.getString(name + ".name", null);
                Drawing drawing = null;
                if("Trend".equals(type)) {
                    drawing = new TrendDrawing();
                }
                else if("Parallel".equals(type)) {
                    drawing = new ParallelDrawing();
                }
                else if("Circle".equals(type)) {
                    drawing = new CircleDrawing();
                }
                else if("Constant".equals(type)) {
                    drawing = new ConstantLineDrawing();
                }
                else if("ABCD".equals(type)) {
                    drawing = new AbcdDrawing();
                }
                else if("Gartley".equals(type)) {
                    drawing = new GartleyDrawing();
                }
                else if("Arrow".equals(type)) {
                    drawing = new ArrowDrawing();
                }
                else if("Fibonacci".equals(type)) {
                    drawing = new FibonacciDrawing();
                }
                else if("Text".equals(type)) {
                    drawing = new TextDrawing();
                }
                else if("Calc".equals(type)) {
                    drawing = new CalcDrawing();
                }

                if(drawing != null) {
                    drawing.loadFromPreferences(p, name);
                    set.add(drawing);
                }

                ++j;
            }

            // The int key is autoboxed to an Integer, which matches the cast in save. A repeated
            // instrument id replaces the earlier set.
            this.drawingsByInstrument.put(digitsNum, set);

            ++i;
        }
        // Without an instrument, drawings keeps pointing at the old set, which is no longer in the
        // map.
        if(this.instrument != null) {
            this.loadDrawingsForInstrument();
        }
    }

    /**
     * Changes are detected with equals, but the stored sets are looked up by getId.
     */
    public final void setInstrument(Instrument instrument) {
        if(this.instrument == null || !this.instrument.equals(instrument)) {
            this.instrument = instrument;
            this.loadDrawingsForInstrument();
        }
    }

    /**
     * Stores the arguments so later touch hit tests can use them.
     */
    public final void draw(DrawingArgs drawingArgs) {
        this.drawingArgs = drawingArgs;
        ChartRenderer ren = drawingArgs.chart;
        ren.setAntiAlias(true);

        for(Object dr : this.drawings) {
            ((Drawing) dr).draw(drawingArgs);
        }

        // A drawing still under construction is not in the set yet, so it is painted here
        // separately.
        if(this.current != null && !this.drawings.contains(this.current)) {
            this.current.draw(drawingArgs);
        }

        // Resets renderer state so later chart painting is not anti-aliased or drawn in the large
        // text size.
        ren.setLargeText(0);
        ren.setAntiAlias(false);
    }

    /**
     * Only the current instrument's set is emptied. The empty set stays in the map, and save skips
     * it.
     */
    public final void clear() {
        if(this.drawings.size() != 0) {
            this.drawings.clear();
            this.invalidateView();
        }
    }

    public final boolean isInActionMode() {
        return this.inActionMode;
    }

    /**
     * There are three cases. A full, selected drawing is committed. A full, unselected one is left
     * as current. An incomplete one is discarded. The action mode ends in every case.
     */
    public final void resetSelection() {
        if(this.current != null) {
            if(this.current.isFull()) {
                if(this.current.isSelected()) {
                    this.commitCurrent();
                }
            }
            else {
                this.current = null;
                this.invalidateView();
            }
        }

        this.finishActionMode();
    }

    /**
     * Selects the current drawing again and repaints.
     */
    public final void activateCurrent() {
        if(this.current != null) {
            this.current.setSelected(true);
            this.invalidateView();
        }
    }

    /**
     * postInvalidate can be called from any thread. Nothing happens while the view is unset or
     * hidden.
     */
    public final void invalidateView() {
        if(this.chartView != null && this.chartView.isShown()) {
            this.chartView.postInvalidate();
        }
    }

    /**
     * Returns true when the event was consumed. Every path, including early returns, goes through
     * the finally block that repaints.
     */
    public final boolean onTouchEvent(MotionEvent motionEvent, Plot plot, View view, int yOffset, int xScale, int xOffset) {
        boolean result = false;
        this.model = plot;
        this.chartView = ((ChartView)view);
        this.viewOffsetY = yOffset;
        this.xScale = xScale;
        this.xOffset = xOffset;
        try {
            switch(motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    int x = ((int)motionEvent.getX());
                    int xInChart = x + xOffset;
                    int y = ((int)motionEvent.getY());
                    // A selectedTool of -1 means taps select existing drawings instead of creating
                    // new ones.
                    boolean selectionMode = this.selectedTool == -1;

                    if(selectionMode) {
                        Drawing selectedExistingDrawing = null;
                        // With no draw call yet there is nothing to hit-test, and the event is not
                        // consumed.
                        if(this.drawingArgs != null) {
                            // A tap on a vertex of the selected drawing starts dragging that
                            // vertex.
                            if(this.current != null && this.current.isSelected() && this.selectVertexAt(xInChart, y)) {
                                result = true;
                                return result;
                            }

                            DrawingArgs temp = this.drawingArgs;

                            // The first drawing that reports a hit wins. HashSet iteration order
                            // is unspecified, so the choice between overlapping drawings is
                            // arbitrary.
                            Iterator iterator = this.drawings.iterator();
                            while(iterator.hasNext()) {
                                Object object = iterator.next();
                                if(((Drawing)object).hitTest(xInChart, y, temp)) {
                                    selectedExistingDrawing = (Drawing)object;
                                    break;
                                }
                            }
                            // A tap on empty space deselects and drops current and ends the action
                            // mode. current stays in the set if it was committed.
                            if(selectedExistingDrawing == null){
                                if(this.current != null) {
                                    this.current.setSelected(false);
                                    this.current = null;
                                    this.finishActionMode();
                                }
                                return false;
                            }
                            // The tapped drawing becomes current and opens the action mode. The
                            // event is still reported as not consumed.
                            this.current = selectedExistingDrawing;
                            this.selectOnly(selectedExistingDrawing);
                            if(this.chartView != null) {
                                this.startActionMode();
                            }
                        }
                        return false;
                    }
                    // While a drawing is selected, a tap near one of its vertices grabs that
                    // vertex. Any other tap leaves the same drawing as current and carries on to
                    // the full check below.
                    if(this.current != null && this.current.isSelected()) {
                        if(this.selectVertexAt(xInChart, y)) {
                            result = true;
                            return result;
                        }
                    }
                    else {
                        // A new drawing is created only when nothing is selected, its type chosen
                        // by the tool's menu id. Constant lines and arrows also get their
                        // orientation or direction here.
                        Drawing temp = null;
                        if(this.selectedTool == R.id.menu_drawing_line_trend) {
                            temp = new TrendDrawing();
                        }
                        else if(this.selectedTool == R.id.menu_drawing_line_parallel) {
                            temp = new ParallelDrawing();
                        }
                        else if(this.selectedTool == R.id.menu_drawing_line_circle) {
                            temp = new CircleDrawing();
                        }
                        else if(this.selectedTool == R.id.menu_drawing_line_hor) {
                            temp = new ConstantLineDrawing();
                            ((ConstantLineDrawing)temp).setOrientation(LineOrientation.HORIZONTAL);
                        }
                        else if(this.selectedTool == R.id.menu_drawing_line_vert) {
                            temp = new ConstantLineDrawing();
                            ((ConstantLineDrawing)temp).setOrientation(LineOrientation.VERTICAL);
                        }
                        else if(this.selectedTool == R.id.menu_drawings_line_cross) {
                            temp = new ConstantLineDrawing();
                            ((ConstantLineDrawing)temp).setOrientation(LineOrientation.CROSS);
                        }
                        else if(this.selectedTool == R.id.menu_drawing_abcd) {
                            temp = new AbcdDrawing();
                        }
                        else if(this.selectedTool == R.id.menu_drawing_gartley) {
                            temp = new GartleyDrawing();
                        }
                        else if(this.selectedTool == R.id.menu_drawing_arrow_down) {
                            temp = new ArrowDrawing();
                            ((ArrowDrawing)temp).setDirection(ArrowDirection.DOWN);
                        }
                        else if(this.selectedTool == R.id.menu_drawing_arrow_left) {
                            temp = new ArrowDrawing();
                            ((ArrowDrawing)temp).setDirection(ArrowDirection.LEFT);
                        }
                        else if(this.selectedTool == R.id.menu_drawing_arrow_right) {
                            temp = new ArrowDrawing();
                            ((ArrowDrawing)temp).setDirection(ArrowDirection.RIGHT);
                        }
                        else if(this.selectedTool == R.id.menu_drawing_arrow_up) {
                            temp = new ArrowDrawing();
                            ((ArrowDrawing)temp).setDirection(ArrowDirection.UP);
                        }
                        else if(this.selectedTool == R.id.menu_drawings_fibonacci) {
                            temp = new FibonacciDrawing();
                        }
                        else if(this.selectedTool == R.id.menu_drawings_text) {
                            temp = new TextDrawing();
                        }
                        else if(this.selectedTool == R.id.menu_drawings_calc) {
                            temp = new CalcDrawing();
                        }

                        this.current = temp;
                        this.selectOnly(this.current);
                    }

                    // Once the drawing has all its vertices, the next down commits it instead of
                    // adding another vertex. Only the down after that starts a new drawing.
                    if(this.current.isFull()) {
                        this.commitCurrent();
                        this.finishActionMode();
                        result = true;
                        return result;
                    }
                    // The touch point becomes a new vertex, and addVertex makes it selected, so
                    // the following move and up events drag it into place.
                    this.current.addVertex(new Vertex(Decimal.encode(this.model.getScale().pixelToPrice(y, this.viewOffsetY)), CoordinateMath.pixelToTime(this.model.getSeries(), this.xScale, xInChart)));
                    result = true;
                    return result;
                }
                // The final move places the vertex, and the action mode opens only once the
                // drawing is complete.
                case MotionEvent.ACTION_UP: {
                    result = this.moveSelectedVertex(motionEvent);
                    if(result && this.chartView != null) {
                        this.current.attachView(this.chartView);
                        if(this.current.isFull()) {
                            this.startActionMode();
                        }
                    }
                    return result;
                }
                // A move drags the selected vertex.
                case MotionEvent.ACTION_MOVE: {
                    result = this.moveSelectedVertex(motionEvent);
                }
            }
            // Actions other than down, up and move reach this point with result false.
            return result;
        }
        finally {
            // The repaint runs for every touch event, whatever path returned.
            this.invalidateView();
        }
    }

    public final Drawing getCurrent() {
        return this.current;
    }
}
