package com.fenvetro.gft.android.action;

/**
 * Base of the menu, list and button actions. getSortOrder() is the flag word GenericFragment reads:
 * 0xF0 puts the action in the menu, 0x0F is its show-as-action mode and 0xF000 disables it;
 * subclasses give it through getFlags().
 */
public abstract class Action implements ActionItem {

    @Override
    public abstract boolean execute(Runnable onComplete);

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public int getIconResId() {
        return 0;
    }

    public int getFlags() {
        return 0;
    }

    @Override
    public int getSortOrder() {
        return getFlags();
    }

    @Override
    public String getActionName() {
        return null;
    }

    public final boolean perform(Runnable onComplete) {
        return execute(onComplete);
    }

    public final boolean performAction(Runnable onComplete) {
        return execute(onComplete);
    }
}
