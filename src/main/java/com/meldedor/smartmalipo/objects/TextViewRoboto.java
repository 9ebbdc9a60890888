/*
 * A TextView that applies a Roboto typeface loaded from assets and can draw a red asterisk to mark
 * a mandatory field. The font id comes from the constructor, 0 for the plain one, or from the
 * robotoFont typeface attribute. setFont maps ids 0 to 4 to the light, medium, regular, bold and
 * condensed faces. Each face is loaded once and kept in a static field shared by all instances.
 */
package com.meldedor.smartmalipo.objects;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meldedor.smartmalipo.RobotoFontAttrs;

public class TextViewRoboto extends TextView{
	static Typeface lightTypeface = null;
	static Typeface mediumTypeface = null;
	static Typeface regularTypeface = null;
	static Typeface boldTypeface = null;
	static Typeface condensedTypeface = null;
	boolean mandatory = false;
	Paint paint = null;
	
	public TextViewRoboto(Context context) {
		super(context);
		initPaint();
		setFont(0);
	}
	public TextViewRoboto(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
		int fontId = readFontAttr(attrs);
		setFont(fontId);
		
	}
	public TextViewRoboto(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	    initPaint();
	    int fontId = readFontAttr(attrs);
	    setFont(fontId);
	}
	
	/**
	 * Returns the value of the first typeface attribute found, or 0 when the layout sets none; the
	 * TypedArray is recycled before returning.
	 */
	int readFontAttr(AttributeSet attrs) {
		int fontId = 0;
		TypedArray attrList = this.getContext().obtainStyledAttributes(attrs, RobotoFontAttrs.robotoFont);
		final int N = attrList.getIndexCount();		
		for (int i = 0; i < N; ++i) {
		    int attr = attrList.getIndex(i);
		    if(attr == RobotoFontAttrs.robotoFont_typeface) {
		    	fontId = attrList.getInt(attr, 0);
		    	break;
		    }
		}
		attrList.recycle();
		return fontId;
	}
	
	Typeface loadTypeface(String assetName, Context context) {
		Typeface face = null;
		try {
			face = Typeface.createFromAsset(context.getAssets(), assetName);
		}catch(Exception e) {
			e.printStackTrace();
		}		
		return face;
	}
	
	void initPaint() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setColor(Color.RED);
		// The asterisk size is copied from the text size at construction, so later text size
		// changes do not resize it.
		paint.setTextSize(this.getTextSize());
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		
		// The asterisk is drawn at the left edge, with its baseline one text size down.
		if(mandatory) canvas.drawText("*", 0, this.getTextSize(), paint);
	}

	public void setFont(int fontId) {
		// In the layout editor no asset is loaded and the default typeface stays.
		if (this.isInEditMode()) {
			return;
		}
		switch (fontId) {
		case 0:
			
			if(lightTypeface==null)lightTypeface = loadTypeface("font/Roboto-Light.ttf", this.getContext());
			// If loading failed, the field stays null, the view keeps its current typeface and the
			// next call tries again.
			if(lightTypeface!=null)this.setTypeface(lightTypeface);
			break;
		case 1:
			if(mediumTypeface == null)mediumTypeface = loadTypeface("font/Roboto-Medium.ttf",this.getContext());
			if(mediumTypeface!=null)this.setTypeface(mediumTypeface);
			break;
		case 2:
			if(regularTypeface == null)regularTypeface = loadTypeface("font/Roboto-Regular.ttf",this.getContext());
			if(regularTypeface!=null)this.setTypeface(regularTypeface);
			break;
		case 3:
			if(boldTypeface == null)boldTypeface = loadTypeface("font/Roboto-Bold.ttf",this.getContext());
			if(boldTypeface!=null)this.setTypeface(boldTypeface);
			break;
		case 4:
			if(condensedTypeface == null)condensedTypeface = loadTypeface("font/Roboto-Condensed.ttf",this.getContext());
			if(condensedTypeface!=null)this.setTypeface(condensedTypeface);
			break;
		default:
			break;
		}
	}

	/**
	 * The new value shows on the view's next redraw.
	 */
	public void setMandatory(boolean mandatory) {
		this.mandatory = mandatory;
	}

}
