/*
 * Checks the home menu. Each list position starts its screen in the order given, the help link
 * opens HelpActivity, and back asks for confirmation before the activity finishes.
 */
package com.meldedor.smartmalipo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(AppTestRunner.class)
public class HomeActivityTest {

	@Test
	public void menuEntriesHelpAndExit() {
		HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ListView menu = activity.findViewById(R.id.listViewMenu);
		// The array order must match the adapter positions; a reordered menu fails on the first
		// mismatch.
		Class<?>[] screens = { ServicesActivity.class, CustomerActivity.class, BalanceActivity.class,
				ReportDetailActivity.class, HelpdeskActivity.class, SettingsActivity.class };
		assertEquals(screens.length, menu.getAdapter().getCount());
		for (int i = 0; i < screens.length; i++) {
			menu.performItemClick(null, i, i);
			// getNextStartedActivity removes the intent, so each iteration sees only the start
			// from its own click.
			assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
		activity.findViewById(R.id.textViewHelp).performClick();
		assertEquals(HelpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// Back does not finish at once; it shows the exit confirmation.
		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.msgExit), shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the tasks posted to the main looper so the finish triggered by the button takes
		// effect before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}
}
