/*
 * Opens the password recovery screen through the login screen's link, as a user would reach it.
 * Fields are validated in order and refused one at a time until all are filled. For a known agent,
 * the password comes back in a dialog whose OK button finishes the screen; for an unknown one, the
 * server's message is toasted and the screen stays open. submit waits on httpTask, which stays
 * null while validation refuses.
 */
package com.meldedor.smartmalipo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.BackendServer;

@RunWith(AppTestRunner.class)
public class ForgotPasswordActivityTest {
	BackendServer server;
	ForgotPasswordActivity activity;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startBackend();
		// Reached through the link so the activity receives the very intent LoginActivity builds.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.textViewForgotPassword).performClick();
		Intent intent = shadowOf(login).getNextStartedActivity();
		assertEquals(ForgotPasswordActivity.class.getName(), intent.getComponent().getClassName());
		activity = Robolectric.buildActivity(ForgotPasswordActivity.class, intent).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Submits and runs the looper until the request, if one was sent, has ended. */
	void submit() {
		activity.findViewById(R.id.buttonSubmit).performClick();
		// A null httpTask means validation refused and nothing was sent, so there is nothing to
		// wait for.
		TestSupport.waitUntil(() -> activity.httpTask == null
				|| activity.httpTask.getStatus() == AsyncTask.Status.FINISHED);
	}

	@Test
	public void knownAgentIsToldThePassword() {
		activity.firstNameEdit.setText("Asha");
		// Month index 4 is May, giving the "1990-05-14" asserted below.
		RegistrationActivityTest.pickDate(activity.dobEdit, 1990, 4, 14);
		// The picked date reaches the field asynchronously, so this waits for it before reading.
		TestSupport.waitUntil(() -> activity.dobEdit.length() > 0);
		assertEquals("1990-05-14", activity.dobEdit.getText().toString());
		activity.mobile1Input.setText("0754000111");
		submit();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog text is the password_is string formatted with the account's password.
		assertEquals(String.format(activity.getString(R.string.password_is), "pass0001A"),
				shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.waitUntil(activity::isFinishing);
	}

	@Test
	public void emptyFieldsAreRefusedAndAnUnknownAgentGetsTheServersMessage() {
		// Each submit reports only the first missing field, in the order first name, date of
		// birth, mobile.
		submit();
		assertEquals(activity.getString(R.string.errorFirst), ShadowToast.getTextOfLatestToast());
		activity.firstNameEdit.setText("Asha");
		submit();
		assertEquals(activity.getString(R.string.errorDob), ShadowToast.getTextOfLatestToast());
		activity.dobEdit.setText("1990-05-14");
		submit();
		assertEquals(activity.getString(R.string.errorMobile1), ShadowToast.getTextOfLatestToast());
		// After three refusals no request has been made at all.
		assertNull(activity.httpTask);
		activity.mobile1Input.setText("0799999999");
		submit();
		assertEquals("No agent with this first name, date of birth and mobile", ShadowToast.getTextOfLatestToast());
		// An unknown agent's message leaves the screen open for another attempt.
		assertFalse(activity.isFinishing());
	}
}
