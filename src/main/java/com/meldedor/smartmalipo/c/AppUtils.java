/*
 * Static helpers shared across the app: dp-to-pixel scaling, decoding an image at a reduced sample
 * size, Base64 JPEG encoding, styling a link inside spanned text, reading an asset as text,
 * writing a text file, showing toasts and hiding the keyboard. Image loading goes from
 * decodeScaledUri to decodeScaledFile, which calls calculateInSampleSize between its two decode
 * passes. The density scale and the last shown toast are static state shared by every caller.
 */
package com.meldedor.smartmalipo.c;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Base64;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;

public class AppUtils {
	/**
	 * Starts at 0, so toPixels returns 0 until a caller sets the screen density.
	 */
	public static float density;
	/**
	 * Scales a dp value by density and rounds it, e.g. density 1.5 turns 10 into 15.
	 */
	public static int toPixels(int value) {
		return Math.round(value*density);
	}
	
	/**
	 * Remembers the toast that showToast last showed, so the next call can cancel it instead of
	 * queueing behind it.
	 */
	static Toast lastToast = null;
	
	/**
	 * Each side of the bounds in options is divided by its requested size and rounded, and the
	 * smaller ratio is used. For an image 1000 high and 3000 wide with a 500 by 500 request the
	 * ratios are 2 and 6, so 2 is returned; an image no larger than the request gives 1.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
	    // Raw height and width of image
	    final int height = options.outHeight;
	    final int width = options.outWidth;
	    
	    int inSampleSize = 1;

	    if (height > reqHeight || width > reqWidth) {

	        inSampleSize = Math.round((float) height / (float) reqHeight);	        
	        final int widthSample = Math.round((float) width / (float) reqWidth);
	        
	        inSampleSize = inSampleSize < widthSample ? inSampleSize : widthSample;
	        	        
	    }
	    return inSampleSize;
	}
	
	public static Bitmap decodeScaledUri(Context context, String realPath, int reqWidth, int reqHeight) throws FileNotFoundException {
		// A content URI is first turned into a file path by reading the MediaStore DATA column of
		// its first row.
		if(realPath.startsWith("content:")) {
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			Cursor cursor = context.getContentResolver().query(Uri.parse(realPath), filePathColumn, null, null, null);
			cursor.moveToFirst();
			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			String picturePath = cursor.getString(columnIndex);
			cursor.close();
			realPath = picturePath;
		}
		return decodeScaledFile(realPath,reqWidth,reqHeight);
	}
	
	public static Bitmap decodeScaledFile(String realPath, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
	    // The first pass only fills outWidth and outHeight; the flag must be cleared again before
	    // the second pass, or no pixels would be decoded.
	    options.inJustDecodeBounds = true;
	    // Calculate inSampleSize
	    BitmapFactory.decodeFile(realPath, options);
	    options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
	    options.inJustDecodeBounds = false;
	    return BitmapFactory.decodeFile(realPath, options);
	}
	
	public static SpannableString applyLinkStyle(SpannableString text, ClickableSpan clickableSpan, String link) {
		// Only the first occurrence of link gets the spans, and the text is assumed to contain it.
		int i1 = text.toString().indexOf(link);
		int i2 = i1+link.length();
		
		text.setSpan(clickableSpan, i1, i2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		text.setSpan(new ForegroundColorSpan(Color.parseColor("#444444")), i1, i2, 0);
		text.setSpan(new StyleSpan(Typeface.BOLD), i1, i2, 0);
		text.setSpan(new UnderlineSpan(), i1, i2, 0);	
		
		return text;
	}
	
	public static String getVersionLabel(Context context) {
		String versionLabel = "";
		
		  PackageInfo pinfo;
		try {
			pinfo = context.getPackageManager().getPackageInfo(context.getPackageName() ,0);
			// A versionName of 1.2 gives v_1.2; if the package is not found, the empty string is
			// kept.
			versionLabel = "v_"+pinfo.versionName;
			
		} catch (PackageManager.NameNotFoundException e) {
			
		}
		
		return versionLabel;
	}
	
	public static String bitmapToBase64(Bitmap bitmap) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// The bitmap is encoded at full JPEG quality, and Base64.DEFAULT wraps the output across
		// lines.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		byte[] byteArray = stream .toByteArray();
		
		return Base64.encodeToString(byteArray, Base64.DEFAULT);
	}
	
	public static String readAssetText(String asset, Context context) {
		String text = "";
		AssetManager manager = context.getResources().getAssets();
		
		try {
			InputStream file = manager.open(asset);
			if (file != null) {
				// The buffer is sized from available() and filled by one read; if an IOException
				// is thrown, the empty string is returned.
				int size = file.available();
				byte[] buffer = new byte[size];
				file.read(buffer);
				file.close();
				text = new String(buffer);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return text;
	}
	
	public static void showToast(Context context, int resourceId) {
		showToast(context,context.getString(resourceId));
	}
	
	public static void showToast(Context context, String text) {
		// A null message shows a fallback text instead of failing.
		if(text == null) text = "Unknown error";
		if(lastToast!=null) {
			lastToast.cancel();
		}
		lastToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		lastToast.show();
	}
	
	public static void saveTextToDownloads(Context context, String text, String fileName) {
		// Writes into "download" under the app's own files folder, which other apps cannot read. A
		// file with the same name is overwritten.
		File downloadFolder = new File(context.getFilesDir(), "download");
		downloadFolder.mkdirs();
		
		File logFile = new File(downloadFolder, fileName);
		
		try {
			FileOutputStream outputStream = new FileOutputStream(logFile);
			PrintWriter writer = new PrintWriter(outputStream);
			writer.print(text);
			writer.flush();
			writer.close();
			outputStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static void hideKeyboard(Context context) {
		// The context is cast to Activity, and nothing happens when it is null or no view has
		// focus.
		if (context != null && ((Activity) context).getCurrentFocus() != null)
			((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(((Activity) context)
					.getCurrentFocus().getWindowToken(), 0);
	}
}
