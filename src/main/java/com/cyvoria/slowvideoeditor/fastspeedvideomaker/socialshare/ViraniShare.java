/*
 * Starts share intents for an image or video file, either through a chooser or aimed at one
 * installed app by its package name, and makes each share wait for storage read permission. Each
 * public entry point first stores its Activity in the static activity field, which the permission
 * helpers and the rest of the method then use. isPermissionGranted asks checkPermissions; when
 * read access is missing it calls requestPermissions and returns false, and that share ends
 * without a retry. File paths become content URIs through FileProvider with the authority
 * packageName + ".provider", which must match a provider the app declares.
 */
package com.cyvoria.slowvideoeditor.fastspeedvideomaker.socialshare;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ShareCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;


import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ViraniShare extends AppCompatActivity {

    /**
     * Shared by all the static methods and by onRequestPermissionsResult. It holds a strong
     * reference to the last caller, which stays reachable until another call replaces it.
     */
    public static Activity activity;

    /**
     * Needs the target app to have a launch intent; otherwise a toast is shown. Any exception
     * while building the URI or starting the activity is printed and dropped. One example is a
     * path outside the provider's configured roots, for which getUriForFile throws
     * IllegalArgumentException.
     */
    public static void shareImageToGooglePlus(Activity activity, String imagePath) {
        ViraniShare.activity = activity;
        if (!isPermissionGranted(ViraniShare.activity)) {
            return;
        }
        PackageManager packageManager = ViraniShare.activity.getPackageManager();
        String googlePlusPackage = "com.google.android.apps.plus";
        if (packageManager.getLaunchIntentForPackage(googlePlusPackage) != null) {
            try {
                File file = new File(imagePath);
                String authority = ViraniShare.activity.getPackageName() + ".provider";
                // Build an ACTION_SEND intent carrying the image stream
                ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from(ViraniShare.activity);
                builder.setType("image/jpeg");
                Uri uri = FileProvider.getUriForFile(ViraniShare.activity, authority, file);
                builder.setStream(uri);
                // setPackage limits the send to that one app, so no chooser is shown.
                ViraniShare.activity.startActivity(builder.getIntent().setPackage(googlePlusPackage));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast toast = Toast.makeText(ViraniShare.activity, "Google Plus not installed", Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Only storage read access is checked. The list is empty exactly when that access is granted,
     * and callers look only at its size, never at its entries.
     */
    public static List<String> checkPermissions() {
        ArrayList<String> permissionList = new ArrayList<String>();
        if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            permissionList.add("android.permission.READ_EXTERNAL_STORAGE");
            permissionList.add("android.permission.WRITE_EXTERNAL_STORAGE");
            permissionList.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        return permissionList;
    }

    /**
     * Returns true only when checkPermissions finds nothing missing. Otherwise it starts a request
     * and returns false at once, because the answer arrives later, so the caller's share does not
     * run.
     */
    public static boolean isPermissionGranted(Activity activity) {
        ViraniShare.activity = activity;
        List<String> list = checkPermissions();
        if (list.size() == 0) {
            return true;
        }
        requestPermissions();
        return false;
    }

    /**
     * Checks again before asking, so a request is sent only while storage read access is missing.
     * The request uses the fixed array below rather than the checked list, with request code 0.
     */
    public static void requestPermissions() {
        List<String> list = checkPermissions();
        int size = list.size();
        if (size > 0) {
            Activity currentActivity = activity;
            // Build the list of permissions
            String[] params = new String[]{
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.CAMERA",
                    "android.permission.ACCESS_NETWORK_STATE",
                    "android.permission.INTERNET"};
            // Asynchronous: the user's answer is delivered to the stored activity's
            // onRequestPermissionsResult, not back to this caller.
            ActivityCompat.requestPermissions(currentActivity, params, 0);
        }
    }

    /**
     * A missing file or a denied permission ends the call without any message. The read-URI grant
     * flag lets the chosen app open the content URI.
     */
    public static void shareImage(Activity activity, String filePath) {
        ViraniShare.activity = activity;
        if (isPermissionGranted(activity)) {
            File imageFile = new File(filePath);
            if (imageFile.exists()) {
                String authority = ViraniShare.activity.getPackageName() + ".provider";
                Uri uri = FileProvider.getUriForFile(ViraniShare.activity, authority, imageFile);
                Intent sendIntent = new Intent("android.intent.action.SEND");
                sendIntent.setType("image/jpeg");
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                sendIntent.putExtra("android.intent.extra.STREAM", uri);
                // createChooser shows a picker titled "Share Image" even when only one app can
                // take the intent.
                ViraniShare.activity.startActivity(Intent.createChooser(sendIntent, "Share Image"));
            }
        }
    }

    /**
     * The intent is bound to the package before the install check, so the chooser offers only that
     * app's share targets. When the app has no launch intent, a toast is shown instead.
     */
    public static void shareImageToFacebook(Activity activity, String filePath) {
        ViraniShare.activity = activity;
        if (isPermissionGranted(activity)) {
            Intent sendIntent = new Intent("android.intent.action.SEND");
            sendIntent.setPackage("com.facebook.katana");
            if (ViraniShare.activity.getPackageManager().getLaunchIntentForPackage("com.facebook.katana") != null) {
                try {
                    File imageFile = new File(filePath);
                    String authority = ViraniShare.activity.getPackageName() + ".provider";
                    Uri uri = FileProvider.getUriForFile(ViraniShare.activity, authority, imageFile);
                    sendIntent.putExtra("android.intent.extra.STREAM", uri);
                    sendIntent.setType("image/*");
                    sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    ViraniShare.activity.startActivity(Intent.createChooser(sendIntent, "Share Gif."));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(ViraniShare.activity, "Facebook not installed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Unlike the other methods, it passes the raw path to MediaScannerConnection and shares the
     * media-store URI given to the callback, not a FileProvider URI.
     */
    public static void shareImageToFacebookMessanger(Activity activity, String sharePath) {
        ViraniShare.activity = activity;
        if (!isPermissionGranted(ViraniShare.activity)) {
            return;
        }
        if (ViraniShare.activity.getPackageManager().getLaunchIntentForPackage("com.facebook.orca") != null) {
            try {
                // scanFile returns at once and the callback runs after the scan finishes, so the
                // startActivity inside it runs outside this try block. The uri passed to the
                // callback is null if the scan fails.
                MediaScannerConnection.scanFile(ViraniShare.activity, new String[]{sharePath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setType("image/gif");
                        intent.setPackage("com.facebook.orca");
                        intent.putExtra("android.intent.extra.STREAM", uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        ViraniShare.activity.startActivity(Intent.createChooser(intent, "Test"));
                    }
                });
            } catch (ActivityNotFoundException e) {
                Toast.makeText(ViraniShare.activity, "You don't seem to have twitter installed on this device", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(ViraniShare.activity, "Facebook Messanger not installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts the target app directly with an image stream, without a chooser; any exception is
     * printed and the user sees nothing.
     */
    public static void shareImageToHike(Activity activity, String sharePath) {
        ViraniShare.activity = activity;
        if (!isPermissionGranted(ViraniShare.activity)) {
            return;
        }
        if (ViraniShare.activity.getPackageManager().getLaunchIntentForPackage("com.bsb.hike") != null) {
            try {
                File imageFile = new File(sharePath);
                String authority = ViraniShare.activity.getPackageName() + ".provider";
                Uri uri = FileProvider.getUriForFile(ViraniShare.activity, authority, imageFile);
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("image/*");
                intent.putExtra("android.intent.extra.STREAM", uri);
                intent.setPackage("com.bsb.hike");
                ViraniShare.activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(ViraniShare.activity, "Hike not installed", Toast.LENGTH_SHORT).show();
        }
    }

    public static void shareImageToInstagram(Activity activity, String imagePath) {
        ViraniShare.activity = activity;
        if (!isPermissionGranted(ViraniShare.activity)) {
            return;
        }
        if (ViraniShare.activity.getPackageManager().getLaunchIntentForPackage("com.instagram.android") != null) {
            try {
                File imageFile = new File(imagePath);
                String authority = ViraniShare.activity.getPackageName() + ".provider";
                Uri uri = FileProvider.getUriForFile(ViraniShare.activity, authority, imageFile);
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("image/*");
                intent.putExtra("android.intent.extra.STREAM", uri);
                intent.setPackage("com.instagram.android");
                ViraniShare.activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(ViraniShare.activity, "Instagram not installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Chooses the target by querying every activity that accepts the intent and taking the first
     * whose class name contains "twitter", then addresses that activity explicitly. If no class
     * name matches, the loop ends and nothing is started or shown.
     */
    public static void shareImageToTwitter(Activity activity, String imagePath) {
        ViraniShare.activity = activity;
        if (isPermissionGranted(ViraniShare.activity)) {
            try {
                if (ViraniShare.activity.getPackageManager().getLaunchIntentForPackage("com.twitter.android") == null) {
                    Toast.makeText(ViraniShare.activity, "Twitter not installed", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        Intent intent = new Intent("android.intent.action.SEND");
                        File imageFile = new File(imagePath);
                        String authority = ViraniShare.activity.getPackageName() + ".provider";
                        Uri uri = FileProvider.getUriForFile(ViraniShare.activity, authority, imageFile);
                        intent.putExtra("android.intent.extra.STREAM", uri);
                        intent.setType("image/*");
                        // MATCH_DEFAULT_ONLY keeps only activities that declare the default
                        // category, the same set an implicit startActivity would consider.
                        List<ResolveInfo> resolveInfoList = ViraniShare.activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                        for (ResolveInfo resolveInfo : resolveInfoList) {
                            if (resolveInfo.activityInfo.name.contains("twitter")) {
                                intent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                                ViraniShare.activity.startActivity(intent);
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (ActivityNotFoundException e) {
                Toast.makeText(ViraniShare.activity, "You don't seem to have twitter installed on this device", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static void shareImageToWhatsaApp(Activity activity, String imagePath) {
        ViraniShare.activity = activity;
        if (!isPermissionGranted(ViraniShare.activity)) {
            return;
        }
        if (ViraniShare.activity.getPackageManager().getLaunchIntentForPackage("com.whatsapp") != null) {
            try {
                File imageFile = new File(imagePath);
                String authority = ViraniShare.activity.getPackageName() + ".provider";
                Uri uri = FileProvider.getUriForFile(ViraniShare.activity, authority, imageFile);
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.setType("image/*");
                intent.putExtra("android.intent.extra.STREAM", uri);
                intent.setPackage("com.whatsapp");
                ViraniShare.activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(ViraniShare.activity, "WhatsApp not installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Does nothing when the file is missing. setFlags replaces any earlier flags on the intent
     * with FLAG_ACTIVITY_NEW_TASK.
     */
    public static void shareVideo(Activity activity, String filePath) {
        ViraniShare.activity = activity;
        if (isPermissionGranted(ViraniShare.activity)) {
            File videoFile = new File(filePath);
            if (videoFile.exists()) {
                String authority = ViraniShare.activity.getPackageName() + ".provider";
                Uri uri = FileProvider.getUriForFile(ViraniShare.activity, authority, videoFile);
                Intent sendIntent = new Intent("android.intent.action.SEND");
                sendIntent.setType("video/mp4");
                sendIntent.putExtra("android.intent.extra.STREAM", uri);
                sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ViraniShare.activity.startActivity(Intent.createChooser(sendIntent, "Share with"));
            }
        }
    }

    /**
     * Same checks as shareImageToFacebook, but sends an mp4 type and binds the package after the
     * URI is built, inside the try block.
     */
    public static void shareVideoToFacebook(Activity activity, String filePath) {
        ViraniShare.activity = activity;
        if (!isPermissionGranted(ViraniShare.activity)) {
            return;
        }
        if (ViraniShare.activity.getPackageManager().getLaunchIntentForPackage("com.facebook.katana") != null) {
            try {
                File videoFile = new File(filePath);
                String authority = ViraniShare.activity.getPackageName() + ".provider";
                Uri uri = FileProvider.getUriForFile(ViraniShare.activity, authority, videoFile);
                Intent sendIntent = new Intent("android.intent.action.SEND");
                sendIntent.putExtra("android.intent.extra.STREAM", uri);
                sendIntent.setType("video/mp4");
                sendIntent.setPackage("com.facebook.katana");
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                ViraniShare.activity.startActivity(Intent.createChooser(sendIntent, "Share Gif."));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(ViraniShare.activity, "Facebook not installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a FileProvider URI like the other video methods and shows it in a chooser limited to
     * the messenger package. When that package has no launch intent, a toast is shown.
     */
    public static void shareVideoToFacebookMessanger(Activity activity, String videoPath) {
        ViraniShare.activity = activity;
        if (!isPermissionGranted(ViraniShare.activity)) {
            return;
        }
        if (ViraniShare.activity.getPackageManager().getLaunchIntentForPackage("com.facebook.orca") != null) {
            try {
                File videoFile = new File(videoPath);
                String authority = ViraniShare.activity.getPackageName()+ ".provider";
                Uri uri = FileProvider.getUriForFile(ViraniShare.activity, authority, videoFile);
                Intent sendIntent = new Intent("android.intent.action.SEND");
                sendIntent.putExtra("android.intent.extra.STREAM", uri);
                sendIntent.setPackage("com.facebook.orca");
                sendIntent.setType("video/mp4");
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ViraniShare.activity.startActivity(Intent.createChooser(sendIntent, "Share Gif."));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(ViraniShare.activity, "Facebook Messange not installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts the target app directly with an mp4 stream. Any exception, including a missing
     * activity, is printed and dropped rather than shown to the user.
     */
    public static void shareVideoToHike(Activity activity, String filePath) {
        ViraniShare.activity = activity;
        if (!isPermissionGranted(ViraniShare.activity)) {
            return;
        }
        if (ViraniShare.activity.getPackageManager().getLaunchIntentForPackage("com.bsb.hike") != null) {
            try {
                File videoFile = new File(filePath);
                String authority = ViraniShare.activity.getPackageName() + ".provider";
                Uri uri = FileProvider.getUriForFile(ViraniShare.activity, authority, videoFile);
                Intent sendIntent = new Intent();
                sendIntent.setAction("android.intent.action.SEND");
                sendIntent.setType("video/mp4");
                sendIntent.putExtra("android.intent.extra.STREAM", uri);
                sendIntent.setPackage("com.bsb.hike");
                sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ViraniShare.activity.startActivity(sendIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(ViraniShare.activity, "Hike not installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unlike the image variant, it sets FLAG_ACTIVITY_NEW_TASK on the intent before starting the
     * app directly.
     */
    public static void shareVideoToInstagram(Activity activity, String filePath) {
        ViraniShare.activity = activity;
        if (!isPermissionGranted(ViraniShare.activity)) {
            return;
        }
        if (ViraniShare.activity.getPackageManager().getLaunchIntentForPackage("com.instagram.android") != null) {
            try {
                File videoFile = new File(filePath);
                String authority = ViraniShare.activity.getPackageName() + ".provider";
                Uri uri = FileProvider.getUriForFile(ViraniShare.activity, authority, videoFile);
                Intent sendIntent = new Intent();
                sendIntent.setAction("android.intent.action.SEND");
                sendIntent.setType("video/mp4");
                sendIntent.putExtra("android.intent.extra.STREAM", uri);
                sendIntent.setPackage("com.instagram.android");
                sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ViraniShare.activity.startActivity(sendIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(ViraniShare.activity, "Instagram not installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The URI is built before the install check and outside any try block, so a path the provider
     * cannot map throws to the caller. The target is the first resolved activity whose class name
     * contains "twitter".
     */
    public static void shareVideoToTwitter(Activity activity, String filePath) {
        ViraniShare.activity = activity;
        if (isPermissionGranted(ViraniShare.activity)) {
            File videoFile = new File(filePath);
            String authority = ViraniShare.activity.getPackageName() + ".provider";
            Uri uri = FileProvider.getUriForFile(ViraniShare.activity, authority, videoFile);
            if (ViraniShare.activity.getPackageManager().getLaunchIntentForPackage("com.twitter.android") != null) {
                Intent sendIntent = new Intent("android.intent.action.SEND");
                sendIntent.putExtra("android.intent.extra.STREAM", uri);
                sendIntent.setType("video/mp4");
                List<ResolveInfo> resolveInfo = ViraniShare.activity.getPackageManager().queryIntentActivities(sendIntent, PackageManager.MATCH_DEFAULT_ONLY);
                Iterator<ResolveInfo> it = resolveInfo.iterator();
                while (it.hasNext()) {
                    ResolveInfo info = it.next();
                    if (info.activityInfo.name.contains("twitter")) {
                        sendIntent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ViraniShare.activity.startActivity(sendIntent);
                        return;
                    }
                }
                // Reached when no resolved activity matched; returning here skips the
                // not-installed toast below.
                return;
            }
            Toast.makeText(ViraniShare.activity, "Twitter not installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as shareVideoToInstagram but aimed at the WhatsApp package; an exception from
     * starting the activity is only printed.
     */
    public static void shareVideoToWhatsApp(Activity activity, String filePath) {
        ViraniShare.activity = activity;
        if (!isPermissionGranted(ViraniShare.activity)) {
            return;
        }
        if (ViraniShare.activity.getPackageManager().getLaunchIntentForPackage("com.whatsapp") != null) {
            try {
                File videoFile = new File(filePath);
                String authority = ViraniShare.activity.getPackageName() + ".provider";
                Uri uri = FileProvider.getUriForFile(ViraniShare.activity, authority, videoFile);
                Intent sendIntent = new Intent();
                sendIntent.setAction("android.intent.action.SEND");
                sendIntent.setType("video/mp4");
                sendIntent.putExtra("android.intent.extra.STREAM", uri);
                sendIntent.setPackage("com.whatsapp");
                sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ViraniShare.activity.startActivity(sendIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(ViraniShare.activity, "WhatsApp not installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each denial of storage read access starts another request through the static activity, which
     * need not be this instance, unless the user chose not to be asked again. All other results
     * are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);

        // The index walks both arrays in step, because grantResults[i] is the outcome for
        // permissions[i]. Only the first matching entry starts a new request.
        for(int i=0;i<permissions.length;i++) {
            if (permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE)
                    && grantResults[i] == PackageManager.PERMISSION_DENIED
                    && ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                requestPermissions();
                return;
            }
        }
    }

}
