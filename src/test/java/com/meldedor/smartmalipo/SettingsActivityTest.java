/*
 * Tests the password change screen. save fills the three fields, presses Save and waits for the
 * passwordRequest AsyncTask, if one was made, to finish. The first test changes the password on
 * the server and then signs in with it through LoginActivity. The second shows that a mismatched
 * confirmation is refused on the device, with no request made.
 */
package com.meldedor.smartmalipo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.AsyncTask;

import com.meldedor.smartmalipo.c.PrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.BackendServer;

@RunWith(AppTestRunner.class)
public class SettingsActivityTest {
	BackendServer server;
	SettingsActivity activity;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startBackend();
		Context context = RuntimeEnvironment.getApplication();
		// The saved login user id is what the screen shows in its user-name field, checked just
		// below.
		PrefsHelper.setLoginUserId(context, "asha");
		PrefsHelper.savePassword(context, "pass0001A");
		activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertEquals("asha", activity.userNameField.getText().toString());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	void save(String oldPassword, String newPassword, String confirm) {
		activity.oldPasswordField.setText(oldPassword);
		activity.newPasswordField.setText(newPassword);
		activity.confirmPasswordField.setText(confirm);
		activity.findViewById(R.id.buttonSave).performClick();
		// A null passwordRequest means Save was refused before sending, so there is nothing to
		// wait for.
		TestSupport.waitUntil(() -> activity.passwordRequest == null
				|| activity.passwordRequest.getStatus() == AsyncTask.Status.FINISHED);
	}

	@Test
	public void changedPasswordIsAcceptedAtLogin() {
		save("pass0001A", "newPass9Z", "newPass9Z");
		assertEquals(activity.getString(R.string.msgPasswordChanged), ShadowToast.getTextOfLatestToast());
		assertEquals("newPass9Z", PrefsHelper.getPassword(activity));
		// Sign-in goes to the server, so reaching ServicesActivity shows the server took the new
		// password, not only the preference.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.userNameInput.setText("asha");
		login.passwordInput.setText("newPass9Z");
		login.findViewById(R.id.buttonSignIn).performClick();
		TestSupport.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
		assertEquals(ServicesActivity.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void mismatchedConfirmationIsRefusedBeforeSending() {
		save("pass0001A", "newPass9Z", "newPass9Y");
		assertEquals(activity.getString(R.string.errPassswordMismatch), ShadowToast.getTextOfLatestToast());
		// No AsyncTask was created, so nothing was sent.
		assertNull(activity.passwordRequest);
	}
}
