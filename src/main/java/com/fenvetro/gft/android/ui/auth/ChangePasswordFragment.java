/*
 * Runs the change password screen inside the authentication activity, with three password fields,
 * a confirm action and a cancel action. The fragment serves as the PasswordForm that
 * ChangePasswordAction reads and as an observer of ChangePasswordModel. It subscribes in onResume
 * and unsubscribes in onPause or on cancel. onCompleted shows the activity's progress, and
 * onUpdated hides it and then either continues the login or shows the server's error. Cancelling
 * restarts the session.
 */
package com.fenvetro.gft.android.ui.auth;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvetro.account.data.ChangePasswordResponse;
import com.fenvetro.screens.ChangePasswordModel;
import com.fenvetro.gft.android.AuthenticateActivity;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.action.ActionItem;
import com.fenvetro.gft.android.actions.ChangePasswordAction;
import com.fenvetro.gft.android.actions.PasswordError;
import com.fenvetro.gft.android.actions.PasswordForm;
import com.fenvetro.gft.android.action.edit.BaseEditAction;
import com.fenvetro.gft.android.ui.component.ItemPairView;
import com.fenvetro.gft.android.ui.generic.PairedItemFragment;
import com.fenvetro.mobtr.cache.CacheEntry;
import com.fenvetro.mobtr.cache.Observer;

import java.util.ArrayList;
import java.util.List;

/**
 * Change password fragment.
 */
public class ChangePasswordFragment extends PairedItemFragment implements PasswordForm, Observer {
    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;
    /**
     * Model subscribed in onResume. It is null before the first resume, which unsubscribe checks
     * for.
     */
    private ChangePasswordModel passwordSubscription;
	private ItemPairView doneCancelButtons;

    @Override
    protected final int getContentId() {
    	// Zero here and in getProgressId, because this screen has no content or progress view of
    	// its own; progress is shown by the activity.
    	return 0;
    }
    
    @Override
    protected final int getProgressId() {
    	return 0;
    }
    
	@Override
	protected final List getItems() {
		List items = new ArrayList(2);
		// The action gets a model from the current connection and this fragment as the form to
		// read the passwords from.
		items.add(new ChangePasswordAction(createSubscription(), this));
		items.add(new BaseEditAction(((AuthenticateActivity)getActivity()).getFragmentStack()));
		return items;
	}

    @Override
	protected final void runAction(ActionItem event) {
    	// Only the cancel action is handled here. The observer is dropped first, so no late
    	// response reaches this fragment, and then the session restarts.
    	if (event instanceof BaseEditAction) {
			unsubscribe();
			((AuthenticateActivity) getActivity()).restartSession(getApp());
    	}
	}


	@Override
    protected final int getLayoutId() {
    	return R.layout.change_password;
    }
    
	@Override
	protected final ItemPairView getComponent() {
		return doneCancelButtons;
	}

    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup container) {
    	View rootView = super.createView(inflater, container);
    	
        TextView headerText = (TextView)rootView.findViewById(R.id.headerText);
        headerText.setText(R.string.change_password_title);
        
        oldPasswordEdit = (EditText) rootView.findViewById(R.id.change_password_old);
        newPasswordEdit = (EditText) rootView.findViewById(R.id.change_password_new);
        confirmPasswordEdit = (EditText) rootView.findViewById(R.id.change_password_confirm);
        
        doneCancelButtons = new ItemPairView(rootView.findViewById(R.id.doneCancelButtons));

        return rootView;
    }
    
	@Override
	public final void showError(PasswordError error) {
		// Maps each PasswordError to its message resource before showing it in an alert.
		int id = -1;
		switch (error) {
		case EMPTY:
			id = R.string.change_password_empty;
			break;
		case DONT_MATCH:
			id = R.string.change_password_dont_match;
			break;
		default:
			break;
		
		}
		showError(getString(id));
	}

    @Override
    public void onPause() {
        super.onPause();
        // Stops callbacks while the fragment is not in front; onResume subscribes again.
        unsubscribe();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        passwordSubscription = createSubscription();
        passwordSubscription.addObserver(this);
    }
    
    @Override
    public final void onUpdated(CacheEntry entry) {
    	// The activity's progress, shown in onCompleted, is dismissed before the outcome is
    	// handled.
    	AuthenticateActivity authActivity = (AuthenticateActivity) getActivity();
		authActivity.dismissProgress();
        // The response read from the model decides the outcome, and a failure shows its error text
        // in an alert.
        ChangePasswordResponse response = passwordSubscription.notifyChange();
        if (response.isSuccessful()) {
        	// On success the login goes on to the main screen.
        	authActivity.onLoginSucceeded();
        } else {
            showError(response.getError());
        }
    }

    private void showError(String error) {
        // Error alert whose OK button only closes it.
        new AlertDialog.Builder(getActivity())
            .setTitle(R.string.error).setMessage(error).setPositiveButton(android.R.string.ok, null)
            .show();
    }
    
    private void unsubscribe() {
        if (passwordSubscription != null) {
            passwordSubscription.removeObserver(this);            
        }
    }
    
    private ChangePasswordModel createSubscription() {
        // Obtained from the app's current connection; getItems and onResume each call this.
        return ChangePasswordModel.obtain(getApp().getConnection());
    }

	@Override
	public final void onCompleted(CacheEntry entry) {
		((AuthenticateActivity)getActivity()).showProgress();
	}

	@Override
	public final void onCreated(CacheEntry entry) {
		// Do nothing
	}

	@Override
	public final void onChanged(CacheEntry entry) {
		// Do nothing
	}

	@Override
	public final String getOldPassword() {
		// These getters read the fields when the action asks, so they return what is typed at that
		// moment.
		return oldPasswordEdit.getText().toString();
	}

	@Override
	public final String getNewPassword() {
		return newPasswordEdit.getText().toString();
	}

	@Override
	public final String getConfirmPassword() {
		return confirmPasswordEdit.getText().toString();
	}

}
