/*
 * Shows the about layout and fills its version line with the installed package's version name,
 * formatted through the about_version string resource.
 */
package com.cyvoria.slowvideoeditor.fastspeedvideomaker.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.cyvoria.slowvideoeditor.fastspeedvideomaker.R;

/**
 * The about screen that Settings opens: the app's name and version.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        try {
            // The lookup asks for this app's own package; when it fails the catch only logs, and
            // the version text stays as the layout sets it.
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.txt_version)).setText(getString(R.string.about_version, version));
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("AboutUsActivity", "version", e);
        }
    }
}
