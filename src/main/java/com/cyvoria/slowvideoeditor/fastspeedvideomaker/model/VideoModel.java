/*
 * Carries one video's id, name, path, duration, bucket name and id, date and size, and implements
 * Parcelable so it can travel in an Intent or Bundle. Android calls CREATOR to rebuild an
 * instance, or an empty array, from a parcel.
 */
package com.cyvoria.slowvideoeditor.fastspeedvideomaker.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoModel implements Parcelable {

    public static final Creator<VideoModel> CREATOR = new Creator<VideoModel>() {
        @Override
        public VideoModel createFromParcel(Parcel parcel) {
            return new VideoModel(parcel);
        }

        @Override
        public VideoModel[] newArray(int size) {
            return new VideoModel[size];
        }
    };
    public String buket;
    public String bucketid;
    public String date;
    public String duration;
    public String name;
    public String path;
    /**
     * Neither constructor sets size and writeToParcel does not write it, so it is null after a
     * parcel round trip unless assigned again.
     */
    public String size;
    public long videoId;

    public VideoModel(long videoId, String name, String path, String duration, String buket, String date, String bucketid) {
        this.videoId = videoId;
        this.name = name;
        this.path = path;
        this.duration = duration;
        this.buket = buket;
        this.date = date;
        this.bucketid = bucketid;
    }

    /**
     * Reads the long id and then six strings in exactly the order writeToParcel writes them.
     * Adding or moving a field in one method without the other shifts every later value.
     */
    private VideoModel(Parcel parcel) {
        this.videoId = parcel.readLong();
        this.name = parcel.readString();
        this.path = parcel.readString();
        this.duration = parcel.readString();
        this.buket = parcel.readString();
        this.date = parcel.readString();
        this.bucketid = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.videoId);
        parcel.writeString(this.name);
        parcel.writeString(this.path);
        parcel.writeString(this.duration);
        parcel.writeString(this.buket);
        parcel.writeString(this.date);
        parcel.writeString(this.bucketid);
    }
}
