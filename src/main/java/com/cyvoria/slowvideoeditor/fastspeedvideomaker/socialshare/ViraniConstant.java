/*
 * Static helpers for storage folders, file deletion, date strings, random numbers, connectivity,
 * store links, bitmap overlay, rotation and scaling, saving to the media store, and one shared
 * loading dialog. The static dialog field links showLoader, which replaces any open dialog and
 * stores the new one, with dismissLoader, which closes whatever is stored. saveVideoFile checks
 * permission through ViraniShare and then runs the nested task. The task copies the file,
 * registers it through saveVideoToGallery and closes the loader.
 */
package com.cyvoria.slowvideoeditor.fastspeedvideomaker.socialshare;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

public class ViraniConstant {

    /**
     * The single tracked loader dialog; it still refers to the last dialog shown after that dialog
     * is dismissed.
     */
    public static Dialog dialog;

    /**
     * Returns false only when nothing exists at path; otherwise it calls delete and returns true.
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        file.delete();
        return true;
    }

    public static void dismissLoader() {
        Dialog loaderDialog = dialog;
        if (loaderDialog != null) {
            loaderDialog.dismiss();
        }
    }

    /**
     * Builds the external storage root plus a slash plus folderName, so "Videos" gives
     * <root>/Videos. It creates the folder and any missing parents before returning it.
     */
    public static File getAppFolderPath(String folderName) {
        String path = Environment.getExternalStorageDirectory().getPath();
        StringBuilder sb = new StringBuilder();
        sb.append(path);
        sb.append("/");
        sb.append(folderName);
        File file = new File(sb.toString());
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Same as getAppFolderPath but puts a dot before folderName, so "cache" gives <root>/.cache, a
     * name that file listings usually hide.
     */
    public static File getAppHiddenFolderPath(String folderName) {
        String path = Environment.getExternalStorageDirectory().getPath();
        StringBuilder sb = new StringBuilder();
        sb.append(path);
        sb.append("/.");
        sb.append(folderName);
        File file = new File(sb.toString());
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Formats today as two-digit day, two-digit month and four-digit year joined by dashes, using
     * the default locale and time zone.
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat("dd-MM-yyyy").format(Calendar.getInstance().getTime());
    }

    /**
     * This getter and the nine ad-ID getters after it each return their argument unchanged.
     */
    public static String getFacebookBannerID(String id) {
        return id;
    }

    public static String getFacebookFullscreenID(String id) {
        return id;
    }

    public static String getFacebookNativeBannerID(String id) {
        return id;
    }

    public static String getFacebookNativeID(String id) {
        return id;
    }

    public static String getFacebookVideoID(String id) {
        return id;
    }

    public static String getGoogleAppID(String id) {
        return id;
    }

    public static String getGoogleBannerID(String id) {
        return id;
    }

    public static String getGoogleFullscreenID(String id) {
        return id;
    }

    public static String getGoogleNativeID(String id) {
        return id;
    }

    public static String getGoogleVideoID(String id) {
        return id;
    }

    /**
     * Returns a value from 0 to bound minus one, so bound 3 yields 0, 1 or 2. Random.nextInt
     * throws IllegalArgumentException when bound is zero or negative.
     */
    public static int getRandomNumber(int bound) {
        return new Random().nextInt(bound);
    }

    public static String getTommorowDate() {
        Calendar instance = Calendar.getInstance();
        // Adding one day rolls over month and year ends.
        instance.add(Calendar.DAY_OF_YEAR, 1);
        return new SimpleDateFormat("dd-MM-yyyy").format(instance.getTime());
    }

    public static boolean isConnected(Activity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    /**
     * Opens url in a new task with any app that handles ACTION_VIEW. When no app can handle it, a
     * toast is shown instead of throwing.
     */
    public static void moreApp(Activity activity, String url) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "Unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Draws bitmap and then topBitmap at the top-left of a new bitmap with bitmap's size and
     * config. Any part of topBitmap beyond those bounds is clipped, and neither input is changed.
     */
    public static Bitmap overlay(Bitmap bitmap, Bitmap topBitmap) {
        Bitmap copy = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(copy);
        canvas.drawBitmap(bitmap, new Matrix(), null);
        canvas.drawBitmap(topBitmap, new Matrix(), null);
        return copy;
    }

    /**
     * Like the two-argument overlay, but always ARGB_8888 and with topBitmap drawn at the given
     * alpha, from 0 (invisible) to 255 (opaque).
     */
    public static Bitmap overlay(Bitmap bitmap, Bitmap topBitmap, int alpha) {
        Bitmap copy = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(copy);
        canvas.drawBitmap(bitmap, 0, 0, null);
        Paint paint = new Paint();
        paint.setAlpha(alpha);
        canvas.drawBitmap(topBitmap, 0, 0, paint);
        return copy;
    }

    /**
     * Opens the Play Store listing for packageName, limited to the store app by setPackage. No
     * catch is present, so an ActivityNotFoundException reaches the caller.
     */
    public static void rateApp(Activity activity, String packageName) {
        Intent intent = new Intent("android.intent.action.VIEW");
        StringBuilder sb = new StringBuilder();
        sb.append("https://play.google.com/store/apps/details?id=");
        sb.append(packageName);
        intent.setData(Uri.parse(sb.toString()));
        intent.setPackage("com.android.vending");
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        activity.startActivity(intent);
    }

    /**
     * Rotates about the origin, and Bitmap.createBitmap computes the new bounds, so a 90-degree
     * turn of a 400x300 bitmap gives 300x400. Filtering is on for smoother edges.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Turns bitmap upright using the EXIF orientation of the file at path, which should be the
     * file it was decoded from. Only the 90, 180 and 270 rotation tags cause a turn. Any other
     * tag, or unreadable EXIF, returns the bitmap as given.
     */
    public static Bitmap rotatedExifBitmap(String path, Bitmap bitmap) {
        // This starting text is logged only in the 270 branch, because every other branch
        // overwrites it first.
        String message = "Rotated 270 degrees";
        String tag = "ImageUtils";
        Log.d(tag, "Load EXIF");
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                bitmap = rotateBitmap(bitmap, 180.0f);
                message = "Rotated 180 degrees";
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                bitmap = rotateBitmap(bitmap, 90.0f);
                message = "Rotated 90 degrees";
            } else if (orientation != ExifInterface.ORIENTATION_ROTATE_270) {
                message = "Rotated 0 degrees";
            } else {
                bitmap = rotateBitmap(bitmap, 270.0f);
            }
            Log.d(tag, message);
        } catch (IOException e) {
            e.printStackTrace();
            Log.d(tag, "Failed to load EXIF");
        }
        return bitmap;
    }

