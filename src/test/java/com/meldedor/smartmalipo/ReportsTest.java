/*
 * Tests the report screens and the local payment store. Payments go into TransactionDb directly
 * through sample, or onto the server through PaymentService through pay. rows renders each table
 * row through its adapter as a "cell|cell" string, optionally led by the hex background colour, so
 * whole tables compare as string lists. One test walks ReportDetailActivity from device records,
 * filtered by operator, to the server's day, month and deposit reports. The others check
 * LocalReportActivity's table and that a saved Transaction reads back with every field.
 */
package com.meldedor.smartmalipo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calnetra.response.PaymentService;
import com.calnetra.response.TransactionResponse;
import com.meldedor.smartmalipo.c.PrefsHelper;
import com.meldedor.smartmalipo.c.TransactionDb;
import com.meldedor.smartmalipo.objects.TableView;
import com.meldedor.smartmalipo.objects.Transaction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stub.BackendServer;

@RunWith(AppTestRunner.class)
public class ReportsTest {
	BackendServer server;
	Context context = RuntimeEnvironment.getApplication();
	TransactionDb db = new TransactionDb(context);
	static final Date WHEN = new Date(1700000000000L);
	/**
	 * DATE is whatever Transaction formats WHEN as, so the expected rows follow that format
	 * without spelling it out.
	 */
	static final String DATE = new Transaction("", "", 0, WHEN).getDateString();

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startBackend();
		PrefsHelper.savePassword(context, "pass0001A");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** A LUKU payment by the agent TZ0001A through the app's own SOAP client, as PayActivity makes it. */
	static TransactionResponse pay(double amount) {
		PaymentService s = new PaymentService();
		// getUniqueId asks the server for a fresh id first; doSafeTransactionEx refuses an id it
		// never issued or one already used, so each payment takes a new one.
		return s.doSafeTransactionEx("ssteam", s.getUniqueId(null), "TZ0001A", "SID0001A", "Luku", "04123456789",
				amount, "", "", "", "", "", "", "", "", "", "", null);
	}

	static Transaction sample(String id, String operator, int status, String field, String amount, String message) {
		Transaction t = new Transaction(id, operator, status, WHEN);
		// The field value is the id plus "0", for example "UID1" gives "UID10", which the expected
		// rows show as "Meter number=UID10".
		t.addParam(field, id + "0");
		t.addParam("Amount", amount);
		// The balance is "4" put before the amount ("5000" gives "45000"), so the balance and
		// amount columns can be told apart in the rows.
		t.setBalance("4" + amount);
		t.setMessage(message);
		return t;
	}

