/*
 * Carries one music track's album, album id, artist, name, path, creation time and duration as
 * public fields with plain getters and setters. Nothing here reads media or checks values: each
 * field holds whatever a caller last set, and unset strings stay null and numbers 0. Unlike
 * AudioInfo in the same package, it has no duration probing and is not Serializable.
 */
package com.cyvoria.slowvideoeditor.fastspeedvideomaker.model;

public class MusicInfo {

    public String album;
    public long albumid;
    public String artist;
    public String audioname;
    public String audiopath;
    public String createtime;
    public long duration;

    public String getAlbum() {
        return this.album;
    }

    public long getAlbumid() {
        return this.albumid;
    }

    public String getArtist() {
        return this.artist;
    }

    public String getAudioname() {
        return this.audioname;
    }

    public String getAudiopath() {
        return this.audiopath;
    }

    public String getCreatetime() {
        return this.createtime;
    }

    public long getDuration() {
        return this.duration;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setAlbumid(long albumid) {
        this.albumid = albumid;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setAudioname(String audioname) {
        this.audioname = audioname;
    }

    public void setAudiopath(String audiopath) {
        this.audiopath = audiopath;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
