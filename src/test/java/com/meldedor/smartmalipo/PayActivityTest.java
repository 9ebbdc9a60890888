package com.meldedor.smartmalipo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.calnetra.response.PaymentService;
import com.meldedor.smartmalipo.c.PrefsHelper;
import com.meldedor.smartmalipo.c.TransactionDb;
import com.meldedor.smartmalipo.objects.Transaction;

import java.net.ConnectException;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.BackendServer;

@RunWith(AppTestRunner.class)
public class PayActivityTest {
	BackendServer server;
	PayActivity activity;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startBackend();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	PayActivity open(int templateId, String password) {
		Context ctx = RuntimeEnvironment.getApplication();
		PrefsHelper.setTerminalId(ctx, "TZ0001A");
		PrefsHelper.setSecureId(ctx, "SID0001A");
		PrefsHelper.savePassword(ctx, password);
		return activity = Robolectric.buildActivity(PayActivity.class, new Intent(ctx, PayActivity.class)
				.putExtra("templateId", templateId)).setup().get();
	}

	void set(String field, String text) {
		activity.template.getField(field).setText(text);
	}

	String pay() {
		ShadowToast.reset();
		activity.findViewById(R.id.buttonPay).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	/** Waits for the result screen, opens it and returns its message; the payment kept on the device. */
	Transaction result() {
		TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent next = shadowOf(activity).getNextStartedActivity();
		PayResultActivity res = Robolectric.buildActivity(PayResultActivity.class, next).setup().get();
		assertEquals(PayResultActivity.response.responseMessage, ((TextView) res.findViewById(R.id.textViewStatusMsg)).getText().toString());
		List<Transaction> kept = new TransactionDb(activity).getAllTransactions();
		assertEquals(1, kept.size());
		return kept.get(0);
	}

	@Test
	public void fieldChecksAndBundleAmount() {
		open(4, "");
		assertEquals(activity.getString(R.string.errServicePassword), pay());
		assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		open(4, "pass0001A");
		assertEquals("Please enter Mobile number", pay());
		set("subId", "07123");
		assertEquals("Mobile number needs at least 10 characters", pay());
		set("subId", "0712345678");
		set("amount", "100");
		assertEquals("Please enter amount greater than 200.0", pay());

		open(5, "pass0001A");
		set("optionalParam1", "Monthly 3GB (TSH 10000)");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("10000", activity.template.getField("amount").getText());
	}

	@Test
	public void mobileRechargePaidKeptAndBalanceSaved() {
		open(4, "pass0001A");
		set("subId", "0712345678");
		set("amount", "1000");
		pay();
		Transaction t = result();
		assertEquals("Paid 1000.00 to Tigo for 0712345678", PayResultActivity.response.responseMessage);
		assertEquals(2, t.getStatus());
		assertEquals("Tigo", t.getOperator());
		assertEquals("1000", t.getAmount());
		assertEquals("499000.00", t.getBalance());
		assertEquals("499000.00", PrefsHelper.getBalance(activity));
	}

	@Test
	public void traPaymentThroughLookupAndConfirm() {
		open(3, "pass0001A");
		set("subId", "T123ABC");
		set("optionalParam1", "0712345678");
		pay();
		TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.traCustomerInfo, "991100223344", "45000.00", "Motor vehicle licence", "2026-03-31"),
				shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Transaction t = result();
		assertEquals(0, PayResultActivity.response.responseCode);
		assertEquals(2, t.getStatus());
		assertEquals("45000.00", t.getAmount());
		assertEquals("455000.00", PrefsHelper.getBalance(activity));
	}

	@Test
	public void paymentRefusedForFundsOrUnsentIsKeptAsFailed() {
		open(4, "pass0001A");
		set("subId", "0712345678");
		set("amount", "600000");
		pay();
		Transaction t = result();
		assertEquals("Insufficient funds: balance 500000.00, amount 600000.00", PayResultActivity.response.responseMessage);
		assertEquals(1, t.getStatus());
		assertEquals(PayResultActivity.response.responseMessage, t.getMessage());

		// the server gone once the unique id is asked for: the error shown, the payment kept as failed
		open(4, "pass0001A");
		set("subId", "0712345678");
		set("amount", "1000");
		pay();
		PaymentService.serverHost = "127.0.0.1:1";
		TestSupport.waitUntil(() -> new TransactionDb(activity).getAllTransactions().size() == 2);
		t = new TransactionDb(activity).getAllTransactions().get(1);
		assertEquals(1, t.getStatus());
		assertEquals(t.getMessage(), ShadowToast.getTextOfLatestToast());
	}

	/** Built without callbacks, the client throws what failed a request rather than returning null. */
	@Test
	public void clientWithoutCallbacksThrowsAFaultOrAnUnreachedServer() {
		try {
			new PaymentService().doSafeTransactionEx("ssteam", "\u0001", "TZ0001A", "SID0001A", "Luku", "04123456789",
					1000, "", "", "", "", "", "", "", "", "", "", null);
			fail();
		} catch (RuntimeException e) {
			assertTrue(e.getCause().getMessage().startsWith("Unreadable request: "));
		}
		PaymentService.serverHost = "127.0.0.1:1";
		try {
			new PaymentService().getBalance("ssteam", "TZ0001A", null);
			fail();
		} catch (RuntimeException e) {
			assertTrue(e.getCause() instanceof ConnectException);
		}
	}

	/** Recreated after the process was killed, the result screen has no response: it closes. */
	@Test
	public void resultScreenWithoutItsResponseCloses() {
		PayResultActivity.response = null;
		assertTrue(Robolectric.buildActivity(PayResultActivity.class).setup().get().isFinishing());
	}
}