    /**
     * Writes bitmap as JPEG at quality 90 to folderPath/IMG_<current millis>.jpg, creating the
     * folder if needed. It then inserts the image into MediaStore and shows a toast. Any exception
     * is printed and the toast is skipped.
     */
    public static void saveImage(String folderPath, Bitmap bitmap, Activity activity) {
        File file = new File(folderPath);
        file.mkdirs();
        StringBuilder sb = new StringBuilder();
        sb.append("IMG_");
        sb.append(System.currentTimeMillis());
        sb.append(".jpg");
        String fileName = sb.toString();
        File imageFile = new File(file, fileName);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            MediaStore.Images.Media.insertImage(activity.getContentResolver(), imageFile.getPath(), fileName, "description");
            Toast.makeText(activity, "Saved.", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the copy task only when ViraniShare.isPermissionGranted returns true; otherwise
     * nothing happens. doInBackground does not read the empty string argument.
     */
    public static void saveVideoFile(Activity activity, String videoPath, String savedPath) {
        if (ViraniShare.isPermissionGranted(activity)) {
            new saveVideoFile(activity, videoPath, savedPath).execute(new String[]{""});
        }
    }

    /**
     * Inserts a row for file into the external video table using raw MediaStore column names.
     * bucket_id is the hash of the lowercased full path, and bucket_display_name is the lowercased
     * file name, so Clip.mp4 is shown as clip.mp4.
     */
    public static void saveVideoToGallery(Activity activity, File file) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("title", file.getName());
        contentValues.put("description", "video");
        contentValues.put("_data", file.getPath());
        contentValues.put("mime_type", "video/mp4");
        contentValues.put("datetaken", Long.valueOf(System.currentTimeMillis()));
        contentValues.put("bucket_id", Integer.valueOf(file.getPath().toLowerCase(Locale.US).hashCode()));
        contentValues.put("bucket_display_name", file.getName().toLowerCase(Locale.US));
        contentValues.put("_data", file.getPath());
        activity.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
    }

    /**
     * Scales by the larger ratio so the image covers the target, then centers it and lets the
     * canvas clip the overflow. For 400x200 into 100x100 the ratios are 0.25 and 0.5, so the scale
     * is 0.5. That gives 200x100 drawn from left -50, trimming 50 pixels on each side. A matching
     * size returns the same object, not a copy.
     */
    public static Bitmap scaleCenterCrop(Bitmap bitmap, int newWidth, int newHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width == newWidth && height == newHeight) {
            return bitmap;
        }
        float max = Math.max(((float) newWidth) / ((float) width), ((float) newHeight) / ((float) height));
        float scaledWidth = width * max;
        float scaledHeight = height * max;
        float left = (newWidth - scaledWidth) / 2.0f;
        float top = (newHeight - scaledHeight) / 2.0f;
        RectF rectF = new RectF(left, top, scaledWidth + left, scaledHeight + top);
        Bitmap copy = Bitmap.createBitmap(newWidth, newHeight, bitmap.getConfig());
        new Canvas(copy).drawBitmap(bitmap, null, rectF, null);
        return copy;
    }

