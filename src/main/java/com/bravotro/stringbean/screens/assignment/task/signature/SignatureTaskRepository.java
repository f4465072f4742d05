/*
 * Writes a signature bitmap as a JPEG to a file from FilesUtils.getFile under "photos" and returns
 * that file. If the path cannot be obtained, or opening or compressing fails, the caller gets an
 * IOException instead of a File.
 */
package com.bravotro.stringbean.screens.assignment.task.signature;

import android.content.Context;
import android.graphics.Bitmap;

import com.bravotro.stringbean.utils.FilesUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import timber.log.Timber;

public class SignatureTaskRepository implements SignatureTaskContract.Repository{


	public static final String SAVE_SIGNATURE_IMAGE_ERROR_MESSAGE = "Failed saving the signature image";
	public static final String MAKE_FILEPATH_ERROR_MESSAGE = "Failed to make the path for the file to be saved";


	/**
	 * Public utility methods
	 */
	public static File saveSignatureFile(Context context, Bitmap bitmapSignature) throws IOException {
		File mediaFile = FilesUtils.getFile(context, "photos", "SignaturePhoto");

		//if the file path could not be made, raise an exception
		if (mediaFile == null) {
			throw new IOException(MAKE_FILEPATH_ERROR_MESSAGE);
		}

		// success becomes true only after compress returns, so it stays false if a
		// FileNotFoundException or RuntimeException is caught.
		boolean success = false;
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(mediaFile);
	        //compress the bitmap into jpeg stream at the max. quality supported
			bitmapSignature.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			Timber.d("saved signature image file at: %s", mediaFile.getPath());
			success = true;
		} catch (FileNotFoundException | RuntimeException e) {
			e.printStackTrace();
		} finally {
			// A failure while closing is only printed and does not reset success, so the file is
			// still returned.
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		if(!success) {
			// This turns the caught open or compress failures into one IOException that carries a
			// fixed message.
			throw new IOException(SAVE_SIGNATURE_IMAGE_ERROR_MESSAGE);
		}

		return mediaFile;
	}


}
