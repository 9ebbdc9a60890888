/*
 * Runs ServicesActivity against the BackendServer with a saved password. It checks that the
 * balance fetched at start reaches the title and the preferences, and that each tab moves the
 * ViewPager to its grid. A grid tap either starts PayActivity with the biller's template or
 * refuses a biller that is not offered. The options menu is tested for sharing, logging out and
 * going home. grid finds a page's fragment through the tag FragmentPagerAdapter gives it.
 */
package com.meldedor.smartmalipo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.meldedor.smartmalipo.c.PrefsHelper;
import com.meldedor.smartmalipo.objects.Biller;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.BackendServer;

@RunWith(AppTestRunner.class)
public class ServicesActivityTest {
	BackendServer server;
	ServicesActivity activity;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startBackend();
		PrefsHelper.savePassword(RuntimeEnvironment.getApplication(), "pass0001A");
		activity = Robolectric.buildActivity(ServicesActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	GridView grid(int page) {
		return ((ServiceListFragment) activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.vpPager + ":" + page)).gridView;
	}

	@Test
	public void tabsGridsAndBalanceTitle() {
		// The balance is the server's opening 500000 shown with two decimals, once the background
		// request has finished.
		TestSupport.waitUntil(() -> activity.getTitle().toString().equals("Balance: TSH 500000.00"));
		assertEquals("500000.00", PrefsHelper.getBalance(activity));

		activity.umemeTab.performClick();
		assertEquals(1, activity.viewPager.getCurrentItem());
		assertTrue(activity.umemeTab.isSelected());
		assertFalse(activity.favoritesTab.isSelected());
		GridView grid = grid(1);
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals(24, ((Biller) grid.getAdapter().getItem(1)).getType());
		// The first biller on page 1 carries templateId 1, which PayActivity receives.
		grid.performItemClick(null, 0, 0);
		Intent pay = shadowOf(activity).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(1, pay.getIntExtra("templateId", 0));

		// M-Pesa (type 7) is not offered: a toast, no screen
		activity.pesaTab.performClick();
		assertTrue(activity.pesaTab.isSelected());
		grid(5).performItemClick(null, 0, 0);
		assertEquals("This service is currently not available.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void menuSharesLogsOutAndGoesHome() {
		// RoboMenu lets the activity fill its real menu without an action bar.
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		activity.onOptionsItemSelected(menu.findItem(R.id.share));
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("com.meldedor.smartmalipo"));

		activity.onOptionsItemSelected(menu.findItem(R.id.logOut));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure to Logout?", shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Confirming the dialog finishes the activity.
		assertTrue(activity.isFinishing());

		// Robolectric still records the start even though the activity is finishing.
		activity.onOptionsItemSelected(menu.findItem(R.id.home));
		assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
