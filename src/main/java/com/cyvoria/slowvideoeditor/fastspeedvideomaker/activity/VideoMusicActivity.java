/*
 * Lets the user pick a song from the device's audio, play and loop it between the two thumbs of a
 * slice bar, and then lay it over the video passed in the "VideoPath" extra. Choosing a song in
 * the list shows a progress dialog and runs a background copy. Then playSong prepares a looping
 * MediaPlayer and starts StateObserver, which polls playback every 50 ms and jumps back to the
 * left thumb once the right thumb is passed. Saving runs FFmpeg twice on worker threads: the first
 * pass cuts the song from the left thumb's time, and audioFlag makes the second pass mux that cut
 * audio with the video. On success the new video path goes back to the caller as result code 1001,
 * after an interstitial ad when one is loaded.
 */
package com.cyvoria.slowvideoeditor.fastspeedvideomaker.activity;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;


import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.google.android.gms.ads.AdListener;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.MyApplication;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.R;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.adapter.MusicAdapter;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.model.MusicInfo;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.utils.SingleCallback;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.utils.Utills;
import com.cyvoria.slowvideoeditor.fastspeedvideomaker.utils.VideoSliceSeekBar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Its fields carry state between the UI thread, the copy task, the FFmpeg worker threads and the
 * StateObserver handler.
 */
