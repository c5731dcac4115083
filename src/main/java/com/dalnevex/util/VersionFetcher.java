/*
 * Reads the app's own version name and hands a downloaded apk to the system installer, both
 * through the Context given at construction.
 */
package com.dalnevex.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

/**
 * 版本信息与安装
 */
public class VersionFetcher {

	private Context context;

	public VersionFetcher(Context context) {
		this.context = context;
	}

	/**
	 * The installed versionName, or "" when the package cannot be read.
	 */
	public String getVersionName() {
		try {
			// versionName itself can be null when the manifest declares none; only a failed
			// package lookup gives "".
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * Opens the package installer on the downloaded apk.
	 */
	public void install(String apkPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)),
				"application/vnd.android.package-archive");
		// NEW_TASK lets startActivity work from a context that is not an Activity, such as the
		// application context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
