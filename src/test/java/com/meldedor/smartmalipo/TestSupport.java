/*
 * Holds the shared test helpers. startBackend binds a BackendServer on a free port and points
 * RegistrationActivity's two static URLs and PaymentService's static host at it, so each test's
 * requests reach its own server. waitUntil lets requests finishing on background threads deliver
 * their results by pumping the main looper between polls.
 */
package com.meldedor.smartmalipo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.calnetra.response.PaymentService;
import com.meldedor.smartmalipo.c.AppUtils;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import stub.BackendServer;

/** Starts the backend stand-in on a free loopback port and points the app at it. */
final class TestSupport {

	private TestSupport() {
	}

	static BackendServer startBackend() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The server answers login with the app's own version label, so the app's version checks
		// match.
		BackendServer server = new BackendServer(AppUtils.getVersionLabel(context));
		// Port 0 lets the system pick any free port, which the URLs below then use.
		server.start(0);
		RegistrationActivity.primaryUrl = server.transactionsUrl();
		RegistrationActivity.backupUrl = server.transactionsUrl();
		PaymentService.serverHost = server.soapHost();
		return server;
	}

	/** Runs the main looper until the condition holds: requests finish on background threads. */
	static void waitUntil(BooleanSupplier condition) {
		// Tests give up after 15 seconds; fail throws AssertionError, which ends the loop.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			// Results posted back to the main thread run only when the test idles the looper.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// Restores the interrupt flag and goes on polling until the condition or the time
				// limit.
				Thread.currentThread().interrupt();
			}
		}
		// One more idle runs anything posted in the same pass that made the condition true.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
