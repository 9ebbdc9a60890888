/*
 * Checks ActivateActivity as the test fills its fields. The shown code must equal getDeviceId,
 * typed keys must not change it, and the copy icon must put it on the clipboard. Activation must
 * then be refused for a missing key, then a missing retailer code, then a key that does not
 * verify.
 */
package com.meldedor.smartmalipo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.view.KeyEvent;

import com.meldedor.smartmalipo.c.PrefsHelper;
import com.meldedor.smartmalipo.security.DeviceIdHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class ActivateActivityTest {
	ActivateActivity activity;

	/**
	 * Clicks Activate and compares the newest toast with the given string resource, so each call
	 * checks the error for the inputs set so far.
	 */
	void assertRefused(int error) {
		activity.findViewById(R.id.buttonActivate).performClick();
		assertEquals(activity.getString(error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deviceCodeIsShownAndCopiedAndBadInputRefused() throws Exception {
		activity = Robolectric.buildActivity(ActivateActivity.class).setup().get();
		String code = activity.activationCodeField.getText().toString();
		assertEquals(DeviceIdHelper.getDeviceId(activity), code);
		activity.activationCodeField.requestFocus();
		activity.activationCodeField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_X));
		assertEquals(code, activity.activationCodeField.getText().toString());
		activity.findViewById(R.id.imageViewCopy).performClick();
		ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
		assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

		assertRefused(R.string.errorActivationKey);
		activity.activationKeyField.setText("MEUCIQDx3kfW0aS1uYgM2pQ7vN8rT4yZ6cB9eH5jL0oK1wX2sA==");
		assertRefused(R.string.errorRetailerCode);
		activity.retailerIdField.setText("RC0001");
		// With both fields filled, the signature check is the only refusal left; the activated
		// flag must stay false and no next activity may be started.
		assertRefused(R.string.errorInvalidKey);
		assertFalse(PrefsHelper.isActivated(activity));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
