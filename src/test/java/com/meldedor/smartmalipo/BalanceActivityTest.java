/*
 * Checks that the balance screen first shows the balance saved in preferences, then replaces it
 * with the server's value once resumed. After a payment, the refresh button fetches and saves the
 * lowered balance.
 */
package com.meldedor.smartmalipo;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.TextView;

import com.meldedor.smartmalipo.c.PrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.BackendServer;

@RunWith(AppTestRunner.class)
public class BalanceActivityTest {
	BackendServer server;
	Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startBackend();
		// Both preferences are written before any activity is built, so the screen reads them on
		// create.
		PrefsHelper.setTerminalId(context, "TZ0001A");
		PrefsHelper.saveBalance(context, "123.00");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void storedBalanceShownThenFetchedAndRefreshed() {
		ActivityController<BalanceActivity> controller = Robolectric.buildActivity(BalanceActivity.class).create();
		TextView balance = controller.get().findViewById(R.id.textViewBalance);
		// Only create() has run and no request has ended yet, so this text can only come from the
		// saved balance.
		assertEquals("123.00", balance.getText().toString());
		controller.start().resume().visible();
		// The value the backend reports before any payment.
		TestSupport.waitUntil(() -> balance.getText().toString().equals("500000.00"));

		ReportsTest.pay(2500);
		controller.get().findViewById(R.id.buttonGetBalance).performClick();
		// 500000.00 − 2500 = 497500.00. The same value must also have been written back to
		// preferences.
		TestSupport.waitUntil(() -> balance.getText().toString().equals("497500.00"));
		assertEquals("497500.00", PrefsHelper.getBalance(context));
	}
}
