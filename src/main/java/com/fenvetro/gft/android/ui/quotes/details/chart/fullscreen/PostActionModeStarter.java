/*
 * Posted when the drawing action mode ends. It clears the drawing selection and starts a new
 * DrawingModeCallback mode with the owner's controller and mode listener.
 */
package com.fenvetro.gft.android.ui.quotes.details.chart.fullscreen;

final class PostActionModeStarter implements Runnable {
    final DrawingActionCallback owner;

    PostActionModeStarter(DrawingActionCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.chartModel.resetSelection();
        owner.activity.startActionMode(new DrawingModeCallback(owner.chartModel, owner.modeListener));
    }
}
