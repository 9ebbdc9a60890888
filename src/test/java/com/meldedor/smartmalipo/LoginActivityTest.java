/*
 * Covers LoginActivity against a BackendServer. signIn fills both fields, clicks, and waits until
 * httpTask has ended or was never created. Its tests cover a remembered login, local refusals
 * before sending, a rejected password, fallback from primaryUrl to backupUrl, and the help link.
 * The update path is tested with a backend reporting a newer version: the APK is downloaded into
 * the app's files folder and handed to an ACTION_VIEW install intent. A later sign-in offers the
 * same file again without needing the server. Tests that change the static URLs or replace the
 * server rely on setUp starting a fresh backend.
 */
package com.meldedor.smartmalipo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldedor.smartmalipo.c.PrefsHelper;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.BackendServer;

@RunWith(AppTestRunner.class)
public class LoginActivityTest {
	BackendServer server;
	LoginActivity activity;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startBackend();
		// The user name the registration status handed out.
		PrefsHelper.setLoginUserId(RuntimeEnvironment.getApplication(), "asha");
		activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Signs in and runs the looper until the login request (and its retry) has ended. */
	void signIn(String user, String password) {
		activity.userNameInput.setText(user);
		activity.passwordInput.setText(password);
		activity.findViewById(R.id.buttonSignIn).performClick();
		// Null when the click was refused before any request was made.
		TestSupport.waitUntil(() -> activity.httpTask == null
				|| activity.httpTask.getStatus() == AsyncTask.Status.FINISHED);
	}

	/**
	 * Removes the intent it checks, so each call matches the next start only.
	 */
	void assertStarted(Class<?> screen) {
		assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	static String closedUrl() throws Exception {
		// Port 0 gets a free ephemeral port on loopback. The socket closes when the try ends, so
		// the URL names a port nothing is listening on.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			return "http://127.0.0.1:" + socket.getLocalPort() + "/";
		}
	}

	@Test
	public void knownAgentLogsInToServicesAndIsRemembered() {
		// Remember is not yet on, so the field starts empty even though a login user id is stored.
		assertEquals("", activity.userNameInput.getText().toString());
		activity.rememberCheckBox.setChecked(true);
		signIn("asha", "pass0001A");
		assertStarted(ServicesActivity.class);
		LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// A new instance shows that both the remember choice and the user name were saved.
		assertTrue(next.rememberCheckBox.isChecked());
		assertEquals("asha", next.userNameInput.getText().toString());
	}

	@Test
	public void emptyFieldsAndNoNetworkAreRefusedBeforeSending() {
		signIn("", "pass0001A");
		assertEquals(activity.getString(R.string.errUsername), ShadowToast.getTextOfLatestToast());
		// A password of a single space is refused like an empty one.
		signIn("asha", " ");
		assertEquals(activity.getString(R.string.errPassword), ShadowToast.getTextOfLatestToast());
		// With no active network, the connectivity check refuses before anything is sent.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		signIn("asha", "pass0001A");
		assertEquals(activity.getString(R.string.check_internet), ShadowToast.getTextOfLatestToast());
		assertNull(activity.httpTask);
	}

	@Test
	public void wrongPasswordIsRefused() {
		signIn("asha", "nope");
		assertEquals("Invalid user name or password", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void loginFallsBackToBackupUrlAndReportsWhenBothFail() throws Exception {
		// Both addresses refuse connections, so the first request and its retry both fail.
		RegistrationActivity.primaryUrl = RegistrationActivity.backupUrl = closedUrl();
		signIn("asha", "pass0001A");
		assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
		// Once both attempts have failed, the progress dialog reference is cleared.
		assertNull(activity.progressDialog);
		// With only the backup reachable, the retry succeeds and login proceeds.
		RegistrationActivity.backupUrl = server.transactionsUrl();
		signIn("asha", "pass0001A");
		assertStarted(ServicesActivity.class);
	}

	@Test
	public void helpLinkShowsHelpText() {
		activity.findViewById(R.id.textViewHelp).performClick();
		// peek leaves the intent in place for assertStarted to consume, and keeps it for building
		// HelpActivity.
		Intent intent = shadowOf(activity).peekNextStartedActivity();
		assertStarted(HelpActivity.class);
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
		// The help layout is a scroll container whose first child is the text view.
		ViewGroup scroll = (ViewGroup) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(help.getString(R.string.strHelpText), ((TextView) scroll.getChildAt(0)).getText().toString());
	}

	/** Yes on the update offer: the version request, then the download with its progress. */
	Intent acceptUpdate() {
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.msgUpdateAvailable), shadowOf(offer).getMessage().toString());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The wait covers both the version request and the whole download.
		TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		// The standard MIME type for an Android package, which is what makes ACTION_VIEW offer
		// installation.
		assertEquals("application/vnd.android.package-archive", install.getType());
		return install;
	}

	@Test
	public void newerVersionIsDownloadedAndInstalledThenReused() throws Exception {
		server.stop();
		// A backend built with the version string v_99, which the app treats as newer and
		// therefore offers an update.
		server = new BackendServer("v_99");
		server.start(0);
		// Both addresses point at the new server, whose port differs from the one setUp started.
		RegistrationActivity.primaryUrl = RegistrationActivity.backupUrl = server.transactionsUrl();
		signIn("asha", "pass0001A");
		Intent install = acceptUpdate();
		// The expected size is the 18-character line counted 200 times: 18 × 200 = 3600 bytes.
		assertEquals(("stand-in APK v_99\n").length() * 200, new File(install.getData().getPath()).length());
		// kept in the app's own folder, out of other apps' reach
		assertEquals(activity.getFilesDir(), new File(install.getData().getPath()).getParentFile());
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		// The dialog closes after the download, and its last message must read 100%.
		TestSupport.waitUntil(() -> !progress.isShowing());
		assertEquals(String.format(activity.getString(R.string.downloading), "100%"),
				shadowOf(progress).getMessage().toString());

		// A version request would now fail: the APK on the device must be installed again.
		RegistrationActivity.primaryUrl = closedUrl();
		signIn("asha", "pass0001A");
		// The same file URI is offered again, showing that the APK already on the device is reused
		// rather than downloaded.
		assertEquals(install.getData(), acceptUpdate().getData());
	}
}
