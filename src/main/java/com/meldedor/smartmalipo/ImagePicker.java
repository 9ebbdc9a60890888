/*
 * Checks for a camera, then has the camera app save a photo to a fixed file on external storage
 * and hands back that file's path. onCreate finishes at once if the device lacks the camera
 * feature. Otherwise start(1) reads the optional size extra, and launchCamera sends the capture
 * intent with request code 1. onActivityResult finishes on cancel, or for request 1 sets the path
 * as the result and finishes.
 */
package com.meldedor.smartmalipo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.meldedor.smartmalipo.c.AppUtils;

import java.io.File;

/*****
 * Activity that takes a photo with the camera application and returns
 * the path of the saved image in the "data_uri" extra.
 *****/
public class ImagePicker extends Activity {
   
   private Uri cameraUri, tempUri;
   /**
    * Only source 1 launches the camera; maxSize defaults to 300 and is replaced by the size extra
    * when the caller supplies one.
    */
   int maxSize = 300, source = 1;
   
   public static boolean hasCamera(Context context) {
       return context.getPackageManager().
           hasSystemFeature(PackageManager.FEATURE_CAMERA);
   }
         
   private void returnImageUri() {       
       Intent intent = new Intent();
       // The path comes from cameraUri set in launchCamera, because the camera writes to the
       // EXTRA_OUTPUT file; the returned data intent is not read.
       intent.putExtra("data_uri", cameraUri.getPath());
     
       setResult(Activity.RESULT_OK, intent);
       finish();
   }
       
   void launchCamera() {
       try {
           cameraUri = Uri.fromFile(
               new File(Environment.getExternalStorageDirectory(), "tmp_avatar1.jpg"));
           Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);            
           intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);            
           startActivityForResult(intent, 1);
           
       } catch (Exception e) {
           Toast.makeText(this, "Camera application not available", Toast.LENGTH_SHORT).show();
           finish();
       }        
   }
   
   void start(int sourceParam) {
       
       source = sourceParam;
       if (getIntent().hasExtra("size")) {
           maxSize = getIntent().getIntExtra("size", 300);
       }
       
       tempUri = Uri.fromFile(
           new File(Environment.getExternalStorageDirectory(), "tmp_avatar.jpg"));
       
       if (source == 1) {
           launchCamera();
       }
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
       // A canceled or failed capture finishes with no result intent, so the caller gets no
       // data_uri.
       if (resultCode != RESULT_OK) {
           finish();
       } else {
           switch(requestCode) {
           case 1:
               returnImageUri();
               break;
           }
           super.onActivityResult(requestCode, resultCode, data);
       }
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       if (!hasCamera(this)) {
            AppUtils.showToast(this, "Camera not available");
            finish();
       } else {
           start(1);
       }       
   }
}
