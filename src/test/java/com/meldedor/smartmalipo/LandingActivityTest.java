/*
 * Checks where LandingActivity sends the user depending on what earlier flows saved. A new device
 * offers registration or connection. After registering, the next start goes to the registration
 * status screen; once that status check succeeds, it goes to activation. next and landingRoute are
 * shared with ConnectExistingActivityTest.
 */
package com.meldedor.smartmalipo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stub.BackendServer;

@RunWith(AppTestRunner.class)
public class LandingActivityTest {

	/**
	 * Removes the intent it reads, so repeated calls each see a newer start.
	 */
	static String next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	/**
	 * Builds a fresh landing screen each call, so the route reflects the state saved at that
	 * moment.
	 */
	static String landingRoute() {
		return next(Robolectric.buildActivity(LandingActivity.class).setup().get());
	}

	@Test
	public void newDeviceShowsBothChoices() {
		LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
		// Nothing has been saved yet in this test, so both choices are offered.
		activity.newButton.performClick();
		assertEquals(RegistrationActivity.class.getName(), next(activity));
		activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
		activity.connectButton.performClick();
		assertEquals(ConnectExistingActivity.class.getName(), next(activity));
	}

	@Test
	public void registeredDeviceIsRoutedOnAtItsNextStart() throws Exception {
		BackendServer server = TestSupport.startBackend();
		try {
			RegistrationActivity activity = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
			RegistrationActivityTest.fillForm(activity);
			activity.findViewById(R.id.buttonRegister).performClick();
			// The registration goes through; the status request after it finds no server.
			RegistrationActivity.primaryUrl = "http://127.0.0.1:1/";
			// The toast reports the failed status request; by then the registration state is
			// saved.
			TestSupport.waitUntil(() -> ShadowToast.getLatestToast() != null);

			assertEquals(RegistrationActivity.class.getName(), landingRoute());
			RegistrationActivity status = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
			// The status screen hides the registration form and offers only Check status.
			assertEquals(View.GONE, status.registerLayout.getVisibility());
			assertTrue(status.findViewById(R.id.buttonCheckStatus).isShown());
			// Pointed back at the live backend so the next status check succeeds.
			RegistrationActivity.primaryUrl = server.transactionsUrl();
			status.findViewById(R.id.buttonCheckStatus).performClick();
			TestSupport.waitUntil(() -> shadowOf(status).peekNextStartedActivity() != null);
			assertEquals(ActivateActivity.class.getName(), next(status));

			assertEquals(ActivateActivity.class.getName(), landingRoute());
		} finally {
			server.stop();
		}
	}
}
