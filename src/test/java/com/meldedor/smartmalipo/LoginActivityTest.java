package com.meldedor.smartmalipo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.meldedor.smartmalipo.c.PrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stub.BackendServer;

@RunWith(AppTestRunner.class)
public class LoginActivityTest {
	BackendServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startBackend();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void knownAgentLogsInToServices() {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		activity.userNameInput.setText("asha");
		activity.passwordInput.setText("pass0001A");
		activity.findViewById(R.id.buttonSignIn).performClick();
		TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ServicesActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void wrongPasswordIsRefused() {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		activity.userNameInput.setText("asha");
		activity.passwordInput.setText("nope");
		activity.findViewById(R.id.buttonSignIn).performClick();
		TestSupport.waitUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals("Invalid user name or password", ShadowToast.getTextOfLatestToast());
	}
}