    /**
     * Scales by the smaller ratio so both sides fit within maxSize with the aspect ratio kept. For
     * example, 1000x500 with maxSize 200 gives min(0.2, 0.4) = 0.2, so 200x100. A bitmap smaller
     * than maxSize is scaled up.
     */
    public static Bitmap scaleDown(Bitmap bitmap, float maxSize, boolean filter) {
        float min = Math.min(maxSize / bitmap.getWidth(), maxSize / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * min),
                Math.round(min * bitmap.getHeight()), filter);
    }

    /**
     * Shows an indeterminate spinner, tinted with color by a multiply filter, on a rounded panel
     * of backgroundColor, and stores the dialog in the dialog field. Any dialog already showing is
     * dismissed first. The new dialog is not cancelable, so it stays open until dismissLoader
     * runs.
     */
    public static void showLoader(Activity activity, int color, int backgroundColor, int cornerRadius) {
        Dialog loaderDialog = dialog;
        if (loaderDialog != null && loaderDialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new Dialog(activity);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        RelativeLayout relativeLayout = new RelativeLayout(activity);
        ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleLarge);
        progressBar.setIndeterminate(true);
        progressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        progressBar.setVisibility(View.VISIBLE);
        // The size is 100x100 in pixels, not dp.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(100, 100);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams.setMargins(10, 10, 10, 10);
        relativeLayout.addView(progressBar, layoutParams);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius((float) cornerRadius);
        gradientDrawable.setColor(backgroundColor);
        relativeLayout.setBackground(gradientDrawable);
        dialog.setContentView(relativeLayout);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Copies videoPath to savedPath off the UI thread and registers the copy in the gallery. It
     * returns false, with the loader dismissed, when the copy fails.
     */
    public static class saveVideoFile extends AsyncTask<String, Void, Boolean> {

        public Activity activity;
        public String videoPath;
        public String savedPath;

        public saveVideoFile(Activity activity, String videoPath, String savedPath) {
            this.videoPath = videoPath;
            this.savedPath = savedPath;
            this.activity = activity;
        }

        @Override
        public Boolean doInBackground(String... params) {
            try {
                new File(this.savedPath).createNewFile();
                FileInputStream fileInputStream = new FileInputStream(this.videoPath);
                FileOutputStream fileOutputStream = new FileOutputStream(this.savedPath);
                // Copies 1024 bytes at a time. read returns -1 at end of file, and the loop stops
                // on any count of 0 or less.
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = fileInputStream.read(buffer);
                    if (read <= 0) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
                fileInputStream.close();
                fileOutputStream.close();
                // The copy is registered only after both streams are closed, so the gallery row
                // points at a complete file.
                ViraniConstant.saveVideoToGallery(this.activity, new File(this.savedPath));
                ViraniConstant.dismissLoader();
                // The toast is posted with runOnUiThread because doInBackground runs on a worker
                // thread that has no looper.
                this.activity.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(saveVideoFile.this.activity, "File Saved", Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                // On any failure the stack trace is printed and the loader closed. The gallery
                // insert and toast are skipped.
                e.printStackTrace();
                ViraniConstant.dismissLoader();
                return Boolean.valueOf(false);
            }
            return Boolean.valueOf(true);
        }
    }
}