	/** The table's rows, each as its cells joined by "|", led by the row colour when asked. */
	static List<String> rows(TableView table, boolean colours) {
		// TableView's first child is a group whose second child is the ListView of rows; this path
		// breaks if TableView's layout changes.
		ListView list = (ListView) ((ViewGroup) table.getChildAt(0)).getChildAt(1);
		ListAdapter adapter = list.getAdapter();
		List<String> rows = new ArrayList<>();
		// A table that was never given an adapter yields an empty list rather than failing.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			// A null convertView makes the adapter build a fresh row for every position.
			ViewGroup row = (ViewGroup) adapter.getView(i, null, list);
			StringBuilder sb = new StringBuilder();
			if (colours)
				sb.append(Integer.toHexString(((ColorDrawable) row.getBackground()).getColor())).append(':');
			for (int c = 0; c < row.getChildCount(); c++)
				sb.append(c == 0 ? "" : "|").append(((TextView) row.getChildAt(c)).getText());
			rows.add(sb.toString());
		}
		return rows;
	}

	/** Selects as a tap does: the listener fires once, on layout (Robolectric's setSelection(int) fires it twice). */
	static void select(android.widget.Spinner spinner, int position) {
		spinner.setSelection(position, false);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void devicePaymentsByOperatorThenServerReports() {
		String luku = context.getString(R.string.strLuku);
		db.save(sample("UID1", luku, 2, "Meter number", "5000", "Paid"));
		db.save(sample("UID2", context.getString(R.string.strTRA), 1, "Vehicle number", "45000", "Refused"));
		db.save(sample("UID3", luku, 0, "Meter number", "7000", "Sent"));
		ReportDetailActivity activity = Robolectric.buildActivity(ReportDetailActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// Statuses 2, 1 and 0 give the three row colours in turn. Each row reads: number, id,
		// operator, params each ending in a newline, balance, date, amount and message.
		assertEquals(Arrays.asList(
				"ff00ff92:1|UID1|LUKU|Meter number=UID10\n|45000|" + DATE + "|5000|Paid",
				"aaff0000:2|UID2|TRA|Vehicle number=UID20\n|445000|" + DATE + "|45000|Refused",
				"ffffffff:3|UID3|LUKU|Meter number=UID30\n|47000|" + DATE + "|7000|Sent"),
				rows(activity.tableView, true));

		// Position 1 keeps only the two rows of the first operator; numbering restarts, so UID3 is
		// now row 2.
		select(activity.operatorSpinner, 1);
		List<String> lukuRows = rows(activity.tableView, true);
		assertEquals(2, lukuRows.size());
		assertEquals("ff00ff92:1|UID1", lukuRows.get(0).substring(0, 15));
		assertEquals("ffffffff:2|UID3", lukuRows.get(1).substring(0, 15));

		// Report type 1 asks the server for today's payments; none has been made yet, so the
		// server answers "No payments today" and the table is left empty.
		select(activity.reportTypeSpinner, 1);
		TestSupport.waitUntil(() -> "No payments today".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, rows(activity.tableView, false).size());

		// Response code 0 means the server took 1000 from the 500000 it opens every new account
		// with.
		assertEquals(0, pay(1000).responseCode);
		select(activity.reportTypeSpinner, 2);
		TestSupport.waitUntil(() -> rows(activity.tableView, false).size() > 0);
		// The monthly report (type 2) and then the daily report show the same single payment:
		// vendor, count 1 and total 1000.00.
		assertEquals(Arrays.asList("1|Luku|1|1000.00"), rows(activity.tableView, false));
		select(activity.reportTypeSpinner, 1);
		TestSupport.waitUntil(() -> rows(activity.tableView, false).size() > 0);
		assertEquals(Arrays.asList("1|Luku|1|1000.00"), rows(activity.tableView, false));
		select(activity.reportTypeSpinner, 3);
		TestSupport.waitUntil(() -> rows(activity.tableView, false).size() > 0);
		List<String> deposits = rows(activity.tableView, false);
		assertEquals(1, deposits.size());
		// The only deposit is the opening 500000.00 the server records when the account is first
		// seen; the first 12 characters stop before the time-dependent date.
		assertEquals("1|500000.00|", deposits.get(0).substring(0, 12));
	}

	/** On a dense screen too, where the table's text size in pixels is well above its size in sp. */
	@Test
	@Config(qualifiers = "xhdpi")
	public void localReportListsEveryPaymentKept() {
		db.save(sample("UID1", "LUKU", 2, "Meter number", "5000", "Paid"));
		db.save(sample("UID2", "TRA", 1, "Vehicle number", "45000", "Refused"));
		LocalReportActivity activity = Robolectric.buildActivity(LocalReportActivity.class).setup().get();
		assertEquals(Arrays.asList("1|UID1|LUKU|" + DATE + "|5000|Paid", "2|UID2|TRA|" + DATE + "|45000|Refused"),
				rows(activity.reportTable, false));
		ListView list = (ListView) ((ViewGroup) activity.reportTable.getChildAt(0)).getChildAt(1);
		TextView cell = (TextView) ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0);
		// getDimension gives pixels at this screen's density and getTextSize reports pixels too,
		// so the cell must carry the resource's pixel size unchanged.
		assertEquals(activity.getResources().getDimension(R.dimen.table_text_size), cell.getTextSize(), 0.01f);
	}

	@Test
	public void paymentRecordsRoundTrip() {
		// The non-zero milliseconds check that the date is kept to the millisecond.
		Transaction kept = new Transaction("A", "LUKU", 2, new Date(1700000000123L));
		// getParams gives "name!value", so "Note!x!y=z" shows a value holding "!" and "=" is kept
		// whole, and "Ref!" shows an empty value survives.
		kept.addParam("Note", "x!y=z");
		kept.addParam("Ref", "");
		kept.addParam("Amount", "5000");
		db.save(kept);
		db.save(new Transaction("B", "TRA", 1, new Date(1700000001000L)));
		// An empty filter returns every saved payment, in the order saved.
		List<Transaction> all = db.getTransactions("");
		assertEquals(2, all.size());
		Transaction a = all.get(0), b = all.get(1);
		assertEquals(Arrays.asList("Note!x!y=z", "Ref!", "Amount!5000"), a.getParams());
		assertEquals("5000", a.getAmount());
		assertEquals(1700000000123L, a.getDate().getTime());
		assertEquals(2, a.getStatus());
		assertEquals("B", b.getTransactionId());
		assertEquals("TRA", b.getOperator());
		assertEquals(1, b.getStatus());
		assertEquals(0, b.getParams().size());
		// A payment saved without a message reads back with a null message.
		assertNull(b.getMessage());
	}
}
