/*
 * Handles the update dialog's positive button. If a previously downloaded APK recorded for the
 * latest version still exists, it launches the package installer on it; otherwise it sends a
 * version request built from an asset template with the agent id and latest version. Other buttons
 * do nothing.
 */
package com.meldedor.smartmalipo;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.meldedor.smartmalipo.c.AppUtils;
import com.meldedor.smartmalipo.c.HttpTask;
import com.meldedor.smartmalipo.c.PrefsHelper;
import com.meldedor.smartmalipo.c.RequestMethod;

import java.io.File;

class LoginUpdateDialogListener implements DialogInterface.OnClickListener {

	final LoginActivity activity;

	LoginUpdateDialogListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:

			// Install the already downloaded APK if it matches the latest version
			if (activity.latestVersion.equals(PrefsHelper.getPref(activity, "APK_VERSION"))) {
				String path = PrefsHelper.getPref(activity,"APK_PATH");
				File f = new File(path);
				if (f.exists()) {
					Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(f),"application/vnd.android.package-archive");
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					activity.startActivity(intent);
					// Leaves the switch so that no version request is sent once the installer has
					// been launched.
					break;
				}
			}

			String xml = String.format(AppUtils.readAssetText("reqVersion", activity),
							PrefsHelper.getAgentId(activity), activity.latestVersion);

			Bundle bundle = new Bundle();
			bundle.putString("xml", xml);
			// 222 is the code this request is sent with.
			activity.httpTask = new HttpTask(activity, RegistrationActivity.primaryUrl,
					bundle, 222, RequestMethod.POST_XML);
			activity.httpTask.setListener(activity);
			activity.httpTask.execute();

			break;

		default:
			break;
		}

	}

}
