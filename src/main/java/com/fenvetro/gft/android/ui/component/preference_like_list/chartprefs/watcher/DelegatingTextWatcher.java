/*
 * Forwards each of the three TextWatcher callbacks to a delegate that can be swapped with
 * setDelegate. This lets a single watcher stay registered on a text field while the code behind it
 * changes. While the delegate is null, every event is dropped.
 */
package com.fenvetro.gft.android.ui.component.preference_like_list.chartprefs.watcher;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A text watcher delegating all it's events to another TextWatcher.
 * 
 */
public final class DelegatingTextWatcher implements TextWatcher {

    /**
     * Current target of forwarded events. It may be null and may be replaced at any time, even
     * partway through the callbacks of a single edit.
     */
    private TextWatcher delegate;

    public DelegatingTextWatcher(TextWatcher initialDelegate) {
        this.delegate = initialDelegate;
    }

    public final void setDelegate(TextWatcher delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (delegate != null) {
            delegate.afterTextChanged(s);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (delegate != null) {
            delegate.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (delegate != null) {
            delegate.onTextChanged(s, start, before, count);
        }
    }
}
