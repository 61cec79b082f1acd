package com.fenvetro.gft.android.action;

/**
 * In the implementations here, a null onComplete means no callback, and false means nothing was
 * done.
 */
public interface ActionItem {

    /* Invoke this action with optional onComplete callback */
    boolean execute(Runnable onComplete);

    int getTitleResId();

    int getIconResId();

    int getSortOrder();

    String getActionName();
}
