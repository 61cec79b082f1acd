/*
 * Adds access to the backing item list to Android's SectionIndexer contract.
 */
package com.fenvetro.gft.android.ui.generic.list.sections;

import android.widget.SectionIndexer;

import java.util.List;

public abstract interface SectionedList extends SectionIndexer {
   public abstract List getItems();
}
