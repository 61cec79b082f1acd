/*
 * Menu entry that opens an EditInstrumentsFragment through the FragmentAction base. It is shown
 * with the edit title and icon and the same flag value as the other quotes menu items.
 */
package com.fenvetro.gft.android.action.quotes;

import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.action.FragmentAction;
import com.fenvetro.gft.android.format.FragmentStackProvider;
import com.fenvetro.gft.android.ui.quotes.edit.EditInstrumentsFragment;

public final class EditSymbolMenuItem extends FragmentAction {

    public EditSymbolMenuItem(FragmentStackProvider provider) {
        super(provider, new EditInstrumentsFragment());
    }

    @Override
    public final int getTitleResId() {
        return R.string.quotes_edit;
    }

    @Override
    public final int getIconResId() {
        return R.drawable.icon_edit;
    }

    @Override
    public final int getFlags() {
        return 241;
    }
}
