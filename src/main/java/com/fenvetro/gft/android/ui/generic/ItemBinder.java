/*
 * Base for the objects kept as a row view's tag; bind fills the row from a model object, and the
 * stored context gives access to the application.
 */
package com.fenvetro.gft.android.ui.generic;

import android.content.Context;

import com.fenvetro.gft.android.DealBookApplication;

public abstract class ItemBinder {

    private Context context;

    public ItemBinder(final Context context) {
        super();
        this.context = context;
    }

    public abstract void bind(final Object object);
    
    public final DealBookApplication getApp() {
        // Casts the application context, so it assumes the app runs as DealBookApplication.
        return ((DealBookApplication) context.getApplicationContext());
    }

    public final Context getContext() {
        return context;
    }
    
}
