/*
 * Provides the base fragment that inflates a layout, cross-fades between its content view and
 * progress bar on LoadingCallbacks events, and turns the fragment's action items into options-menu
 * entries. onCreateView inflates through createView and then finds the content and progress views
 * by the ids the subclass supplies, which showLoading and hideLoading need later.
 * onCreateOptionsMenu runs only for the fragment on top of the activity's fragment stack. There it
 * reads getItems, passes the list to onItemsLoaded, and adds flagged items to the menu. Each menu
 * click goes through MenuItemClickListener and ActionRunnable back to runAction.
 */
package com.fenvetro.gft.android.ui.generic;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.fenvetro.gft.android.DealBookApplication;
import com.fenvetro.gft.android.action.ActionItem;
import com.fenvetro.gft.android.format.FragmentStackProvider;

import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class GenericFragment extends SherlockFragment implements LoadingCallbacks {

    protected abstract int getLayoutId();
    protected View rootView;

    protected View createView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(getLayoutId(), null);
        return rootView;
    }

    // Swaps which of the two views is visible, optionally with the platform fade animations; it
    // does nothing if either view is null.
    protected final void crossFade(View out, View in, boolean animate) {
        if (out == null || in == null)
            return;
        // Skips the swap when the outgoing view is not on screen or the incoming one is already
        // visible, so repeated show or hide calls do not restart the animation.
        if (!out.isShown() || in.getVisibility() == View.VISIBLE)
            return;
        if (!animate) {
            out.setVisibility(View.GONE);
            in.setVisibility(View.VISIBLE);
            return;
        } else {
            // Visibility is set straight after each animation starts, so the views end in their
            // final state even though the fade is still playing.
            Animation outAnim = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);

            out.startAnimation(outAnim);
            out.setVisibility(View.GONE);

            Animation inAnim = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
            in.startAnimation(inAnim);
            in.setVisibility(View.VISIBLE);
        }
    }

    protected void runAction(ActionItem item) {
    }

    protected abstract List getItems();

    protected abstract int getContentId();
    protected abstract int getProgressId();

    public DealBookApplication getApp() {
        // Returns null once the fragment is detached from its activity, so callers must check the
        // result.
        return getActivity() == null ? null : ((DealBookApplication) getActivity().getApplicationContext());
    }

    public void onItemsLoaded(final List items) {
    }

    public void onRefresh() {
    }

    @Override
    public void showLoading() {
        // Has no effect until onCreateView has found both views; before that, crossFade receives
        // nulls and returns.
        crossFade(this.contentView, this.progressBar, true);
    }

    @Override
    public void hideLoading() {
        crossFade(this.progressBar, this.contentView, true);
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onError() {
    }

    protected final ProgressBar getProgressBar() {
        return progressBar;
    }

    private ProgressBar progressBar ;
    private View contentView;
    private Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    public final Runnable createRunnable(ActionItem item) {
        return new ActionRunnable(this, item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu can be built when there is no activity, and the cast to FragmentStackProvider
        // below needs one.
        if (getActivity() == null) {
            return;
        }

        // only the fragment on top of the stack contributes menu items
        if (((FragmentStackProvider) getActivity()).getFragmentStack().getCurrent() != this) {
            return;
        }

        // onItemsLoaded is called with the list before the null check, so overrides receive the
        // list exactly as getItems returned it.
        final List items = getItems();
        onItemsLoaded(items);
        if (items != null) {
            for (Object value : items) {
                ActionItem item = (ActionItem) value;
                // flag bits: 0xF0 puts the item in the menu, 0xF000 disables it, 0x0F is the show-as-action mode
                if ((item.getSortOrder() & 0xF0) != 0) {
                    int titleResId = item.getTitleResId();
                    MenuItem menuItem;
                    // A title resource id of 0 means none is set, so the item's action name is
                    // used as the title instead.
                    if (titleResId != 0) {
                        menuItem = menu.add(titleResId);
                    } else {
                        menuItem = menu.add(item.getActionName());
                    }

                    int iconResId = item.getIconResId();
                    if (iconResId != 0) {
                        menuItem.setIcon(iconResId);
                    }
                    menuItem.setEnabled((item.getSortOrder() & 0xF000) == 0);
                    menuItem.setShowAsAction(item.getSortOrder() & 0x0F);
                    menuItem.setOnMenuItemClickListener(new MenuItemClickListener(this, item));
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On re-creation from saved state, the earlier view is returned without inflating again,
        // and the content and progress references are not looked up again.
        if (savedInstanceState != null ) {
            return rootView;
        }

        rootView = createView(inflater, container);
        int contentId = getContentId();
        int progressId = getProgressId();

        // If either id is zero or negative, the content and progress views stay unset, and loading
        // calls then do nothing.
        if (contentId <= 0 || progressId <= 0) {
            return rootView;
        }

        contentView = rootView.findViewById(contentId);
        progressBar = (ProgressBar) rootView.findViewById(progressId);

        return rootView;
    }

    @Override
    public void onDestroy() {
        // The reference to the inflated view is dropped when the fragment is destroyed.
        rootView = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
