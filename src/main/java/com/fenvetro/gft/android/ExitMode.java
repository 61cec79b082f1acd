/*
 * Exit choices. ExitClickListener sets EXIT before it finishes DealBookActivity.
 */
package com.fenvetro.gft.android;

public enum ExitMode {

    RETURN_TO_LOGIN,
    EXIT

}
