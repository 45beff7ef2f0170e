/*
 * Shows the device's videos grouped by their MediaStore bucket, and hands a chosen or newly
 * recorded video to an editing screen. A background ImageLoaderRunnable queries MediaStore, keeps
 * rows whose files exist, sorts and groups them by bucket into _list_all, and posts the first
 * group to the UI-thread handler. That handler refills the shared videos list behind the grid and
 * builds the bucket strip. onStart must run first: it creates the handler, registers the media
 * observer that triggers rescans and checks permission, while onStop stops the scan and drops the
 * handler, after which messages are ignored. Tapping a grid item copies the file to a preview path
 * and opens the trimmer, and the camera button records to a temp file and opens the speed, reverse
 * or fast screen, with an interstitial first when one is loaded.
 */
package com.cyvoria.slowvideoeditor.fastspeedvideomaker.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.MyApplication;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.R;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.adapter.GenericAdapter;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.adapter.VideoAdapter;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.model.VideoModel;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.utils.Utills;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class MyVideoActivity extends PermissionActivity {
    /**
     * Shared list behind the grid: message 2002 and a bucket tap clear and refill it in place, and
     * a grid tap indexes it by position. onCreate replaces it and onDestroy sets it to null.
     */
    public static ArrayList<VideoModel> videos = new ArrayList<>();

    /**
     * The scan thread started last, if any; startThread stops it before starting another.
     */
    public Thread thread;
    public SharedPreferences pref;
    public Uri mVideoUri;
    public net.protyposis.android.mediaplayer.MediaSource mediaSource;
    public Handler handler;
    public ProgressBar progressBar;
    public GridView gridView;
    public VideoAdapter adapter;
    public ContentObserver observer;
    public File dirFolder;
    public ImageView adimage;
    public String extraPeram;
    public TextView countTitleBar, errorDisplay;
    public String recordVideoPath;
    public ImageView floating_camera;
    public ProgressDialog dialog;
    public RecyclerView recycle_cat;
    public String TAG = MyVideoActivity.class.getSimpleName();
    /**
     * One single-key map per bucket, in bucket-name order, each key holding that bucket's videos;
     * rebuilt by each scan and read by the bucket strip.
     */
    public List<HashMap<String, ArrayList<VideoModel>>> _list_all = new ArrayList();
    public HashMap<String, ArrayList<VideoModel>> _hashmap_alldata = new HashMap();
    public ArrayList<VideoModel> _list_video = new ArrayList<>();
    /**
     * Bucket name of the group being built while grouping; a finished scan leaves it empty, which
     * the grouping loop needs to recognise the first video.
     */
    public String st_cat = "";
    public VideoCatAdapter videoCatAdapter;
    public LinearLayout layoutad;




    /**
     * Handles the camera result for request code 2 from recordVideo, and only goes on when the
     * recorded file exists. With a loaded interstitial the ad is shown and movetoNext runs when it
     * closes, followed by Utills.FullScreenAdLoad; otherwise movetoNext runs at once. If
     * recordVideoPath is null, new File throws NullPointerException, which the RuntimeException
     * branch logs.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK && requestCode == 2) {
            try {
                File file = new File(this.recordVideoPath);
                if (file.exists()) {
                    if (Utills.interstitial != null && Utills.interstitial.isLoaded()) {
                        Utills.interstitial.show();
                        Utills.interstitial.setAdListener(new AdListener() {
                            public void onAdLoaded() {
                            }

                            public void onAdFailedToLoad(int i) {
                                super.onAdFailedToLoad(i);
                            }

                            public void onAdOpened() {
                                super.onAdOpened();
                            }

                            public void onAdClicked() {
                                super.onAdClicked();
                            }

                            public void onAdLeftApplication() {
                                super.onAdLeftApplication();
                            }

                            public void onAdClosed() {
                                super.onAdClosed();
                                movetoNext();
                                Utills.FullScreenAdLoad(MyVideoActivity.this, null);
                            }
                        });
                    }else {
                        movetoNext();
                    }
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            } catch (Exception e) {
                Toast.makeText(this, "Video Error", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Builds a path in the external storage .temp folder, named by the current millisecond time
     * with an .mp4 extension, and asks a camera app to record into it. The file is passed as a
     * FileProvider content URI whose authority is the package name plus .provider; recordVideoPath
     * keeps the path for onActivityResult.
     */
    private void recordVideo() {

        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/.temp");
        if (!file.exists()) {
            file.mkdirs();
        }
        this.recordVideoPath = file.getPath() + "/" + System.currentTimeMillis() + ".mp4";
        Uri videoUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", new File(this.recordVideoPath));
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
        startActivityForResult(intent, 2);
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

    }

    /**
     * Scans MediaStore for videos on a background thread and reports to the UI-thread handler:
     * 2001 shows the spinner, 2005 reports a failed query, and 2002 carries the first bucket's
     * videos.
     */
    public class ImageLoaderRunnable implements Runnable {
        private ImageLoaderRunnable() {
        }

        public void run() {
            // Runs the scan at background priority so it competes less with the UI thread.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            // Only the first scan, before the grid adapter exists, shows the spinner; rescans
            // update the grid in place.
            if (adapter == null) {
                sendMessage(2001);
            }

            String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.BUCKET_ID};

            // A null cursor means the query could not run; the error text is shown and nothing
            // else changes.
            Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, "datetaken DESC");
            if (cursor == null) {
                sendMessage(2005);
                return;
            }
            ArrayList<VideoModel> temp = new ArrayList();
            ArrayList<VideoModel> temp1 = new ArrayList();
            // The grouping outputs are replaced up front, so groups from an earlier scan are not
            // mixed into this one.
            _list_video = new ArrayList<>();
            _hashmap_alldata = new HashMap<>();
            _list_all = new ArrayList<>();
            // moveToLast fails on an empty result, so no rows are read and the rest of run finds
            // nothing to group.
            if (cursor.moveToLast()) {

                int count = cursor.getCount();
                File file = null;
                // Rows are read backwards from the last row. The query sorts by datetaken DESC, so
                // this walks from oldest to newest. count is the number of entries the loop
                // expects to collect, and each row that is skipped or throws lowers it by one.
                while (temp.size() != count && !Thread.currentThread().isInterrupted()) {
                    try {
                        long id = cursor.getLong(cursor.getColumnIndex(projection[0]));
                        String path = cursor.getString(cursor.getColumnIndex(projection[1]));

                        String name = cursor.getString(cursor.getColumnIndex(projection[2]));
                        String buket = cursor.getString(cursor.getColumnIndex(projection[4]));

                        String duration = cursor.getString(cursor.getColumnIndex(projection[5]));
                        String bucketid = cursor.getString(cursor.getColumnIndex(projection[6]));

                        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                        String ext="";
                        String absolutePath="";
                        file = null;
                        try {
                            file = new File(path);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                        if (file != null) {
                            if (file.exists()) {
                                absolutePath = file.getAbsolutePath();
                                ext = absolutePath.substring(absolutePath.lastIndexOf(".") + 1);
                                if (ext != null || !ext.equals("")) {
                                    Log.e(TAG, "run: " + absolutePath);
                                    // The model's date is the file's last-modified time, formatted
                                    // as MM/dd/yyyy HH:mm:ss.
                                    temp.add(new VideoModel(id, name, path,duration, buket, dateFormat.format(file.lastModified()),bucketid));
                                } else {
                                    Log.e(TAG, "no image found on sdcard");
                                }
                            } else {
                                Log.e(TAG, "file not exist");
                                count--;
                            }
                        } else {
                            Log.e(TAG, path);
                            count--;
                        }
                        // Each pass moves back one row, here or in the catch below, so a row that
                        // throws is not read again.
                        cursor.moveToPrevious();
                    } catch (Exception e) {
                        e.printStackTrace();
                        count--;
                        cursor.moveToPrevious();
                    }
                }
            }
            cursor.close();
            // A scan interrupted by a newer one or by leaving the screen ends here.
            if (Thread.currentThread().isInterrupted()) {
                return;
            }

            // Drops rows with no bucket name and any whose display name contains .webm or com.,
            // keeping the rest in cursor order.
            for(int i=0;i<temp.size();i++){
                if (temp.get(i).buket!=null &&
                        !temp.get(i).name.contains(".webm")&&
                        !temp.get(i).name.contains("com.")) {
                    temp1.add(temp.get(i));
                }
            }

            for(int i=0;i<temp1.size();i++){
                Log.e("dataFolder2", temp1.get(i).buket+".."+temp1.get(i).name+".."+i);
            }


            temp.clear();
            temp.addAll(temp1);

            // Sorting by bucket name, ignoring case, puts each bucket's videos next to each other,
            // which the grouping loop relies on; Collections.sort is stable, so within a bucket
            // the oldest-first order from the cursor walk is kept.
            Collections.sort(temp, new Comparator<VideoModel>() {
                @Override
                public int compare(VideoModel first, VideoModel second) {
                    try {

                        return first.buket.compareToIgnoreCase(second.buket);
                    } catch (Exception e) {
                        return 0;
                    }
                }
            });


            if(videos==null){
                videos = new ArrayList<>();
            }

            // Group the sorted videos into one map per bucket name
            for (int index = 0; index < temp.size(); index++) {
                String cat = temp.get(index).buket;
                // A new group starts whenever the name differs, ignoring case, from st_cat; the
                // finished group is stored only when st_cat is not empty, so nothing is stored
                // before the first video. With buckets Camera, Camera, Movies: the first Camera
                // starts a group, the second joins it, Movies stores {Camera: 2 videos} and starts
                // its own, and the check after the loop stores {Movies: 1 video}.
                if (!st_cat.equalsIgnoreCase(cat)) {
                    if (!st_cat.equalsIgnoreCase("")) {

                        _hashmap_alldata.put(st_cat, _list_video);
                        _list_all.add(_hashmap_alldata);
                    }
                    st_cat = cat;
                    _list_video = new ArrayList<>();
                    _hashmap_alldata = new HashMap<>();

                }
                _list_video.add(temp.get(index));
            }

            // Stores the last open group; if no video survived the filter, _list_video is still
            // the empty list made above and nothing is added.
            if (_list_video.size() > 0) {
                _hashmap_alldata.put(st_cat, _list_video);
                _list_all.add(_hashmap_alldata);
            }


            // st_cat is reset so the next scan's grouping starts fresh.
            st_cat = "";
            _list_video = new ArrayList<>();
            // Only the first map, the alphabetically first bucket, is posted, and since it holds
            // one key a single 2002 is sent. With no groups nothing is posted and the grid keeps
            // what it showed.
            if (_list_all != null && _list_all.size() > 0) {
                for (String cat : _list_all.get(0).keySet()) {
                    ArrayList<VideoModel> data_list = _list_all.get(0).get(cat);
                    // The grid's list is refilled on the UI thread, when 2002 arrives.
                    Handler handler = MyVideoActivity.this.handler;
                    if (handler != null) {
                        handler.obtainMessage(2002, data_list).sendToTarget();
                    }
                }
            }

        }
    }

    /**
     * Runs one scan at a time: the previous thread is interrupted and joined before the new one
     * starts.
     */
    private void startThread(Runnable runnable) {
        stopThread();
        this.thread = new Thread(runnable);
        this.thread.start();
    }

    /**
     * join blocks the calling thread until the previous scan's run() returns, which an interrupted
     * scan does at its next row.
     */
    private void stopThread() {
        Thread thread = this.thread;
        if (thread != null && thread.isAlive()) {
            this.thread.interrupt();
            try {
                this.thread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends 1001 so the handler decides whether a scan is needed.
     */
    public void permissionGranted() {
        sendMessage(1001);
    }

    public void hideViews() {
        this.progressBar.setVisibility(View.INVISIBLE);
        this.gridView.setVisibility(View.INVISIBLE);
    }

    /**
     * Starts a fresh scan, stopping any scan still running; called from message 1001 and from the
     * media observer.
     */
    public void loadImages() {
        startThread(new ImageLoaderRunnable());
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.myvideo_activity);
        setView(findViewById(R.id.myvideo_layout));
        // Each new activity instance starts with an empty shared list, so the 1001 check in
        // onStart triggers its first scan.
        videos = new ArrayList();

        dirFolder = Environment.getExternalStorageDirectory();
        findViewById(R.id.close_btn_images).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });


        layoutad = (LinearLayout) findViewById(R.id.layoutAd);
        Utills.bannerAdLoadGoogle(MyVideoActivity.this, layoutad);

        recycle_cat = (RecyclerView) findViewById(R.id.recycle_cat);
        recycle_cat.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        floating_camera = (ImageView) findViewById(R.id.floating_camera);
        adimage = (ImageView) findViewById(R.id.adsAppImageview);
        this.countTitleBar = (TextView) findViewById(R.id.myimagetTitleBar);
        this.dialog = new ProgressDialog(this);
        this.dialog.setMessage(getResources().getString(R.string.apply_loader));
        this.dialog.setCancelable(false);


        errorDisplay = findViewById(R.id.text_view_error);
        errorDisplay.setVisibility(View.INVISIBLE);

        adimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateApp(extraPeram);
            }
        });
        this.progressBar = (ProgressBar) findViewById(R.id.progress_bar_image_select);
        this.gridView = (GridView) findViewById(R.id.grid_view_image_select);
        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {

                // Calls makeCatchAppFolder and makeSubAppFolder with the save directory and video,
                // the same folder the copy writes into; the non-cancelable dialog stays up until
                // the copy ends.
                MyVideoActivity.this.makeSubAppFolder(MyVideoActivity.this.makeCatchAppFolder(MyApplication.saveDirectory), "video");
                dialog.show();

                // Position i indexes videos, the list the grid adapter was built with.
                copyVideoFile_background(videos.get(i).path);



            }
        });

        floating_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MyApplication.animationPopUp(v);
                recordVideo();


            }
        });


    }

    /**
     * Releases the grid adapter's resources and detaches the click listener before the activity
     * goes; onCreate of a later instance makes a new shared list.
     */
    public void onDestroy() {
        videos = null;
        GenericAdapter genericAdapter = this.adapter;
        if (genericAdapter != null) {
            genericAdapter.releaseResources();
        }
        this.gridView.setOnItemClickListener(null);
        super.onDestroy();
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // android.R.id.home is the action bar's up button.
        if (menuItem.getItemId() != android.R.id.home) {
            return false;
        }
        onBackPressed();
        return true;
    }

    /**
     * Both pause and resume dismiss the copy dialog, so it does not stay on screen when the user
     * leaves while a copy runs.
     */
    public void onPause() {
        ProgressDialog progressDialog = this.dialog;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onPause();
    }

    public void onResume() {
        super.onResume();
        ProgressDialog progressDialog = this.dialog;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void onStart() {
        super.onStart();
        // new Handler() binds to the looper of the calling thread, here the main thread, so every
        // case runs on the UI thread. Codes: 1001 permission granted, 2001 scan started, 2002 scan
        // result, 2003 bucket tapped, 2005 query failed.
        this.handler = new Handler() {
            public void handleMessage(Message message) {
                int what = message.what;
                if (what == 1001) {
                    // Scans only when the list is empty or the last scan was stopped before it
                    // grouped the videos, so coming back to this screen does not rescan. Later
                    // media changes arrive through the observer instead.
                    if (videos.size() == 0 || _list_all.isEmpty()) {
                        loadImages();
                    }
                } else if (what != 2005) {
                    switch (what) {
                        case 2001:
                            progressBar.setVisibility(View.VISIBLE);
                            gridView.setVisibility(View.INVISIBLE);
                            return;
                        // Refills the shared list with the first bucket and rebuilds the bucket
                        // strip, whose selection starts at 0 and so matches that bucket. The grid
                        // adapter is made once, with cell size and columns set for the current
                        // orientation; later scans only notify it.
                        case 2002:
                            videos.clear();
                            videos.addAll((ArrayList<VideoModel>) message.obj);
                            videoCatAdapter = new VideoCatAdapter(MyVideoActivity.this, _list_all);
                            recycle_cat.setAdapter(videoCatAdapter);
                            if (adapter == null) {
                                adapter = new VideoAdapter(MyVideoActivity.this, videos);
                                gridView.setAdapter(adapter);
                                progressBar.setVisibility(View.INVISIBLE);
                                gridView.setVisibility(View.VISIBLE);
                                orientationBasedUI(getResources().getConfiguration().orientation);
                                return;
                            }
                            adapter.notifyDataSetChanged();

                            return;
                        // Sent after a bucket tap has already refilled videos, so only the grid is
                        // created or refreshed.
                        case 2003:
                            if (adapter == null) {
                                adapter = new VideoAdapter(MyVideoActivity.this, videos);
                                gridView.setAdapter(adapter);
                                progressBar.setVisibility(View.INVISIBLE);
                                gridView.setVisibility(View.VISIBLE);
                                orientationBasedUI(getResources().getConfiguration().orientation);
                                return;
                            }
                            adapter.notifyDataSetChanged();
                            return;
                        default:
                            super.handleMessage(message);
                            return;
                    }
                } else {
                    progressBar.setVisibility(View.INVISIBLE);
                    errorDisplay.setVisibility(View.VISIBLE);
                }
            }
        };
        // The observer is given the handler, so onChange runs on the UI thread, where loadImages
        // waits through stopThread for any running scan to exit before starting the next.
        this.observer = new ContentObserver(this.handler) {
            public void onChange(boolean selfChange) {
                loadImages();
            }
        };
        // With descendants off, only changes reported for this exact URI fire the observer.
        getContentResolver().registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, false, this.observer);
        // Called after the handler is set, so a 1001 sent through permissionGranted is not dropped
        // by sendMessage's null check.
        checkPermission();
    }

    /**
     * Stops the scan first so no running thread posts afterwards, then unregisters the observer
     * and drops queued messages; with handler null, sendMessage does nothing until onStart makes a
     * new one.
     */
    public void onStop() {
        super.onStop();
        stopThread();
        getContentResolver().unregisterContentObserver(this.observer);
        this.observer = null;
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
    }

    /**
     * Only called for configuration changes the activity declares it handles, so the grid is
     * resized without recreating the activity.
     */
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        orientationBasedUI(configuration.orientation);
    }

    /**
     * Sizes grid cells to a third of the display width in portrait and a fifth otherwise, matching
     * 3 or 5 columns; a 1080-pixel-wide portrait display gives 1080 / 3.0 = 360-pixel cells.
     */
    public void orientationBasedUI(int orientation) {
        WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        GenericAdapter genericAdapter = this.adapter;
        if (genericAdapter != null) {
            genericAdapter.setLayoutParams(orientation == Configuration.ORIENTATION_PORTRAIT ? (int) (((double) displayMetrics.widthPixels) / 3.0d) : (int) (((double) displayMetrics.widthPixels) / 5.0d));
        }
        this.gridView.setNumColumns(orientation != Configuration.ORIENTATION_PORTRAIT ? 5 : 3);
    }

    /**
     * Returns null for every path.
     */
    public static String sonDuration(String path) {
        new File(path);
        return null;
    }

    /**
     * Orders videos by bucket id read as integers: ids 12 and 7 give 12 - 7 = 5, so the first
     * sorts after the second. A non-numeric id makes Integer.parseInt throw NumberFormatException.
     */
    public class compare implements Comparator<VideoModel> {

        public int compare(VideoModel model, VideoModel model2) {
            Log.e("folderlist", model.bucketid + "..." + model2.bucketid);
            return Integer.parseInt(model.bucketid) - Integer.parseInt(model2.bucketid);
        }

        /**
         * Reads the single character just before the last dot as a digit: clip3.mp4 gives 3. Any
         * failure gives 0, as for clip.mp4, where that character is p, or a name with no dot,
         * where substring gets negative indexes.
         */
        private int extractNumber(String fileName) {
            int i = 0;
            try {
                int lastIndexOf = fileName.lastIndexOf('.');
                i = Integer.parseInt(fileName.substring(lastIndexOf - 1, lastIndexOf));
            } catch (Exception unused) {
            }
            return i;
        }
    }

    public void sendMessage(int what) {
        sendMessage(what, 0);
    }

    /**
     * Does nothing while handler is null, that is before onStart or after onStop, so late messages
     * from a scan are dropped.
     */
    public void sendMessage(int what, int arg1) {
        Handler handler = this.handler;
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.what = what;
            message.arg1 = arg1;
            message.sendToTarget();
        }
    }


    /**
     * Horizontal strip with one item per bucket map in the list it is given; tapping an item shows
     * that bucket's videos in the grid.
     */
    public class VideoCatAdapter extends RecyclerView.Adapter<VideoCatAdapter.ViewHolder> {

        public static final String TAG = "TradingAppAdapter";
        public LayoutInflater inflater;
        public List<HashMap<String, ArrayList<VideoModel>>> _hashmap_alldata;
        public Activity activity;

        public VideoCatAdapter(Activity context, List<HashMap<String, ArrayList<VideoModel>>> _hashmap_alldata) {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            this.activity = context;
            this._hashmap_alldata = _hashmap_alldata;

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_vid_cat, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        /**
         * Counts maps, one per bucket.
         */
        @Override
        public int getItemCount() {
            if (null == _hashmap_alldata)
                return 0;
            return _hashmap_alldata.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView img_cat;
            public TextView txt_catname;
            public View view_line;


            public ViewHolder(View view) {
                super(view);
                img_cat = view.findViewById(R.id.img_cat);
                txt_catname =  view.findViewById(R.id.txt_catname);
                view_line = view.findViewById(R.id.view_line);

            }
        }


        /**
         * Plays the blink animation on the given view.
         */
        private void setFadeAnimation(View view) {

            Animation anim = AnimationUtils.loadAnimation(activity, R.anim.blink_animation);
            view.startAnimation(anim);

        }


        /**
         * Position of the highlighted bucket; a new adapter starts at 0, the bucket that 2002
         * shows.
         */
        public int selected = 0;

        @Override
        public void onBindViewHolder(final VideoCatAdapter.ViewHolder holder, final int position) {
            try {


                // Each map holds one key, so the loop runs once: it sets the bucket name and loads
                // the first video's path into the thumbnail with Glide. An exception here is
                // logged and leaves the row as it was, but the click listener below is still set.
                Set<String> keys = _hashmap_alldata.get(position).keySet();
                for (String cat : keys) {
                    holder.txt_catname.setText(cat);
                    ArrayList<VideoModel> images = _hashmap_alldata.get(position).get(cat);
                    Glide.with(activity).load(images.get(0).path).into(holder.img_cat);

                }
                if (selected == position) {
                    holder.view_line.setVisibility(View.VISIBLE);
                } else {
                    holder.view_line.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                Log.e(TAG, "onBindViewHolder: ");
            }

            // A tap moves the highlight, redraws every row to update the underline, refills videos
            // with the tapped bucket and sends 2003 so the grid refreshes.
            holder.img_cat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    selected = position;
                    Set<String> keys = _hashmap_alldata.get(selected).keySet();
                    notifyDataSetChanged();

                    for (String cat : keys) {
                        ArrayList<VideoModel> data_list = _hashmap_alldata.get(position).get(cat);
                        videos.clear();
                        videos.addAll(data_list);
                        sendMessage(2003);
                    }
                }
            });
        }

        /**
         * Swaps in another list of bucket maps and redraws the strip.
         */
        public void setData(List<HashMap<String, ArrayList<VideoModel>>> _hashmap_alldata) {
            this._hashmap_alldata = _hashmap_alldata;
            notifyDataSetChanged();

        }


    }

    /**
     * Picks the editor from MyApplication.Type, ignoring case: slow opens VideoSpeedActivity,
     * reverse opens VideoReverseActivity, and any other value opens VideoFastctivity. The path
     * passed as VideoPath is recordVideoPath, the camera recording.
     */
    public void movetoNext() {
        Intent intent;
        if (MyApplication.Type.equalsIgnoreCase("slow")) {
            intent = new Intent(MyVideoActivity.this, VideoSpeedActivity.class);
        } else if (MyApplication.Type.equalsIgnoreCase("reverse")) {
            intent = new Intent(MyVideoActivity.this, VideoReverseActivity.class);
        } else {
            intent = new Intent(MyVideoActivity.this, VideoFastctivity.class);
        }
        intent.putExtra("VideoPath", recordVideoPath);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);


    }

    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    /**
     * Copies on an AsyncTask; the string passed to execute is not read by doInBackground.
     */
    public void copyVideoFile_background(String videoPath) {
        new copyVideoFile(videoPath).execute(new String[]{""});
    }

    /**
     * Copies the chosen video to priview.mp4 in the app's video folder off the UI thread, then
     * opens VideoTrimmerActivity on that copy.
     */
    public class copyVideoFile extends AsyncTask<String, Void, Boolean> {
        public File temp_file;
        public String videoPath;

        public copyVideoFile(String videoPath) {
            this.videoPath = videoPath;
        }

        public Boolean doInBackground(String... strArr) {
            try {
                InputStream inputStream = new FileInputStream(this.videoPath);

                File folderAppdir = new File(MyVideoActivity.this.makeSubAppFolder(MyVideoActivity.this.makeCatchAppFolder(MyApplication.saveDirectory), "video"));

                if (!folderAppdir.exists()) {
                    System.out.println("No directory");
                    folderAppdir.mkdirs();
                }

                // Removes any previous preview first, so each pick overwrites the one fixed file.
                MyVideoActivity.this.deleteTempFile(folderAppdir + "/priview.mp4");
                temp_file = new File(folderAppdir, "priview.mp4");
                FileOutputStream outputStream = new FileOutputStream(temp_file);
                byte[] buffer = new byte[1024];
                // Copies in 1 KB chunks; read returns -1 at end of stream, which the <= 0 test
                // ends on.
                while (true) {
                    int bytesRead = inputStream.read(buffer);
                    if (bytesRead <= 0) {
                        break;
                    }
                    outputStream.write(buffer, 0, bytesRead);
                }
                inputStream.close();
                outputStream.close();
                // The URI and media source are kept on the activity fields; onPostExecute reads
                // mVideoUri.
                mVideoUri = Uri.fromFile(temp_file);
                mediaSource = Utils.uriToMediaSource(MyVideoActivity.this, mVideoUri);
            } catch (Exception e) {
                e.printStackTrace();
                // A failed copy opens no trimmer.
                return false;
            }
            return true;
        }

        /**
         * Runs on the UI thread: dismisses the dialog, shows Video Error on failure, and otherwise
         * opens the trimmer on mVideoUri, also stored in MyApplication._mVideoUri. With a loaded
         * interstitial the trimmer opens only when the ad closes, followed by
         * Utills.FullScreenAdLoad; with no ad or one not loaded it opens at once.
         */
        public void onPostExecute(Boolean bool) {
            super.onPostExecute(bool);
            MyVideoActivity.this.dialog.dismiss();
            if (!bool) {
                Toast.makeText(MyVideoActivity.this, "Video Error", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent;
            if (Utills.interstitial != null ) {
                if (Utills.interstitial.isLoaded()) {
                Utills.interstitial.show();
                Utills.interstitial.setAdListener(new AdListener() {
                    public void onAdLoaded() {
                    }

                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                    }

                    public void onAdOpened() {
                        super.onAdOpened();
                    }

                    public void onAdClicked() {
                        super.onAdClicked();
                    }

                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                    }

                    public void onAdClosed() {
                        super.onAdClosed();
                        Intent intent = new Intent(MyVideoActivity.this, VideoTrimmerActivity.class);
                        intent.setData(MyApplication._mVideoUri = mVideoUri);
                        MyVideoActivity.this.startActivity(intent);
                        Utills.FullScreenAdLoad(MyVideoActivity.this, null);
                    }


                });
            }else {
                    intent = new Intent(MyVideoActivity.this, VideoTrimmerActivity.class);
                    intent.setData(MyApplication._mVideoUri = mVideoUri);
                    MyVideoActivity.this.startActivity(intent);
                }
            } else {
                intent = new Intent(MyVideoActivity.this, VideoTrimmerActivity.class);
                intent.setData(MyApplication._mVideoUri = mVideoUri);
                MyVideoActivity.this.startActivity(intent);
            }
        }
    }
}
