/*
 * Base for screens that need read and write access to external storage. A subclass calls setView
 * and then checkPermission. The result arrives either at once through permissionGranted, or later
 * through onRequestPermissionsResult, which calls permissionGranted or hideViews. Both are empty
 * hooks for the subclass to fill.
 */
package com.cyvoria.slowvideoeditor.fastspeedvideomaker.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cyvoria.slowvideoeditor.fastspeedvideomaker.R;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.utils.ConstantFlag;
import com.google.android.material.snackbar.Snackbar;

/**
 * A screen that needs the storage permission: checkPermission asks for it when it is missing, and
 * calls permissionGranted once it is there, or hideViews and a message on the view given to
 * setView when it is refused.
 */
public class PermissionActivity extends BaseActivity {

    public static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public View view;

    public void setView(View view) {
        this.view = view;
    }

    /**
     * Stops at the first permission not yet granted and asks for both at once, so a grant then
     * comes through onRequestPermissionsResult rather than from here.
     */
    public void checkPermission() {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, ConstantFlag.PERMISSION_REQUEST_CODE);
                return;
            }
        }
        permissionGranted();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results of requests made with other codes are left to the superclass.
        if (requestCode != ConstantFlag.PERMISSION_REQUEST_CODE) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                hideViews();
                if (this.view != null) {
                    Snackbar.make(this.view, R.string.permission_storage_refused, Snackbar.LENGTH_LONG).show();
                }
                return;
            }
        }
        // An empty results array, which the system can deliver when a request is interrupted,
        // passes the loop with no refusal; this check keeps it from counting as a grant.
        if (grantResults.length > 0) {
            permissionGranted();
        }
    }

    public void permissionGranted() {
    }

    public void hideViews() {
    }
}
