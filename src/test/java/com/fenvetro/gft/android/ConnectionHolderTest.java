/*
 * Checks that a ConnectionHolder state change reaches each of five listeners exactly once, even
 * when each listener removes and re-adds itself while it is being notified.
 */
package com.fenvetro.gft.android;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class ConnectionHolderTest {

	@Test
	public void listenersMayRemoveAndAddThemselvesWhileNotified() {
		ConnectionHolder holder = new ConnectionHolder();
		List<ConnectionState> heard = new ArrayList<>();
		for (int i = 0; i < 5; i++)
			holder.addListener(new ConnectionStateListener() {
				@Override
				public void onStateChanged(ConnectionState before, ConnectionState after) {
					heard.add(after);
					// as the login screen does when it restarts the session on a failed login
					holder.removeListener(this);
					holder.addListener(this);
				}
			});
		holder.setState(ConnectionState.NO_CONNECTION);
		// Fewer than five would mean a listener was skipped. More would mean a re-added listener
		// heard the same change again.
		assertEquals(5, heard.size());
	}
}
