/*
 * Downloads an update package on a background thread from the URL passed to execute, saving it
 * into the activity's files folder. It then renames the file to an .apk, records its version and
 * path in preferences, and starts the package installer. The AsyncTask hooks only delegate:
 * onPreExecute shows a non-cancelable progress dialog, doInBackground runs downloadAndInstall,
 * onProgressUpdate rewrites the dialog message with the percent, and onPostExecute dismisses the
 * dialog and reports any stored error. Exceptions never leave the background thread; they are kept
 * in downloadError for the UI thread.
 */
package com.meldedor.smartmalipo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.meldedor.smartmalipo.c.PrefsHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

class FirmwareDownloadTask extends AsyncTask<String , String, Void>{
	final LoginActivity activity;
	ProgressDialog progressDialog;
	/**
	 * Written on the background thread and read in finishDownload on the UI thread after
	 * doInBackground returns. Null means the download and rename succeeded.
	 */
	Exception downloadError = null;

	FirmwareDownloadTask(LoginActivity ac){
		activity = ac;
	}

	private void downloadFile(String sourceURL, String targetPath)
			throws IOException {
		URL url = new URL(sourceURL);
		// Get the file properties
		URLConnection urlConnection = url.openConnection();
		urlConnection.connect();
		// getContentLength returns -1 when the server sends no length, and the percent below then
		// stays 0.
		long fileLength = urlConnection.getContentLength();

		// This will be used to access the source file
		InputStream input = new BufferedInputStream(url.openStream(), 8192);

		// This will be used to write the target file to your device
		File objFile = new File(targetPath);

		// Make sure the parent folder exists and start from an empty file
		if (!objFile.getParentFile().exists()) {
			objFile.getParentFile().mkdirs();
		}

		if (objFile.exists()) {
			objFile.delete();
		}
		objFile.createNewFile();

		OutputStream fos = new FileOutputStream(targetPath);

		// The buffer is sized to what the stream reports as available right now and is reallocated
		// on every pass, so chunk sizes follow the stream rather than a fixed size.
		byte bufferBytes[] = new byte[input.available()];
		long totalSize = 0;

		int bufferLength = 0;

		// Here you read the source file and write the target file
		while ((bufferLength = input.read(bufferBytes)) != -1) {
			totalSize += bufferLength;
			// The length is -1 when the server does not send it
			int percent = fileLength > 0 ? ((int) ((totalSize * 100) / (fileLength))) : 0;
			fos.write(bufferBytes, 0, bufferLength);
			// initialize byte array for the next 'chunk' of source file
			int ava = input.available();
			if (ava == 0) {
				// A zero-length buffer makes read return 0 without consuming anything, so at least
				// one byte is always requested.
				ava = 1;
			}
			bufferBytes = new byte[ava];

			// Again push the value of progress variable to the onProgressUpdate
			// method.
			this.publishProgress(String.format(
					activity.getString(R.string.downloading), percent + "%"));
		}

		fos.flush();
		// after completion of file transfer(or downloading) close streams
		fos.close();
		input.close();
	}

	protected void finishDownload(Void result) {

		progressDialog.dismiss();
		if (downloadError != null) {
			downloadError.printStackTrace();
			Toast.makeText(activity.getApplicationContext(), "Update error!",
					Toast.LENGTH_LONG).show();
		}

		super.onPostExecute(result);
	}

	protected void updateProgressMessage(String... progress) {
		progressDialog.setMessage(progress[0]);
	}

	protected Void downloadAndInstall(String... arg0) {
		try {

			// Kept in the app's own files folder, where no other app can replace it
			String path = activity.getFilesDir() + "/maxmalipo.crdwn";
			// Only the first argument is used, as the source URL.
			downloadFile(arg0[0], path);
			File f = new File(path);
			File n = new File(f.getParentFile().getAbsoluteFile()
					+ "/maxmalipo.apk");
			// If renameTo returns false, both files are removed and a failure is recorded, so
			// finishDownload shows the error toast.
			if (f.renameTo(n)) {
				// The installer only reads it
				n.setReadable(true, false);
				// The saved version is read from the activity's latestVersion field, so that field
				// must be set before the task runs.
				PrefsHelper.savePref(activity, "APK_VERSION",
						activity.latestVersion);
				PrefsHelper.savePref(activity, "APK_PATH",
						n.getAbsolutePath());
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(n),
						"application/vnd.android.package-archive");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(intent);
			} else {
				f.delete();
				n.delete();
				downloadError = new Exception("Failed to copy file");
			}
		} catch (Exception e) {
			downloadError = e;
		}
		return null;
	}

	@Override
	protected Void doInBackground(String... arg0) {
		return downloadAndInstall(arg0);
	}

	@Override
	protected void onPostExecute(Void result) {
		finishDownload(result);
	}

	@Override
	protected void onPreExecute() {

		progressDialog = new ProgressDialog(activity);
		// Not cancelable, so the user cannot dismiss the dialog while the download is in progress.
		progressDialog.setCancelable(false);
		// Formats the same downloading string with an empty percent, because no progress has been
		// published yet.
		progressDialog.setMessage(String.format(
				activity.getString(R.string.downloading), ""));
		progressDialog.show();
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(String... values) {
		updateProgressMessage(values);
	}

};
