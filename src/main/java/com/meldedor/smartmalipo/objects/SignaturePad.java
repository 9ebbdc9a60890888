/*
 * Records touch input into one Path and redraws it after each event, so the whole signature is one
 * path that clear empties and toBitmap renders.
 */
package com.meldedor.smartmalipo.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

/**
 * The drawing pad of SignatureView: black strokes following the finger on white.
 */
class SignaturePad extends View {
	final Path path = new Path();
	final Paint paint = new Paint();

	SignaturePad(SignatureView parent, Context context) {
		super(context);
		paint.setAntiAlias(true);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		// The stroke width is 4 dp converted to pixels, e.g. 8 px at density 2.
		paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.WHITE);
		canvas.drawPath(path, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A down event starts a new stroke at the touch point. Every other action, move and up
		// included, extends the stroke with a straight segment, so separate strokes stay unjoined.
		// Returning true keeps the rest of the gesture coming to this view.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			path.moveTo(event.getX(), event.getY());
		} else {
			path.lineTo(event.getX(), event.getY());
		}
		invalidate();
		return true;
	}

	/**
	 * The pad as drawn now, at its laid-out size.
	 */
	Bitmap toBitmap() {
		// The view must already be laid out, because a zero width or height makes createBitmap
		// throw. draw goes through onDraw, so the white background is included in the bitmap.
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		draw(new Canvas(bitmap));
		return bitmap;
	}

	void clear() {
		path.reset();
		invalidate();
	}
}
