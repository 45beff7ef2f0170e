/*
 * Settings screen that shows the current save folder, lets the user pick another with a directory
 * chooser, and links to a gift screen, the store page, an about screen and a share sheet. onCreate
 * fills txtPath from makeAppFolder, builds the chooser fragment from its config and attaches a
 * listener to each row. The chooser answers through onSelectDirectory or onCancelChooser. A chosen
 * folder is stored in Preferen and in MyApplication.saveDirectory, the field SaveActivity reads to
 * build its save folder.
 */
package com.cyvoria.slowvideoeditor.fastspeedvideomaker.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.MyApplication;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.R;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.utils.Preferen;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.utils.Utills;

import net.rdrei.android.dirchooser.DirectoryChooserConfig;
import net.rdrei.android.dirchooser.DirectoryChooserFragment;

import java.io.File;

public class SettingActivity extends AppCompatActivity implements DirectoryChooserFragment.OnFragmentInteractionListener {
    public static RewardedVideoAd mRewardedVideoAd;
    public ImageView btn_back_save;
    public RelativeLayout layoutad;
    public LinearLayout lnr_aboutus;
    public LinearLayout lnr_gift;
    public LinearLayout lnr_rateus;
    public LinearLayout lnr_share;
    public DirectoryChooserFragment mDialog;
    public TextView mDirectoryTextView;
    public RelativeLayout pathchoose;
    public Preferen preferen;
    public TextView txtPath;

    class BackClickListener implements View.OnClickListener {
        BackClickListener() {
        }

        @Override
        public void onClick(View v) {
            SettingActivity.this.finish();
        }
    }

    class GiftClickListener implements View.OnClickListener {
        GiftClickListener() {
        }

        @Override
        public void onClick(View v) {
            SettingActivity.this.startActivity(new Intent(SettingActivity.this, MoreAppAtivity.class));
        }
    }

    class PathChooseClickListener implements View.OnClickListener {
        PathChooseClickListener() {
        }

        @Override
        public void onClick(View v) {
            // Shows the chooser fragment built in onCreate through the platform fragment manager.
            SettingActivity.this.mDialog.show(SettingActivity.this.getFragmentManager(), null);
        }
    }

    class RateClickListener implements View.OnClickListener {
        RateClickListener() {
        }

        @Override
        public void onClick(View v) {
            String rate = "https://play.google.com/store/apps/details?id=" + SettingActivity.this.getPackageName();
            SettingActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(rate)));
        }
    }

    class AboutUsClickListener implements View.OnClickListener {
        AboutUsClickListener() {
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(SettingActivity.this, AboutUsActivity.class);
            SettingActivity.this.startActivity(intent);
        }
    }

    class ShareClickListener implements View.OnClickListener {
        ShareClickListener() {
        }

        @Override
        public void onClick(View v) {
            // Shares a store link to this app, built from its package name, as plain text through
            // a chooser.
            String share = "https://play.google.com/store/apps/details?id=" + SettingActivity.this.getPackageName();
            Intent sendIntent = new Intent();
            sendIntent.setAction("android.intent.action.SEND");
            sendIntent.putExtra("android.intent.extra.TEXT", share);
            sendIntent.setType("text/plain");
            SettingActivity.this.startActivity(Intent.createChooser(sendIntent, "Share using"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        this.preferen = new Preferen(this);
        this.txtPath = (TextView) findViewById(R.id.txtPath);
        this.layoutad = (RelativeLayout) findViewById(R.id.layoutAd);
        Utills.bannerAdLoadGoogle(this, this.layoutad);
        mRewardedVideoAd = MyApplication.mRewardedVideoAd;
        this.pathchoose = (RelativeLayout) findViewById(R.id.rel_pathchooose);
        this.btn_back_save = (ImageView) findViewById(R.id.btn_back_save);
        this.lnr_gift = (LinearLayout) findViewById(R.id.lnr_gift);
        this.lnr_rateus = (LinearLayout) findViewById(R.id.lnr_rate);
        this.lnr_aboutus = (LinearLayout) findViewById(R.id.lnr_abountus);
        this.lnr_share = (LinearLayout) findViewById(R.id.lnr_sharewithfd);
        // Shows the full path of the current save folder; makeAppFolder creates that folder if it
        // is missing.
        this.txtPath.setText(makeAppFolder(MyApplication.saveDirectory));
        // Directory chooser configuration; allowReadOnlyDirectory keeps the builder's default, false.
        DirectoryChooserConfig config = DirectoryChooserConfig.builder()
                .newDirectoryName(MyApplication.saveDirectory)
                .initialDirectory("" + Environment.getExternalStorageDirectory())
                .allowNewDirectoryNameModification(true)
                .build();
        DirectoryChooserFragment chooserFragment = new DirectoryChooserFragment();
        Bundle bundle = new Bundle();
        // The config goes into the fragment's arguments under the CONFIG key rather than through a
        // factory method.
        bundle.putParcelable("CONFIG", config);
        chooserFragment.setArguments(bundle);
        this.mDialog = chooserFragment;
        this.btn_back_save.setOnClickListener(new BackClickListener());
        this.lnr_gift.setOnClickListener(new GiftClickListener());
        this.pathchoose.setOnClickListener(new PathChooseClickListener());
        this.lnr_rateus.setOnClickListener(new RateClickListener());
        this.lnr_aboutus.setOnClickListener(new AboutUsClickListener());
        this.lnr_share.setOnClickListener(new ShareClickListener());
    }

    /**
     * Joins appFolderName onto external storage and, if that folder is missing, creates it with
     * mkdirs; either way it returns the path. Example: "Movies/Slow" gives <external
     * storage>/Movies/Slow. An empty name gives the storage root, since File drops the trailing
     * slash.
     */
    public String makeAppFolder(String appFolderName) {
        String mStorageDirectory = String.valueOf(Environment.getExternalStorageDirectory());
        File photoDirectory = new File(mStorageDirectory + "/" + appFolderName);
        if (photoDirectory.exists()) {
            return new File(String.valueOf(Environment.getExternalStorageDirectory()) + "/" + appFolderName).getPath();
        }
        photoDirectory.mkdirs();
        return photoDirectory.getPath();
    }

    @Override
    public void onCancelChooser() {
        this.mDialog.dismiss();
    }

    @Override
    public void onSelectDirectory(String path) {
        // saveDirectory holds the full path only briefly; it is overwritten below with the
        // relative form.
        MyApplication.saveDirectory = path;
        this.txtPath.setText(path);
        // Stores the path relative to external storage, which matches the prefix makeAppFolder
        // adds. Example: "/storage/emulated/0/Movies/Slow" becomes "Movies/Slow", and external
        // storage itself becomes "". A path outside external storage is kept whole.
        String mpath = path.equals("" + Environment.getExternalStorageDirectory()) ? "" : path.replace(Environment.getExternalStorageDirectory() + "/", "");
        // The relative form is what satDirectory stores and what saveDirectory keeps, so
        // makeAppFolder can rebuild the full path from it.
        this.preferen.satDirectory(mpath);
        MyApplication.saveDirectory = mpath;
        // The fragment is dismissed on both a pick and a cancel.
        this.mDialog.dismiss();
    }
}
