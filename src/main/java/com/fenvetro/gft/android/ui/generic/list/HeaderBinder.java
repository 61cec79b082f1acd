/*
 * Lets a header view receive its section object and a pinned-position value.
 */
package com.fenvetro.gft.android.ui.generic.list;

public interface HeaderBinder {

	void setPosition(int alpha);

	void setItem(Object obj);
}
