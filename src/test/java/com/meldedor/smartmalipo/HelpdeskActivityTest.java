package com.meldedor.smartmalipo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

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
public class HelpdeskActivityTest {
	BackendServer server;
	HelpdeskActivity activity;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startBackend();
		PrefsHelper.setTerminalId(RuntimeEnvironment.getApplication(), "TZ0001A");
		activity = Robolectric.buildActivity(HelpdeskActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	void search(String receipt) {
		((EditText) activity.findViewById(R.id.editTextTransactionId)).setText(receipt);
		activity.findViewById(R.id.buttonGetDetails).performClick();
	}

	@Test
	public void paymentDetailsByReceiptOrServerMessage() {
		String receipt = ReportsTest.pay(1500).transactionId;
		search(receipt);
		String details = CustomerActivityTest.resultOf(activity);
		assertTrue(details, details.startsWith("Payment " + receipt + " paid|Transaction Id=" + receipt
				+ "|Current Balance=498500.00|Vendor=Luku|Customer=04123456789|Amount=1500.00|Date="));

		search("RCP0");
		assertEquals("No payment with receipt number RCP0", CustomerActivityTest.resultOf(activity));
	}

	/** A SOAP Fault (here for a request the server cannot read) reaches onError: its faultstring is shown. */
	@Test
	public void soapFaultShowsItsFaultstring() {
		search("\u0001");
		TestSupport.waitUntil(() -> ShadowToast.getLatestToast() != null);
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Unreadable request: "));
		assertEquals(null, shadowOf(activity).peekNextStartedActivity());
	}
}
