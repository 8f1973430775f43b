/*
 * Creates directory chains and loads a raw resource into a byte array. mkdir walks up the path
 * recursively and creates each missing level on the way back down, and mkFileDir passes it the
 * parent of a file path.
 */
package com.meldatra.nd.tw;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

	public static boolean mkdir(String path) {
		if (null == path || path.length() < 1)
			return false;

		File file = new File(path);

		if (file.exists())
			return true;

		if (path.lastIndexOf(File.separatorChar) == -1) {
			return file.mkdir() && file.isDirectory();
		} else {
			// For "a/b/c" this recurses to "a/b" and then to "a", so "a", "a/b" and "a/b/c" are
			// created in that order; if any level fails, the result is false.
			if (mkdir(path.substring(0, path.lastIndexOf(File.separator)))) {
				return file.mkdir() && file.isDirectory();
			}

			return false;
		}
	}

	public static boolean mkFileDir(String path) {
		if (null == path || path.length() < 1)
			return false;

		// A path with no separator has no parent directory to create, so it fails.
		if (path.lastIndexOf(File.separator) == -1)
			return false;

		return FileUtil.mkdir(path.substring(0, path
				.lastIndexOf(File.separator)));
	}

	public static byte[] getRawFile(Context context, int resID) {
		byte[] buffer = null;
		int length = 0;
		InputStream in = null;

		try {
			in = context.getResources().openRawResource(resID);
			if (in != null) {
				length = in.available();
				buffer = new byte[length];
				// End of stream gives null. On success the stream is closed here; otherwise it is
				// closed in finally.
				if (in.read(buffer, 0, length) == -1) {
					buffer = null;
				} else {
					in.close();
					in = null;
				}
			}
		} catch (FileNotFoundException e) {
			buffer = null;
			e.printStackTrace();
		} catch (IOException e) {
			buffer = null;
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			buffer = null;
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}

		return buffer;
	}
}
