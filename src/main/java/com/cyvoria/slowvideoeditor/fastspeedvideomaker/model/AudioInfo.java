/*
 * Holds one audio file's metadata in public fields with plain getters and setters, and offers two
 * ways to fill in its duration in milliseconds from the file at audioPath. buildVideo makes a
 * fresh instance, sets the path and asks a MediaPlayer for the length. calcDuration reads the
 * length for an existing instance through MediaMetadataRetriever. Both catch their own exceptions,
 * so a file that cannot be opened leaves duration at its prior value, which is 0 for a new object.
 */
package com.cyvoria.slowvideoeditor.fastspeedvideomaker.model;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.File;
import java.io.Serializable;

public class AudioInfo implements Serializable, Cloneable {

    public String artist;
    public String audioFolderPath;
    public String audioName = "";
    public String audioPath;
    public String authorName = "";
    public int rotate;
    public long audioId;
    public String createTime;
    public String description = "";
    /**
     * Length in milliseconds when set by buildVideo or calcDuration; it stays 0 until one of them
     * succeeds or setDuration is called.
     */
    public long duration = 0;
    public String lat;
    public String lon;
    public String playlistName;
    public int playlistNo;
    public String thumbPath;
    public String album;
    public long albumId;
    public boolean isSelected = false;
    public boolean isTrue;
    public boolean isplaying;

    /**
     * Builds a new instance for path and probes its duration by preparing a MediaPlayer on a file
     * Uri. MediaPlayer.create returns null when the file cannot be prepared; in that case only
     * audioPath is set and duration stays 0. The returned object is never null, so callers should
     * test duration, not the result, to spot an unreadable file.
     */
    public static AudioInfo buildVideo(Context context, String path) {
        AudioInfo audioInfo = new AudioInfo();
        audioInfo.setAudioPath(path);
        try {
            MediaPlayer mediaPlayer = MediaPlayer.create(context, Uri.fromFile(new File(path)));
            if (mediaPlayer != null) {
                audioInfo.setDuration(mediaPlayer.getDuration());
                // Frees the native player as soon as the length is read; the player is not kept or
                // returned.
                mediaPlayer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return audioInfo;
    }

    /**
     * Reads the duration of the file at audioPath, which must already be set, and stores it in
     * this object. It returns this, so info.calcDuration().getDuration() yields the new value in
     * one expression. A null or unreadable path throws inside the try and leaves duration
     * unchanged.
     */
    public AudioInfo calcDuration() {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(getAudioPath());
            // Key 9 is METADATA_KEY_DURATION, a millisecond string. If it is missing or the source
            // fails, the exception is caught and duration keeps its previous value. The retriever
            // is released either way.
            this.duration = Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                mediaMetadataRetriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    public String getAlbum() {
        return this.album;
    }

    public long getAlbumId() {
        return this.albumId;
    }

    public String getArtist() {
        return this.artist;
    }

    public String getAudioFolderPath() {
        return this.audioFolderPath;
    }

    public long getAudioId() {
        return this.audioId;
    }

    public String getAudioName() {
        return this.audioName;
    }

    public String getAudioPath() {
        return this.audioPath;
    }

    public String getAuthorName() {
        return this.authorName;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public String getDescription() {
        return this.description;
    }

    public long getDuration() {
        return this.duration;
    }

    public String getPlaylistName() {
        return this.playlistName;
    }

    public int getPlaylistNo() {
        return this.playlistNo;
    }

    public int getRotate() {
        return this.rotate;
    }

    public String getThumbPath() {
        return this.thumbPath;
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    public boolean isTrue() {
        return this.isTrue;
    }

    public boolean isplaying() {
        return this.isplaying;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setAudioFolderPath(String audioFolderPath) {
        this.audioFolderPath = audioFolderPath;
    }

    public void setAudioId(long audioId) {
        this.audioId = audioId;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setIsplaying(boolean isplaying) {
        this.isplaying = isplaying;
    }

    public void setPlaylistName(String playlistName) {
        this.playlistName = playlistName;
    }

    public void setPlaylistNo(int playlistNo) {
        this.playlistNo = playlistNo;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public void setTrue(boolean isTrue) {
        this.isTrue = isTrue;
    }
}
