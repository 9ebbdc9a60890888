/*
 * Drives the biller lookup. The services grid opens the search screen for the chosen service,
 * whose form holds one field per parameter. A filled field sends a lookup, and its outcome arrives
 * on PayResultActivity. resultOf builds that result screen from the intent the caller started and
 * flattens its status message and label/value rows into one string. HelpdeskActivityTest uses it
 * too, so its output format is shared.
 */
package com.meldedor.smartmalipo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.meldedor.smartmalipo.c.PrefsHelper;
import com.meldedor.smartmalipo.objects.FormField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.BackendServer;

@RunWith(AppTestRunner.class)
public class CustomerActivityTest {
	BackendServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startBackend();
		// Saved before any screen is built, since the screens read it from preferences.
		PrefsHelper.savePassword(RuntimeEnvironment.getApplication(), "pass0001A");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Starts the result screen the activity asked for and returns its status message and info rows. */
	static String resultOf(android.app.Activity activity) {
		// The lookup ends asynchronously, so this waits until a start has been queued.
		TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		// getNextStartedActivity removes the intent it returns, so a second lookup on the same
		// screen is matched against its own result and not the first.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(PayResultActivity.class.getName(), next.getComponent().getClassName());
		PayResultActivity result = Robolectric.buildActivity(PayResultActivity.class, next).setup().get();
		// Example output: a message followed by "|Label=Info" for each row, e.g. "Found
		// …|Tariff=Domestic"; with no rows it is only the message.
		StringBuilder sb = new StringBuilder(((TextView) result.findViewById(R.id.textViewStatusMsg)).getText());
		for (int i = 0; i < result.infoContainer.getChildCount(); i++) {
			ViewGroup row = (ViewGroup) result.infoContainer.getChildAt(i);
			sb.append('|').append(((TextView) row.findViewById(R.id.textViewLabel)).getText())
					.append('=').append(((TextView) row.findViewById(R.id.textViewInfo)).getText());
		}
		return sb.toString();
	}

	@Test
	public void billerLookupShowsCustomerOrServerMessage() {
		CustomerActivity grid = Robolectric.buildActivity(CustomerActivity.class).setup().get();
		GridView gridView = grid.findViewById(R.id.gridViewServices);
		// The grid holds ten services; position 0 is the one whose single parameter is the meter
		// number.
		assertEquals(10, gridView.getAdapter().getCount());
		gridView.performItemClick(null, 0, 0);
		Intent next = shadowOf(grid).getNextStartedActivity();
		SearchCustomerActivity search = Robolectric.buildActivity(SearchCustomerActivity.class, next).setup().get();
		ViewGroup params = search.findViewById(R.id.linearLayoutParams);
		assertEquals(1, params.getChildCount());
		FormField meter = (FormField) params.getChildAt(0);
		assertEquals("Meter number", meter.getTitle());

		// An empty field is refused locally with a toast, and no result screen is started.
		search.findViewById(R.id.buttonGetInfo).performClick();
		assertEquals("Please enter Meter number", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(search).peekNextStartedActivity());

		meter.setText("04123456789");
		search.findViewById(R.id.buttonGetInfo).performClick();
		assertEquals("Found Luku 04123456789|Current Balance=500000.00|Customer Name=Juma Hassan"
				+ "|Meter Number=04123456789|Tariff=Domestic", resultOf(search));

		// An unknown reference still reaches the result screen, carrying the server's message and
		// no info rows.
		meter.setText("999");
		search.findViewById(R.id.buttonGetInfo).performClick();
		assertEquals("No Luku customer or bill with reference 999", resultOf(search));
	}
}
