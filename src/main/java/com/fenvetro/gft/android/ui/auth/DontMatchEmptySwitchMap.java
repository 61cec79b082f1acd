/*
 * Declares an empty final class visible only within this package, with no members.
 */
package com.fenvetro.gft.android.ui.auth;

final class DontMatchEmptySwitchMap {}
