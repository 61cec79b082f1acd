/*
 * Callbacks an adapter uses to report loading, loaded, retry and error states.
 */
package com.fenvetro.gft.android.ui.generic;

public interface LoadingCallbacks {

    void showLoading();
    void hideLoading();
    void onRetry();
    void onError();

}
