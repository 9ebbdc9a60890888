/*
 * Covers linking this device to an existing agent account. Terminal id, mobile and date of birth
 * are sent; the OTP section appears; the code the backend "sent" by SMS is entered; and the flow
 * moves to the pending-status screen. A later start then routes back to that screen, and its
 * status check saves the account's terminal id, user name and password before moving to
 * activation. The second test covers local refusal of empty fields and the server's message for
 * details it does not know.
 */
package com.meldedor.smartmalipo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.meldedor.smartmalipo.c.PrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stub.BackendServer;

@RunWith(AppTestRunner.class)
public class ConnectExistingActivityTest {
	BackendServer server;
	ConnectExistingActivity activity;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startBackend();
		activity = Robolectric.buildActivity(ConnectExistingActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void otpThenCheckStatusSavesTheAccountsCredentials() {
		activity.terminalIdInput.setText("TZ0001A");
		activity.mobileInput.setText("0754000111");
		// The month argument counts from zero: 4 is May, giving 1990-05-14 as the ForgotPassword
		// test asserts.
		RegistrationActivityTest.pickDate(activity.dobInput, 1990, 4, 14);
		activity.findViewById(R.id.buttonNext).performClick();
		TestSupport.waitUntil(() -> activity.otpLayout.getVisibility() == View.VISIBLE);
		// The OTP is read back from the last SMS the backend recorded, so the test never
		// hard-codes a code.
		activity.otpInput.setText(server.lastSms());
		activity.findViewById(R.id.buttonCheckStatus).performClick();
		TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals(RegistrationActivity.class.getName(), LandingActivityTest.next(activity));

		// Next start: Landing routes to the pending status screen, whose Check status finishes it.
		assertEquals(RegistrationActivity.class.getName(), LandingActivityTest.landingRoute());
		// A fresh instance with no extras, so its state can come only from what the first flow
		// saved.
		RegistrationActivity status = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
		status.findViewById(R.id.buttonCheckStatus).performClick();
		TestSupport.waitUntil(() -> shadowOf(status).peekNextStartedActivity() != null);
		assertEquals(ActivateActivity.class.getName(), LandingActivityTest.next(status));
		// These three values were never typed in; they prove the status check copied the account's
		// credentials into preferences.
		assertEquals("TZ0001A", PrefsHelper.getTerminalId(status));
		assertEquals("asha", PrefsHelper.getUserName(status));
		assertEquals("pass0001A", PrefsHelper.getPassword(status));
	}

	@Test
	public void missingOrUnknownDetailsAreRefused() {
		// With every field empty, each of the three gets its own error, not just the first.
		activity.findViewById(R.id.buttonNext).performClick();
		for (EditText field : new EditText[] { activity.terminalIdInput, activity.mobileInput, activity.dobInput }) {
			assertEquals(activity.getString(R.string.errFieldRequired), String.valueOf(field.getError()));
		}
		activity.terminalIdInput.setText("TZ0001A");
		// A mobile number the backend has no agent for, so the lookup returns its error message.
		activity.mobileInput.setText("0799999999");
		activity.dobInput.setText("1990-05-14");
		activity.findViewById(R.id.buttonNext).performClick();
		TestSupport.waitUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals("No agent with this terminal id, mobile and date of birth", ShadowToast.getTextOfLatestToast());
		// On a failed lookup the OTP section is not shown.
		assertEquals(View.GONE, activity.otpLayout.getVisibility());
	}
}
