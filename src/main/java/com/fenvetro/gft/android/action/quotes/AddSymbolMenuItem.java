/*
 * Menu entry that opens a SearchInstrumentsFragment through the FragmentAction base, with the
 * add-symbol title and the add icon. The fragment is created once, when the item is built.
 */
package com.fenvetro.gft.android.action.quotes;

import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.action.FragmentAction;
import com.fenvetro.gft.android.format.FragmentStackProvider;
import com.fenvetro.gft.android.ui.quotes.edit.tree.SearchInstrumentsFragment;

public final class AddSymbolMenuItem extends FragmentAction {

    public AddSymbolMenuItem(FragmentStackProvider provider) {
        super(provider, new SearchInstrumentsFragment());
    }

    @Override
    public final int getTitleResId() {
        return R.string.quotes_add_symbol;
    }

    @Override
    public final int getIconResId() {
        return R.drawable.icon_add;
    }

    @Override
    public final int getFlags() {
        // Same flag value as the other quotes menu items.
        return 241;
    }
}
