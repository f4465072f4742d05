/*
 * File and image helpers: moving files between directories, turning content URIs and path lists
 * into files, naming new photo files in app-private storage, and rewriting JPEGs in place to apply
 * EXIF rotation or a centered square crop. moveFile tries a cheap rename before a channel copy and
 * delete. The image methods decode a whole bitmap, transform it, compress it back as JPEG and
 * recycle the bitmaps they hold. The constants name the file-provider authority, storage
 * subfolders, a path list delimiter and photo filename prefixes.
 */
package com.bravotro.stringbean.utils;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class FilesUtils {

    public static final String TAG = "FilesUtils";
    public static final String AUTHORITY = "com.bravotro.stringbean.fileprovider";
    public static final String PICTURES_STRING_BEAN_TEMP = "temp";
    public static final String PICTURES_STRING_BEAN_PHOTOS = "photos";
    public static final String PATHS_DELIMITER_STRING = ",";
    public static final String PROFILE_PICTURE_PREFIX = "profile";
    public static final String INCIDENT_PHOTO_PREFIX = "IncidentPhoto";
    public static final String ASSIGNMENT_PHOTO_PREFIX = "AssignmentPhoto";
    public static final String SIGNATURE_PHOTO_PREFIX = "SignaturePhoto";


    /**
     * Treats destPath as a directory; the file keeps its own name inside it.
     */
    public static File moveFile(File fileToMove, String destPath) {
        return moveFile(fileToMove, new File(destPath));
    }

    /**
     * Moves the file to the destDir, copying it when a rename is not possible
     *
     * @param fileToMove
     * @param destDir
     * @return the file in the new location, or null on failure
     */
    public static File moveFile(File fileToMove, File destDir) {
        // Keeps the file name: moving /a/p.jpg to directory /c targets /c/p.jpg.
        File destinationFile = new File(destDir.getAbsolutePath() + File.separator + fileToMove.getName());
        // Rename can fail, for instance across filesystems or before the directory exists; such
        // cases fall through to a byte copy.
        if (fileToMove.renameTo(destinationFile))
            return destinationFile;

        FileChannel source = null;
        FileChannel destination = null;

        try {
            // A directory that is missing and cannot be created is handled like a missing file,
            // returning null.
            if (!destDir.exists() && !destDir.mkdirs())
                throw new FileNotFoundException();

            source = new FileInputStream(fileToMove).getChannel();
            destination = new FileOutputStream(new File(destDir.getAbsolutePath() + File.separator + fileToMove.getName())).getChannel();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.d(TAG, "moveFile: either the input file or the destination directory was not founds.");
            // Closes the input channel when only the output file could not be opened.
            if (source != null) {
                try {
                    source.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            return null;
        }
        try {
            // transferTo may copy fewer bytes than asked, so a short copy counts as failure and
            // the source is kept.
            long bytesTransferred = source.transferTo(0, source.size(), destination);

            if (bytesTransferred < source.size())
                return null;
        } catch (IOException e) {
            e.printStackTrace();
            Timber.e("moveFile: failed to transfer the file");
            return null;
        }

        try {
            // The source is deleted only after a full copy; a failed delete is logged but the copy
            // is still returned.
            if (!fileToMove.delete())
                Timber.e("Delete file failed");
        } finally {
            if (source != null) {
                try {
                    source.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (destination != null) {
                try {
                    destination.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return new File(destDir.getAbsolutePath() + File.separator + fileToMove.getName());
    }


    /**
     * Queries the MediaStore DATA column and returns the first row's value, or null when there is
     * no cursor, no row or no such column.
     */
    public static String getFilePathFromDataUri(Uri contentUri, ContentResolver contentResolver) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = contentResolver.query(contentUri, proj, null, null, null);
        if (cursor == null || cursor.getCount() < 1) return null;
        cursor.moveToFirst();
        int column_index = cursor.getColumnIndex(proj[0]);
        if (column_index >= 0) {
            String path = cursor.getString(column_index);
            cursor.close();
            return path;
        }
        return null;
    }



    public static List<File> getFilesForPaths(List<String> paths) {

        // Null or empty input gives a new empty list, never null; otherwise the order is kept one
        // to one.
        if (paths == null || paths.size() == 0) return new ArrayList<>();
        List<File> files = new ArrayList<>(paths.size());
        for (String path : paths)
            files.add(new File(path));
        return files;
    }

    public static List<String> getPathsForFiles(List<File> files) {
        // Same null and empty handling as getFilesForPaths, with each path made absolute.
        if (files == null || files.size() == 0) return new ArrayList<>();
        List<String> paths = new ArrayList<>(files.size());
        for (File file : files)
            paths.add(file.getAbsolutePath());
        return paths;
    }

    /**
     * Create file with current timestamp name
     */
    public static File getFile(Context context, String dirName, String photoTypePrefix) {
        // Builds a path under the app's private files directory, creating the folder but not the
        // file itself.
        File dir = new File(context.getFilesDir(), dirName);
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, "failed to create directory");
            return null;
        }
        // Create an image file name

        @SuppressLint("SimpleDateFormat") String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        // The name is the prefix, a seconds-level timestamp and .jpg, so two calls with the same
        // prefix in one second return the same file.
        String imageFileName = photoTypePrefix + timeStamp + ".jpg";
        return new File(dir, imageFileName);
    }

    public static void fixImageOrientation(Context context, Uri photoUri, int quality) throws IOException {

        // The URI's path is appended to the files directory, so it must name a location inside it.
        File photo = new File(context.getFilesDir(), photoUri.getPath());
        fixImageOrientation(photo, quality);
    }

    /**
     * quality is the JPEG quality, 0 to 100, used only when the photo is rewritten.
     */
    public static void fixImageOrientation(File photo, int quality) throws IOException {

        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        // Decodes at full size, so a rewritten photo keeps its resolution.
        bmOptions.inSampleSize = 1;
        Bitmap photoBitMap = BitmapFactory.decodeFile(photo.getAbsolutePath(), bmOptions);
        ExifInterface exif = new ExifInterface(photo.getAbsolutePath());
        Log.d("EXIF value", String.valueOf(exif.getAttribute(ExifInterface.TAG_ORIENTATION)));
        // Any orientation value other than 0 triggers a rewrite, including values with no rotation
        // case below, which are re-encoded unrotated.
        if (exif.getAttribute(ExifInterface.TAG_ORIENTATION) != null
                && !exif.getAttribute(ExifInterface.TAG_ORIENTATION).equalsIgnoreCase("0")) {
            // EXIF values 6, 8 and 3 are turned into rotations of 90, 270 and 180 degrees.
            if (exif.getAttribute(ExifInterface.TAG_ORIENTATION).equalsIgnoreCase("6")) {
                photoBitMap = TransformationUtils.rotateImage(photoBitMap, 90);
            } else if (exif.getAttribute(ExifInterface.TAG_ORIENTATION).equalsIgnoreCase("8")) {
                photoBitMap = TransformationUtils.rotateImage(photoBitMap, 270);
            } else if (exif.getAttribute(ExifInterface.TAG_ORIENTATION).equalsIgnoreCase("3")) {
                photoBitMap = TransformationUtils.rotateImage(photoBitMap, 180);
            }
            // Overwrites the photo; Bitmap.compress writes no EXIF tags, so the rewritten file
            // carries no orientation to apply again.
            FileOutputStream out = new FileOutputStream(photo);
            photoBitMap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.close();
        }
        // Frees the final bitmap's pixels; the file on disk is the only lasting result.
        photoBitMap.recycle();
    }

    /**
     * Crops the image at path to a centered square and writes it as a quality 100 JPEG into
     * croppedFile, or over the source when croppedFile is null, returning the file that holds the
     * result.
     */
    public static File cropImageToSquare(String path, File croppedFile) {
        File file = new File(path);
        try {

            FileInputStream fis = new FileInputStream(file);
            Bitmap b = BitmapFactory.decodeStream(fis);
            fis.close();
            // An undecodable image leaves everything untouched and returns the source file.
            if (b == null)
                return file;

            if (croppedFile != null)
                file = croppedFile;

            int w = b.getWidth();
            int h = b.getHeight();

            boolean isLandScape = w > h ? true : false;
            Bitmap cropedBitmap;

            // Landscape keeps the middle h×h block, so 4000×3000 gives x offset 500 and a
            // 3000×3000 crop; portrait keeps the middle w×w block.
            if (isLandScape)
                cropedBitmap = Bitmap.createBitmap(b, (w - h) / 2, 0, h, h);
            else
                cropedBitmap = Bitmap.createBitmap(b, 0, (h - w) / 2, w, w);

            b.recycle();
            // For a square image the crop covers the whole bitmap and createBitmap can return the
            // same object, so nothing is written and the source path is returned even when
            // croppedFile was given.
            if (b == cropedBitmap)
                return new File(path);

            FileOutputStream fout = new FileOutputStream(file);
            cropedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
            fout.close();

            cropedBitmap.recycle();
        } catch (IOException e) {
            // A read or write error is only logged; the target file is still returned and may be
            // partial or missing.
            Timber.w(e, "file %s was not cropped", file);
        }
        return file;
    }
}
