/*
 * Launches whichever activity the manifest marks as MAIN/LAUNCHER, under Robolectric with native
 * graphics, while a BackendServer is listening. The launcher class is found through the package
 * manager rather than named in the code, so it follows the manifest. After setup() has run the
 * activity's lifecycle, print walks the decor view and echoes every visible non-empty text. The
 * same view is then drawn into a bitmap and written out as a PNG. The server is stopped in
 * finally, so a failed assertion or write never leaves its port open.
 */
package com.meldedor.smartmalipo;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stub.BackendServer;

/**
 * Starts the app as its host does: the backend stand-in on a loopback port, the app pointed at
 * it, the manifest's launcher activity launched. Prints what the screen shows and saves
 * target/screenshot.png. Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		// Started before the activity is built, so it is already listening when setup() runs the
		// activity's lifecycle.
		BackendServer server = TestSupport.startBackend();
		try {
			// setPackage limits resolution to this app's own activities; without it another
			// package's launcher could be matched first.
			Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setPackage(RuntimeEnvironment.getApplication().getPackageName());
			List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
					.queryIntentActivities(main, 0);
			// Fails here with a clear assertion if the manifest declares no launcher, rather than
			// with an IndexOutOfBoundsException from get(0).
			assertFalse(launchers.isEmpty());
			// activityInfo.name holds the class name as a string; the unchecked cast is what the
			// SuppressWarnings covers. If several activities match, the first is used.
			Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launchers.get(0).activityInfo.name);
			// The launcher intent is passed in so that getIntent() inside the activity sees the
			// same action and category as a real start.
			Activity activity = Robolectric.buildActivity(launcher, main).setup().get();
			View root = activity.getWindow().getDecorView();
			System.out.println("Backend stand-in at " + server.transactionsUrl() + " and " + server.soapHost());
			System.out.println("Screen " + launcher.getSimpleName() + " shows:");
			print(root);
			// The size comes from the layout done by setup(); a zero width or height would make
			// createBitmap throw IllegalArgumentException.
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			// A relative path, resolved against the working directory, which under Maven is the
			// project base directory.
			File file = new File("target/screenshot.png");
			try (FileOutputStream out = new FileOutputStream(file)) {
				// PNG is lossless, so the quality argument of 100 has no effect.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Screenshot saved to " + file.getAbsolutePath());
		} finally {
			server.stop();
		}
	}

	/**
	 * Depth-first and in child order. A view that is not VISIBLE is skipped together with its
	 * whole subtree. Buttons and EditTexts are printed too because they extend TextView.
	 */
	static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
