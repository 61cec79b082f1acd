/*
 * Runs the request and answer cycle of LoginModel and LogoutModel. An edited request applied to a
 * model is handed out once by pollResponse. updateRequest takes an answer only if it echoes the
 * version and id that were sent; a refused one leaves the entry out of date. answer builds such an
 * answer as a diff against the empty response. The no-op store is set once for the class, before
 * any model is made.
 */
package com.fenvetro.mobtr.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fenvetro.account.data.LoginRequest;
import com.fenvetro.account.data.LoginResponse;
import com.fenvetro.account.data.LogoutRequest;
import com.fenvetro.account.data.LogoutResponse;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.screens.LoginModel;
import com.fenvetro.screens.LogoutModel;

import org.junit.BeforeClass;
import org.junit.Test;

import java.lang.reflect.Field;

/**
 * The live-object rules every session entry rests on: a changed request is sent once, an update
 * answers the version sent, and updates that can't belong to the entry are refused.
 */
public class CacheEntryTest {

	@BeforeClass
	public static void storeNothing() {
		// as DealBookApplication.onCreate sets it up
		CacheStorer.setStorer(new NoOpCacheStore());
	}

	private static LoginResponse answer(ChangeRequest sent, boolean successful) throws Exception {
		LoginResponse state = (LoginResponse) LoginResponse.INSTANCE.copyOnWrite();
		// The answer carries a clone of what was sent, not the sent object itself.
		LoginRequest request = (LoginRequest) sent.clone();
		set(state, "request", request);
		set(state, "valid", true);
		set(state, "successful", successful);
		// as read from the wire: a change against the empty response
		return (LoginResponse) state.merge(LoginResponse.INSTANCE);
	}

	private static void set(Object target, String name, Object value) throws Exception {
		// Only the object's own class is searched, so the field must be declared there.
		Field field = target.getClass().getDeclaredField(name);
		field.setAccessible(true);
		field.set(target, value);
	}

	@Test
	public void aChangedRequestIsSentOnceAndItsAnswerCompletesTheEntry() throws Exception {
		LoginModel model = LoginModel.obtain(new RequestRegistry());
		LoginRequest request = model.getView();
		request.setLogin("demo");
		model.applyResponse(request);
		// Once a change has been applied, the entry is out of date until an answer comes back.
		assertFalse(model.isUpToDate());

		ChangeRequest sent = model.pollResponse();
		assertEquals("Login", sent.getId());
		assertNull("nothing new to send until it is answered", model.pollResponse());

		model.updateRequest(answer(sent, true));
		assertTrue(model.isUpToDate());
		assertTrue(model.notifyChange().isSuccessful());
		assertEquals("demo", model.notifyChange().getRequest().getLogin());

		// the same request again changes nothing; forced, it is sent again
		model.applyResponse(model.getView());
		assertTrue(model.isUpToDate());
		model.applyResponse(model.getView(), true);
		assertFalse(model.isUpToDate());
	}

	@Test
	public void updatesThatCannotBelongToTheEntryAreRefused() throws Exception {
		LoginModel model = LoginModel.obtain(new RequestRegistry());
		LoginRequest request = model.getView();
		request.setLogin("demo");
		model.applyResponse(request);
		ChangeRequest sent = model.pollResponse();

		LoginRequest later = (LoginRequest) sent.clone();
		later = (LoginRequest) later.copyOnWrite();
		// An answer to a version one past the one sent is refused with IllegalStateException.
		later.setRequestVersion(sent.getRequestVersion() + 1);
		try {
			model.updateRequest(answer(later, true));
			fail("an answer to a version never sent was taken");
		} catch (IllegalStateException expected) {
		}
		LoginRequest other = (LoginRequest) ((LoginRequest) sent.clone()).copyOnWrite();
		// An answer carrying another entry's id is refused with IllegalArgumentException.
		other.setId("Logout");
		try {
			model.updateRequest(answer(other, true));
			fail("an answer for another entry was taken");
		} catch (IllegalArgumentException expected) {
		}
		// Neither refused answer completed the entry.
		assertFalse(model.isUpToDate());
	}

	@Test
	public void aLogoutAnswerThatLeavesTheRequestAsItWasKeepsIt() throws Exception {
		LogoutModel model = LogoutModel.obtain(new RequestRegistry());
		// On the logout model, notifyChange returns the request to edit.
		LogoutRequest request = model.notifyChange();
		request.setDummy("A");
		model.applyResponse(request);
		ChangeRequest sent = model.pollResponse();
		LogoutResponse state = (LogoutResponse) LogoutResponse.INSTANCE.copyOnWrite();
		set(state, "request", sent.clone());
		// Frozen before it is merged, also against itself.
		state.freeze();
		model.updateRequest((LogoutResponse) state.merge(LogoutResponse.INSTANCE));
		// the next answer, as a change against the first, leaves the request as it was
		model.updateRequest((LogoutResponse) state.merge(state));
		assertEquals("A", model.notifyChange().getDummy());
		assertTrue(model.isUpToDate());
	}
}
