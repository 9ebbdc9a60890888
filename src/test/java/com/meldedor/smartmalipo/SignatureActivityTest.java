/*
 * Draws one stroke on SignatureActivity's pad with three synthetic touch events and checks the
 * bounds of what the pad draws, using a Canvas that records drawPath. It then presses Done,
 * expecting RESULT_OK and a PNG file whose path comes back under "data_uri", the extra
 * RegistrationActivity reads. Finally it presses Clear, expecting an empty pad.
 */
package com.meldedor.smartmalipo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

@RunWith(AppTestRunner.class)
public class SignatureActivityTest {

	/** The bounds of the strokes the pad draws. */
	static RectF drawnBounds(View pad) {
		RectF bounds = new RectF();
		// Nothing is really painted, so a 1x1 bitmap is enough; only the bounds of the last path
		// drawn are kept.
		pad.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawPath(Path path, Paint paint) {
				path.computeBounds(bounds, true);
			}
		});
		return bounds;
	}

	@Test
	public void drawnSignatureIsSavedAndClearEmptiesThePad() throws Exception {
		SignatureActivity activity = Robolectric.buildActivity(SignatureActivity.class).setup().get();
		// The drawing view is the first child of signatureView.
		View pad = activity.signatureView.getChildAt(0);
		int[][] stroke = { { MotionEvent.ACTION_DOWN, 20, 20 }, { MotionEvent.ACTION_MOVE, 120, 80 },
				{ MotionEvent.ACTION_UP, 200, 40 } };
		for (int[] e : stroke) {
			// obtain(downTime, eventTime, action, x, y, metaState): the times are 0 and only the
			// action and position matter.
			pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], e[1], e[2], 0));
		}
		// Across the three points x runs from 20 to 200 and y from 20 to 80.
		assertEquals(new RectF(20, 20, 200, 80), drawnBounds(pad));

		ShadowActivity shadow = shadowOf(activity);
		shadow.clickMenuItem(R.id.done);
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		File saved = new File(shadow.getResultIntent().getStringExtra("data_uri"));
		// a PNG file, as its name says
		assertArrayEquals(new byte[] { (byte) 0x89, 'P', 'N', 'G' }, Arrays.copyOf(Files.readAllBytes(saved.toPath()), 4));

		shadow.clickMenuItem(R.id.clear);
		// After Clear, either no path is drawn, leaving the new RectF empty, or the path drawn has
		// empty bounds; both pass.
		assertTrue(drawnBounds(pad).isEmpty());
	}
}
