/*
 * Drives the registration screen under Robolectric against a BackendServer started before each
 * test and stopped after it. fillForm types the text fields and picks the date of birth through
 * the real date dialog. It feeds two photo IDs and a signature back through the activity's own
 * result path, so the bitmaps arrive as they would from the picker screens. The tests then press
 * Register and check the outcome: the toast for the first missing item, or the next screen and the
 * saved credentials. A separate test covers the zone, region and district spinners, each of which
 * refills the next.
 */
package com.meldedor.smartmalipo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Spinner;

import com.meldedor.smartmalipo.c.PrefsHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.BackendServer;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegistrationActivityTest {
	BackendServer server;
	RegistrationActivity activity;

	@Before
	public void setUp() throws Exception {
		// startBackend also points RegistrationActivity's static URLs at this server, so it runs
		// before the activity is built.
		server = TestSupport.startBackend();
		activity = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		// Stopping the server shuts its port and worker threads, so nothing carries into the next
		// test.
		server.stop();
	}

	/** Sets a date through the field's picker, as the user does. */
	static void pickDate(View field, int year, int month, int day) {
		// Clicking the field opens a DatePickerDialog, and the latest dialog shown is taken to be
		// that one.
		field.performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker counts months from zero, so month 2 is the third month of the year.
		dialog.updateDate(year, month, day);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs whatever the button click posted to the main looper, so the field holds the new
		// date when this returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Hands a picture back as a file, the way ImagePicker and SignatureActivity return one. */
	static void handBack(RegistrationActivity activity, int imageView, String name) {
		File file = new File(activity.getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// The 640-pixel-wide source lets the first test check that the activity scales every
			// picture down to 320.
			Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			throw new AssertionError(e);
		}
		// The click makes the activity start its picker; that intent is taken and answered with
		// RESULT_OK and the file path under "data_uri", the extra the activity reads.
		activity.findViewById(imageView).performClick();
		ShadowActivity shadow = shadowOf(activity);
		Intent picker = shadow.getNextStartedActivity();
		shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("data_uri", file.getPath()));
	}

	/** Fills the whole form; photo IDs and signature handed back through the screen's own results. */
	static void fillForm(RegistrationActivity activity) {
		activity.firstNameInput.setText("Juma");
		activity.lastNameInput.setText("Said");
		activity.mobile1Input.setText("0713000222");
		pickDate(activity.dobInput, 1991, 2, 9);
		activity.cardNumberInput.setText("ID77");
		activity.address1Input.setText("Kariakoo");
		activity.salesPersonInput.setText("Neema");
		// Each picture gets its own file name, so one result never overwrites another's file.
		handBack(activity, R.id.imageViewPhotoId, "photo_id.jpg");
		handBack(activity, R.id.imageViewPhotoId2, "photo_id2.jpg");
		handBack(activity, R.id.imageViewSignature, "signature.png");
		activity.acceptCheckBox.setChecked(true);
	}

	/**
	 * The check holds only if the given error is the first one the activity's validation reaches
	 * with the form as it stands.
	 */
	void assertRefused(int error) {
		activity.findViewById(R.id.buttonRegister).performClick();
		assertEquals(activity.getString(error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void registersAndGoesOnToActivationWithCredentialsSaved() {
		fillForm(activity);
		assertEquals("1991-03-09", activity.dobInput.getText().toString());
		for (Bitmap picture : List.of(activity.photoIdBitmap, activity.photoId2Bitmap, activity.signatureBitmap)) {
			// 640 in, 320 kept: each picture is halved in width by the activity.
			assertEquals(320, picture.getWidth());
		}
		activity.findViewById(R.id.buttonRegister).performClick();
		// The register request finishes off the main thread, so the looper is pumped until the
		// next screen is started.
		TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals(ActivateActivity.class.getName(), LandingActivityTest.next(activity));
		// the request is kept in the app's own folder, not in shared storage
		assertFalse(new File(Environment.getExternalStorageDirectory(), "download/register.txt").exists());
		assertTrue(new File(activity.getFilesDir(), "download/register.txt").exists());
		// BackendServer.status makes terminal ids as "TZ" + counter + "A", which is where this
		// prefix comes from.
		assertTrue(PrefsHelper.getTerminalId(activity).startsWith("TZ"));
		assertTrue(PrefsHelper.getUserName(activity).length() > 0);
		assertTrue(PrefsHelper.getPassword(activity).length() > 0);
	}

	@Test
	public void missingFieldsAreRefusedAndTermsLinkShowsTerms() {
		// With every field empty, the first-name check is the one that fails first.
		assertRefused(R.string.errorFirst);
		fillForm(activity);
		Bitmap photo2 = activity.photoId2Bitmap;
		// Only the second photo is removed, to reach that single check; it is put back so the next
		// refusal is for the unticked box alone.
		activity.photoId2Bitmap = null;
		assertRefused(R.string.errorPhotoId2);
		activity.photoId2Bitmap = photo2;
		activity.acceptCheckBox.setChecked(false);
		assertRefused(R.string.errorAccept);

		Spanned text = (Spanned) activity.acceptCheckBox.getText();
		// The checkbox label carries a clickable span over the terms words; clicking it opens an
		// alert whose message is strTermsText.
		ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
		assertEquals("Terms and Reference", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
		link.onClick(activity.acceptCheckBox);
		assertEquals(activity.getString(R.string.strTermsText),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	/**
	 * Reads the items through the spinner's adapter in position order, so lists compare exactly.
	 */
	static List<Object> items(Spinner spinner) {
		List<Object> items = new ArrayList<>();
		for (int i = 0; i < spinner.getCount(); i++) {
			items.add(spinner.getItemAtPosition(i));
		}
		return items;
	}

	@Test
	public void spinnersCascadeFromTheRegionList() {
		assertEquals(List.of("Dar es Salaam", "Coast", "Northern", "Lake", "Central", "Highlands", "Southern",
				"Western", "Zanzibar"), items(activity.zoneSpinner));
		// Idling lets the zone listener refill the region spinner before it is read; position 2 is
		// the third zone.
		activity.zoneSpinner.setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("Arusha", "Kilimanjaro", "Manyara"), items(activity.regionSpinner));
		// The same step one level down: the region at position 2 fills the district spinner.
		activity.regionSpinner.setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("Babati", "Mbulu", "Hanang", "Kiteto", "Simanjiro"), items(activity.districtSpinner));
	}
}
