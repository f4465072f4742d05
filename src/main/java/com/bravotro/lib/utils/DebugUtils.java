package com.bravotro.lib.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Set;

public class DebugUtils {
	
	
	/**
	 * Renders each key as "key : value (class)" on its own line between braces; a null bundle
	 * gives an empty string.
	 */
	public static String bundle2String(Bundle bundle) {
		// Null check
		if (bundle == null)
			return "";

		// Capacity is only a size hint of about 100 characters per entry, so longer values just
		// grow the builder.
		StringBuilder sb = new StringBuilder(bundle.size() * 100);
		sb.append('{');  // Start object
		sb.append('\n');
		Set<String> keySet = bundle.keySet(); // Get all keys
		for (String key : keySet) {
			Object value = bundle.get(key);
			// Null values print "<null>" for both the value and its class, so a missing value and
			// a null entry look the same.
			sb.append(String.format("%s : %s (%s)\n", key, value!=null? value.toString(): "<null>",
					value!=null? value.getClass().getName(): "<null>"));
		}

		sb.append('}');  // End object

		return sb.toString();
	}
	
	/**
	 * Returns the Base64-encoded SHA hash of the last signing certificate of the given package,
	 * or null if the package or the digest algorithm is not available.
	 */
	public static String getDebugKey(Context c, String packageName) {
		// Stays null when the package reports no signatures.
		String keyHash = null;
		try {
			PackageInfo info = c.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			// Each pass overwrites keyHash, so only the last signature's hash is returned.
			for (Signature signature : info.signatures) {
				// A fresh digest per signature keeps one certificate's bytes from mixing into the
				// next hash.
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				// Base64.DEFAULT appends a trailing newline to the result.
				keyHash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
			}
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		} catch (NoSuchAlgorithmException e) {
			return null;
		}

		return keyHash;
	}
}
