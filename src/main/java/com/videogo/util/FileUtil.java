/*
 * Small file helpers that treat a null or empty path as no file.
 */
package com.videogo.util;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

import unnamed.Logger;

public final class FileUtil {

	private String externalRoot;
	
	public FileUtil() {
		externalRoot = Environment.getExternalStorageDirectory() + "/";
	}

	public static boolean isEmptyFile(String path) {

		if (TextUtils.isEmpty(path)) {
			return true;
		}

		File file = new File(path);
		// A missing file and a zero-length file both count as empty.
		if (!file.exists() || 0 == file.length()) {
			return true;
		} else {
			return false;
		}
	}

	public static void deleteFile(String path) {
		if (TextUtils.isEmpty(path)) {
			return;
		}

		File file = new File(path);
		try {
			if (file.exists()) {
				// When immediate deletion fails, deletion is scheduled for when the VM exits.
				if (!file.delete()) {
					file.deleteOnExit();

				}
			}
		} catch (Exception e) {
			Logger.error("FileUtil", "deleteFile error", e);
		}
	}

}
