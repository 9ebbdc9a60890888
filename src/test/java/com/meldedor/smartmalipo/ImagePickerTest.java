/*
 * Covers ImagePicker both with and without a camera. Robolectric reports no camera feature by
 * default, so the plain test sees the toast and an immediate finish. The second test declares the
 * feature and registers a media provider so the capture's output URI can be written. It then acts
 * as the camera: it writes a JPEG to that URI and returns RESULT_OK. The activity must answer with
 * a file path whose decoded image has the written width.
 */
package com.meldedor.smartmalipo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.android.providers.media.MediaProvider;

import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class ImagePickerTest {

	@Test
	public void noCameraShowsToastAndFinishes() {
		// No camera feature has been declared here, so the toast and finish both happen during
		// setup().
		ImagePicker activity = Robolectric.buildActivity(ImagePicker.class).setup().get();
		assertEquals("Camera not available", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void cameraStartsAndItsPhotoComesBack() throws Exception {
		// The feature must be declared before the activity is built, because the check happens
		// during setup().
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		// Without a provider for the MediaStore authority, the content resolver could not open the
		// EXTRA_OUTPUT URI.
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
		ImagePicker activity = Robolectric.buildActivity(ImagePicker.class).setup().get();
		assertNull(ShadowToast.getLatestToast());
		assertFalse(activity.isFinishing());
		ShadowActivity shadow = shadowOf(activity);
		Intent camera = shadow.getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

		// The camera writes its picture to the address it is handed.
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The test plays the camera's part and writes a 64×48 JPEG to the address in the intent.
		try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The result intent is empty because the picture was delivered through EXTRA_OUTPUT, not
		// in the result.
		shadow.receiveResult(camera, Activity.RESULT_OK, new Intent());
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		// Despite its name, the data_uri extra is used here as a file path for decodeFile.
		String path = shadow.getResultIntent().getStringExtra("data_uri");
		// A width of 64 shows that the file at the path is the image written above.
		assertEquals(64, BitmapFactory.decodeFile(path).getWidth());
		assertTrue(activity.isFinishing());
	}
}
