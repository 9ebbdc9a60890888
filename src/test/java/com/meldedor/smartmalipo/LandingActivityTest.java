package com.meldedor.smartmalipo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class LandingActivityTest {

	@Test
	public void newDeviceShowsBothChoicesAndNewOpensRegistration() {
		LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
		assertNotNull(activity.connectButton);
		activity.newButton.performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(RegistrationActivity.class.getName(), next.getComponent().getClassName());
	}
}
