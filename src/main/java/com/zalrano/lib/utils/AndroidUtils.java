/*
 * Static helpers that share no state, each taking its context or input as an argument: package
 * info, text hashing, connectivity and bitmap drawing.
 */
package com.zalrano.lib.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AndroidUtils {

	/**
	 * The manifest's versionName, or "" when the package can not be read.
	 */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Lower-case hex of the MD5 of the UTF-8 bytes.
	 */
	public static String md5(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff turns the signed byte into 0..255, so -1 prints as "ff" instead of a
				// sign-extended value, and %02x pads 0x0a to "0a", so the 16-byte digest always
				// gives 32 characters.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must offer both MD5 and UTF-8, so these failures are rethrown
			// unchecked instead of being declared.
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * True when there is an active network and it is connected.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getSystemService can return null, and then the network counts as unavailable.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * The image with a fading mirror of its lower half 4 px below it, as the ad galleries show
	 * one. A null image gives null.
	 */
	public static Bitmap createReflectedImage(Bitmap originalImage) {
		if (originalImage == null) {
			return null;
		}
		int width = originalImage.getWidth();
		int height = originalImage.getHeight();
		Matrix matrix = new Matrix();
		matrix.preScale(1, -1);
		// Flips rows height/2 to the bottom upside down; for a 100 px tall image that is rows
		// 50–99, 50 px high.
		Bitmap reflectionImage = Bitmap.createBitmap(originalImage, 0, height / 2, width, height / 2, matrix, false);
		Bitmap bitmapWithReflection = Bitmap.createBitmap(width, (height + height / 2), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmapWithReflection);
		canvas.drawBitmap(originalImage, 0, 0, null);
		// For that 100 px image the reflection starts at y = 104 in a bitmap only 150 px tall, so
		// its last 4 rows fall outside and are cut off, and rows 100–103 stay transparent.
		canvas.drawBitmap(reflectionImage, 0, height + 4, null);
		Paint paint = new Paint();
		paint.setAntiAlias(false);
		// Alpha fades from 0x70 at the original's bottom edge to 0 at the end. DST_IN keeps
		// the reflection's pixels scaled by that alpha.
		LinearGradient shader = new LinearGradient(0, height, 0, bitmapWithReflection.getHeight() + 4, 0x70FFFFFF,
				0x00FFFFFF, Shader.TileMode.MIRROR);
		paint.setShader(shader);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		// The rectangle spans y = 100 to 154 for that image, so only the gap and the reflection
		// are faded, and the original above keeps its full alpha.
		canvas.drawRect(0, height, width, bitmapWithReflection.getHeight() + 4, paint);
		return bitmapWithReflection;
	}
}