public class VideoMusicActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = "VideoMusicActivity";

    public ArrayList<MusicInfo> allAudio;
    public MusicAdapter adapter;
    public ListView audioListView;

    /**
     * play_stop is more than a label: its text, "isPlaying" or "isPause", is the play state that
     * onClick, onResume and mergeAudioVideo read and write.
     */
    public TextView toolbarTitle, total_time, current_time, song_name, play_stop, progressbar;

    public ImageView btnBack, btnSave, btn_play;

    public ProgressDialog progressDialog;

    /**
     * The slice bar works in milliseconds; its left and right progress bound the part of the song
     * that is looped.
     */
    public VideoSliceSeekBar seekbars = null;

    /**
     * Path of the song being played; playSong sets it and mergeAudioVideo reads it as the FFmpeg
     * input.
     */
    public String input_audio_path;

    /**
     * Stays 0 until a song is picked in the list, and while it is 0 saving only shows a toast;
     * playSong sets it back to 0 when the song cannot be prepared.
     */
    public int noselectSong;

    /**
     * selectSongRange chooses the form of the first FFmpeg command, and the list callback resets
     * it to 0; startPos is the left-thumb time in milliseconds that StateObserver jumps back to.
     */
    public int selectSongRange, startPos;

    /**
     * Set to 1 while the cut-audio pass runs, so that its success starts the mux pass; reset to 0
     * before the mux pass starts.
     */
    public int audioFlag = 0;

    /**
     * Stays 0 until the slice bar first reports a change; while it is 0, StateObserver keeps
     * polling and never loops playback back.
     */
    public int oneTimeFlag;

    /**
     * Null until playSong prepares a song, and null again after a failed prepare.
     */
    public MediaPlayer player = null;

    /**
     * Left-thumb time as HH:MM:SS, passed to FFmpeg's -ss in the cut pass.
     */
    public String startingTime = "00:00:00";

    public String endingTime = "00:00:00";

    /**
     * Created with the activity on the main thread, so its messages run there and may touch views
     * and the player.
     */
    public StateObserver videoStateObserver = new StateObserver();

    /**
     * videoInpuutPath comes from the "VideoPath" extra, output_oudio_path is the cut song that is
     * deleted once the mux pass succeeds, and video_output_path is the muxed file returned to the
     * caller.
     */
    public String videoInpuutPath, coomandStr = "", output_oudio_path, video_output_path;
    /**
     * Filled from player.getDuration() inside the FFmpeg statistics callback.
     */
    public float toatalSecond;

    public RelativeLayout layoutAd;
    public LinearLayout music_control_layout;

    /**
     * Turns milliseconds into minutes:seconds, rounding down to whole seconds; minutes do not wrap
     * at an hour, and display_max_digits only pads minutes under 10 with a zero. For example
     * 125000 gives 2 minutes and (125000 - 120000) / 1000 = 5 seconds, so "02:05", or "2:05"
     * without padding, while 3725000 gives "62:05".
     */
    public static String getTimeForTrackFormat(int timeInMills, boolean display_max_digits) {
        int minutes = timeInMills / 60000;
        int seconds = (timeInMills - minutes * 60 * 1000) / 1000;
        String toReturn = ((display_max_digits && minutes < 10) ? "0" : "") + String.valueOf(minutes) + ":";
        StringBuilder secondsStr = new StringBuilder();
        if (seconds < 10) {
            secondsStr.append("0");
        }
        secondsStr.append(seconds);

        toReturn += secondsStr.toString();
        return toReturn;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videomusic);

        progressbar = (TextView) findViewById(R.id.progressbar);
        progressbar.setVisibility(View.VISIBLE);

        // The video to dub comes from the "VideoPath" extra of the launching intent.
        Intent intent = getIntent();
        if (intent != null) {
            videoInpuutPath = intent.getStringExtra("VideoPath");
        }


        layoutAd = (RelativeLayout) findViewById(R.id.layoutAd);
        MyApplication.loadBannerads(layoutAd, this);

        total_time = findViewById(R.id.total_time);
        current_time = findViewById(R.id.current_time);
        song_name = findViewById(R.id.song_name);
        seekbars = findViewById(R.id.seek_bar);
        btn_play = findViewById(R.id.play_music);
        play_stop = findViewById(R.id.play_stop);

        toolbarTitle = findViewById(R.id.toolbarTitle);
        music_control_layout = findViewById(R.id.music_control_layout);
        btnBack = findViewById(R.id.btn_back);
        btnSave = findViewById(R.id.btn_save);
        btnBack.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btn_play.setOnClickListener(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.apply_loader));
        progressDialog.setCancelable(false);


        // The list is read on the main thread 100 ms after onCreate, and the progressbar text
        // stays visible until then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                allAudio = new ArrayList<>();
                allAudio = getAudioFiles(getApplicationContext());
                audioListView = (ListView) findViewById(R.id.audioListView);
                // The adapter is null on the first run; the else branch only refreshes an adapter
                // that already exists.
                if (adapter == null) {
                    adapter = new MusicAdapter(VideoMusicActivity.this, allAudio);
                    audioListView.setAdapter(adapter);
                } else
                    adapter.notifyDataSetChanged();
                progressbar.setVisibility(View.GONE);
                // Runs for each list item click; a null MusicInfo is ignored.
                adapter.setItemClickCallback(new SingleCallback<Boolean, MusicInfo, Integer>() {
                    @Override
                    public void onSingleCallback(Boolean result1, MusicInfo result2, Integer result3) {
                        if (result2 != null) {
                            adapter.notifyDataSetChanged();
                            // Picking a song enables saving and resets the cut command to the
                            // second branch of mergeAudioVideo. Any song still playing is stopped
                            // before the new one is copied and played.
                            noselectSong = 1;
                            selectSongRange = 0;
                            music_control_layout.setVisibility(View.VISIBLE);
                            if (player != null && player.isPlaying()) {
                                player.stop();
                            }
                            copyAudioFile(result2.getAudiopath(), result2.getAudioname(), result2.getDuration());
                        }
                    }
                });
            }
        }, 100);

    }

    /**
     * Copies the chosen song to Audio.mp3 in the app's audio folder off the main thread, then
     * plays it from its source path back on the main thread.
     */
    public class copyAudioFile extends AsyncTask<String, Void, Boolean> {
        public String audioPath;
        public long songDuration;
        public String songTitle;
        public String copyAudioPath;

        public copyAudioFile(String path, String name, long duration) {
            audioPath = path;
            songTitle = name;
            songDuration = duration;
        }

        @Override
        public Boolean doInBackground(String... path) {
            try {
                copyAudioPath = makeSubAppFolder(makeCatchAppFolder(MyApplication.saveDirectory), "audio") + "/Audio.mp3";
                InputStream in = new FileInputStream(audioPath);

                OutputStream out = new FileOutputStream(copyAudioPath);

                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
                in.close();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        public void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            progressDialog.dismiss();

            playSong(audioPath, songTitle);
        }
    }

    /**
     * Each call creates and shows a new spinner dialog and stores it in progressDialog, so
     * mergeAudioVideo and execFFmpegBinary later use the latest one.
     */
    public void copyAudioFile(String path, String name, long duration) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.apply_loader));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();
        new copyAudioFile(path, name, duration).execute("");
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            player.pause();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback resumes only when play_stop says it was playing.
        if (player != null && play_stop.getText().equals("isPlaying")) {
            player.start();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (player != null) {
            player.stop();
        }
    }

    @Override
    public void onDestroy() {
        // The progress poll ends with the screen.
        videoStateObserver.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_save:
                mergeAudioVideo();
                break;
            case R.id.play_music:
                if (play_stop.getText().equals("isPlaying")) {
                    player.pause();
                    play_stop.setText("isPause");
                    btn_play.setImageResource(R.drawable.ic_btn_play);
                } else {
                    player.start();
                    play_stop.setText("isPlaying");
                    btn_play.setImageResource(R.drawable.ic_btn_pause);
                }
                break;
        }
    }

    /**
     * Starts a save: it checks that a song was picked, pauses playback, and launches the first
     * FFmpeg pass, which writes the cut song to default.mp3; execFFmpegBinary chains the mux pass
     * after it.
     */
    private void mergeAudioVideo() {
        progressDialog.show();
        output_oudio_path = makeSubAppFolder(makeCatchAppFolder(MyApplication.saveDirectory), "audio") + "/" + "default" + ".mp3";

        // Any earlier default.mp3 is deleted so that the cut writes a new file.
        File file = new File(output_oudio_path);
        if (file.exists()) {
            file.delete();
        }

        // With no song picked, the dialog is closed again and only a toast is shown.
        if (noselectSong == 0) {
            progressDialog.dismiss();
            Toast.makeText(getApplicationContext(), "Select song", Toast.LENGTH_SHORT).show();
        } else if (selectSongRange == 1) {

            if (player.isPlaying()) {
                player.pause();
            }

            play_stop.setText("isPause");
            btn_play.setImageResource(R.drawable.ic_btn_play);

            try {
                // Here -ss comes after -i, so FFmpeg skips to startingTime on the output side with
                // the audio stream copied, and the cut runs from there to the end of the song; for
                // a left thumb at 83000 ms, startingTime is "00:01:23".
                audioFlag = 1;
                coomandStr = "-i " + input_audio_path + " -strict experimental -acodec copy -ss " + startingTime + " " + output_oudio_path;
                String[] cmd = new String[]{"-i", input_audio_path, "-strict", "experimental", "-acodec", "copy", "-ss", startingTime, output_oudio_path};
                if (cmd.length != 0) {
                    execFFmpegBinary(cmd);
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(this, getString(R.string.empty_command_toast), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                progressDialog.dismiss();
                e.printStackTrace();
            }
        } else {

            if (player.isPlaying()) {
                player.pause();
            }

            play_stop.setText("isPause");
            btn_play.setImageResource(R.drawable.ic_btn_play);

            try {
                // Here -ss comes before -i, so FFmpeg seeks the input to startingTime before
                // reading, then copies all streams from that point to the end of the song into
                // default.mp3.
                audioFlag = 1;
                coomandStr = "";
                ArrayList<String> stringArrayList = new ArrayList<>();
                stringArrayList.add("-ss");
                stringArrayList.add(startingTime);
                stringArrayList.add("-i");
                stringArrayList.add(input_audio_path);
                stringArrayList.add("-c");
                stringArrayList.add("copy");
                stringArrayList.add(output_oudio_path);
                String[] cmd = stringArrayList.toArray(new String[stringArrayList.size()]);
                if (cmd.length != 0) {
                    execFFmpegBinary(cmd);
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(this, getString(R.string.empty_command_toast), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                progressDialog.dismiss();
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs the command on a new thread, where FFmpeg.execute blocks until FFmpeg exits. The return
     * code then decides whether to chain the mux pass, finish with the result, or only close the
     * dialog.
     */
    public void execFFmpegBinary(final String[] command) {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Statistics are reset so that the callback sees only this run.
                    Config.resetStatistics();

                    Config.enableStatisticsCallback(statistics -> {

                        toatalSecond = player.getDuration();

                        int total = (int) (toatalSecond * 1000);

                        // percent is the statistics time multiplied by 100 and divided by total.
                        // While it is at most 100, the dialog is shown again on the UI thread with
                        // the loader message; the number itself is never displayed.
                        int percent = (statistics.getTime() * 100 / total);
                        if (percent <= 100) {
                            runOnUiThread(() -> {
                                progressDialog.show();
                                progressDialog.setMessage(getResources().getString(R.string.apply_loader));
                            });
                        }
                    });

                    FFmpeg.execute(command);

                    // 0 means success; 255 is logged as a cancel, and any other code is a failure
                    // that only closes the dialog.
                    int returnCode = Config.getLastReturnCode();
                    if (returnCode == 0) {
                        // First pass cut the audio; second pass muxes it into the video
                        if (audioFlag == 1) {
                            // Cleared first, so that the success of the mux pass takes the final
                            // branch instead of chaining again.
                            audioFlag = 0;

                            // A timestamp in the name gives each saved video its own file in the
                            // video folder.
                            video_output_path = makeSubAppFolder(makeCatchAppFolder(MyApplication.saveDirectory), "video") + "/video_" + System.currentTimeMillis() + ".mp4";

                            coomandStr = "-i " + videoInpuutPath + " -i " + output_oudio_path + " -strict experimental -vcodec mpeg4 -b 2097152 -c copy -map 0:v:0 -map 1:a:0 -shortest " + video_output_path + "";
                            // -map takes the first video stream of the input video and the first
                            // audio stream of the cut song; -shortest ends the output with the
                            // shorter of the two, so a longer song is trimmed to the video's
                            // length.
                            String[] cmd = new String[]{"-i", videoInpuutPath, "-i", output_oudio_path, "-strict", "experimental", "-vcodec", "mpeg4", "-b", "2097152", "-c", "copy", "-map", "0:v:0", "-map", "1:a:0", "-shortest", video_output_path};
                            if (cmd.length != 0) {
                                // The recursive call starts another worker thread for the mux
                                // pass, and this thread then ends.
                                execFFmpegBinary(cmd);
                            } else {
                            	Toast.makeText(VideoMusicActivity.this, getString(R.string.empty_command_toast), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            // An earlier save screen is closed, unless it is the one waiting for this result.
                            if (SaveActivity.saveActivity != null && !new ComponentName(VideoMusicActivity.this, SaveActivity.class).equals(getCallingActivity()))
                                SaveActivity.saveActivity.finish();
                            // The cut song is needed only as input to the mux, so it is deleted
                            // after success.
                            File file = new File(output_oudio_path);
                            if (file.exists())
                                file.delete();
                            progressDialog.dismiss();
                            // The ad and the result are handled on the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // With no interstitial, or one not yet loaded, the result is
                                    // set and the activity finishes at once; otherwise this waits
                                    // until the ad is closed, and another interstitial is then
                                    // requested.
                                    if (Utills.interstitial != null) {
                                        if (Utills.interstitial.isLoaded()) {
                                            Utills.interstitial.show();
                                            Utills.interstitial.setAdListener(new AdListener() {
                                                @Override
                                                public void onAdClicked() {
                                                    super.onAdClicked();
                                                }

                                                @Override
                                                public void onAdClosed() {
                                                    super.onAdClosed();

                                                    Intent resultIntent = new Intent();
                                                    resultIntent.putExtra("VideoPath", video_output_path);
                                                    setResult(1001, resultIntent);
                                                    finish();

                                                    Utills.FullScreenAdLoad(VideoMusicActivity.this, null);
                                                }

                                                @Override
                                                public void onAdFailedToLoad(int i) {
                                                    super.onAdFailedToLoad(i);
                                                }

                                                @Override
                                                public void onAdLeftApplication() {
                                                    super.onAdLeftApplication();
                                                }

                                                @Override
                                                public void onAdLoaded() {
                                                }

                                                @Override
                                                public void onAdOpened() {
                                                    super.onAdOpened();
                                                }
                                            });
                                        } else {
                                            Intent resultIntent = new Intent();
                                            resultIntent.putExtra("VideoPath", video_output_path);
                                            setResult(1001, resultIntent);
                                            finish();
                                        }
                                    } else {
                                        Intent resultIntent = new Intent();
                                        resultIntent.putExtra("VideoPath", video_output_path);
                                        setResult(1001, resultIntent);
                                        finish();
                                    }

                                }
                            });
                        }
                        Log.e("onFinish: ", "onFinish");
                    } else if (returnCode == 255) {
                        Log.d(TAG, "FAILED with output : " + "mobile-ffmpeg");
                        progressDialog.dismiss();
                        Log.i("mobile-ffmpeg", "Command execution cancelled by user.");
                    } else {
                        Log.d(TAG, "FAILED with output : " + "mobile-ffmpeg");
                        progressDialog.dismiss();
                    }
                }
            }).start();
        } catch (Exception e) {
            Log.e(TAG, "execFFmpegBinary: " + e);
            e.printStackTrace();
        }
    }

    /**
     * Plays the song at path1 on a new looping MediaPlayer, prepared synchronously on the main
     * thread, and binds the slice bar to its duration in milliseconds.
     */
    public void playSong(String path1, String name) {
        input_audio_path = path1;
        song_name.setText(name);
        // The old player is released before being replaced by a new instance.
        if (player != null) {
            player.release();
        }
        player = new MediaPlayer();
        try {
            player.setDataSource(input_audio_path);
            player.prepare();
            player.setLooping(true);
            player.start();

            // Once playback has started, the slice is reset to the whole song, playback restarts
            // from 0, play_stop is set to playing and polling begins.
            if (player.isPlaying()) {
                seekbars.setLeftProgress(0);
                seekbars.setRightProgress(player.getDuration());
                player.pause();
                player.seekTo(0);
                player.start();
                play_stop.setText("isPlaying");
                btn_play.setImageResource(R.drawable.ic_btn_pause);
                videoStateObserver.startVideoProgressObserving();
            }

            int total_second = player.getDuration() / 1000;
            int hours1 = total_second / 3600;
            int minutes1 = (total_second % 3600) / 60;
            int seconds1 = total_second % 60;

            // The bar's range is the song's length in milliseconds, the same unit the thumbs and
            // seekTo use.
            seekbars.setMaxValue(player.getDuration());
            seekbars.setSeekBarChangeListener(new VideoSliceSeekBar.SeekBarChangeListener() {
                @Override
                public void SeekBarValueChanged(int leftThumb, int rightThumb) {
                    // total_time shows the left thumb and current_time the right one, both
                    // formatted with getTimeForTrackFormat.
                    total_time.setText(getTimeForTrackFormat(leftThumb, true));
                    current_time.setText(getTimeForTrackFormat(rightThumb, true));
                    // After any report from the bar, StateObserver loops playback at the right
                    // thumb.
                    oneTimeFlag = 1;

                    // Hours wrap at 24 and minutes and seconds at 60, so a left thumb at 3725000
                    // ms gives "01:02:05".
                    long hours = TimeUnit.MILLISECONDS.toHours(leftThumb) % 24;
                    long min = TimeUnit.MILLISECONDS.toMinutes(leftThumb) % 60;
                    long sec = TimeUnit.MILLISECONDS.toSeconds(leftThumb) % 60;

                    startingTime = String.format("%02d:%02d:%02d", hours, min, sec);
                    Log.e(TAG, "SeekBarValueChanged startingTime: " + startingTime);

                    long rhours = TimeUnit.MILLISECONDS.toHours(rightThumb) % 24;
                    long rmin = TimeUnit.MILLISECONDS.toMinutes(rightThumb) % 60;
                    long rsec = TimeUnit.MILLISECONDS.toSeconds(rightThumb) % 60;

                    endingTime = String.format("%02d:%02d:%02d", rhours, rmin, rsec);
                    Log.e(TAG, "SeekBarValueChanged endingTime: " + endingTime);

                    // Only a moved left thumb matters: while playing, playback jumps to the new
                    // left position and startPos follows it; while paused, startPos keeps its old
                    // value.
                    if (startPos == leftThumb) {
                        startPos = leftThumb;
                    } else if (startPos != leftThumb) {
                        if (player.isPlaying()) {
                            player.pause();
                            player.seekTo(seekbars.getLeftProgress());
                            startPos = leftThumb;
                            seekbars.videoPlayingProgress(seekbars.getLeftProgress());
                            player.start();
                            videoStateObserver.startVideoProgressObserving();
                        }
                    }

                }


            });

        } catch (IOException e) {
            e.printStackTrace();
            // A song that cannot be played leaves no player, no progress poll and no song picked.
            videoStateObserver.removeCallbacksAndMessages(null);
            videoStateObserver.alreadyStarted = false;
            player.release();
            player = null;
            noselectSong = 0;
            music_control_layout.setVisibility(View.GONE);
        }
    }

    // Follows playback and restarts it from the start position once the right thumb is passed
    public class StateObserver extends Handler {
        public boolean alreadyStarted = false;

        private StateObserver() {
        }

        @Override
        public void handleMessage(Message msg) {
            // Cleared first, so that the next startVideoProgressObserving call can send a message
            // again.
            alreadyStarted = false;
            seekbars.videoPlayingProgress(player.getCurrentPosition());
            // Polling goes on before the slider has ever moved, or while playback has not yet
            // reached the right thumb. Otherwise a playing song jumps to startPos and a new poll
            // chain starts, and in either case the bar is unblocked and its playing thumb is
            // removed.
            if (oneTimeFlag == 0 || (player.isPlaying() && player.getCurrentPosition() < seekbars.getRightProgress()))
                postDelayed(observerWork, 50);
            else {
                if (player.isPlaying()) {
                    player.pause();
                    player.seekTo(startPos);
                    seekbars.videoPlayingProgress(seekbars.getLeftProgress());
                    player.start();

                    videoStateObserver.startVideoProgressObserving();
                }
                seekbars.setSliceBlocked(false);
                seekbars.removeVideoStatusThumb();
            }
        }

        /**
         * Logs the position as minutes:seconds and asks for the next poll.
         */
        public Runnable observerWork = new Runnable() {
            @Override
            public void run() {
                int total_second = player.getCurrentPosition() / 1000;
                int hours = total_second / 3600;
                int minutes = (total_second % 3600) / 60;
                int seconds = total_second % 60;
                Log.e(TAG, "run: " + String.format("%02d:%02d", minutes, seconds));
                startVideoProgressObserving();
            }
        };

        /**
         * alreadyStarted is set here and cleared when handleMessage runs, so calls made in between
         * send no extra message.
         */
        public void startVideoProgressObserving() {
            if (!alreadyStarted) {
                alreadyStarted = true;
                sendEmptyMessage(0);
            }
        }
    }
}
