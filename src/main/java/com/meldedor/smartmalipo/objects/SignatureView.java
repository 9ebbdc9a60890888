/*
 * Hosts a SignaturePad in a vertical layout and saves what was drawn as a PNG. getSignaturePath
 * renders the pad to a bitmap, writes it to signature.png in a saved_signature folder on external
 * storage, replacing any earlier file, and returns that file's path.
 */
package com.meldedor.smartmalipo.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

public class SignatureView extends LinearLayout {
	SignaturePad pad;
	public SignatureView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		pad = new SignaturePad(this, context);
		addView(pad);
	}
	
	public String getSignaturePath() {
		return saveSignature(pad.toBitmap());
	}
	final String saveSignature(Bitmap bitmap) {
		
	    String path = Environment.getExternalStorageDirectory().toString();
	    FileOutputStream fOutputStream = null;
	    File file = new File(path + "/saved_signature" );
	    if(!file.exists())file.mkdirs();
	    
	    file = new File(path + "/saved_signature" , "signature.png");
	    if(file.exists())file.delete();
	    try {
	        fOutputStream = new FileOutputStream(file);
	        // PNG is lossless, so the quality value 90 has no effect.
	        bitmap.compress(Bitmap.CompressFormat.PNG, 90, fOutputStream);
	        fOutputStream.flush();
	        fOutputStream.close();

	        // The toast appears only when the write finished without an exception.
	        Toast.makeText(getContext(), "Signature saved.", Toast.LENGTH_LONG).show();

	    } catch (Exception e) {
	        e.printStackTrace();
	        try { if (fOutputStream != null) fOutputStream.close(); } catch (Exception ignored) { }
	    } 
	    
	    return file.getAbsolutePath();
	}
	
	public void clearSignature() {
		pad.clear();
	}

}
