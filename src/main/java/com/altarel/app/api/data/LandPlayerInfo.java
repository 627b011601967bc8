/*
 * Carries a play URL, an int progress and two boolean flags, and moves them across Android Parcel
 * boundaries. writeToParcel and the Parcel constructor are a matched pair: each writes or reads
 * the same four values in the same order, and CREATOR calls that constructor to rebuild an
 * instance.
 */
package com.altarel.app.api.data;

import android.os.Parcel;
import android.os.Parcelable;

public class LandPlayerInfo implements Parcelable {

    private String playUrl;

    private int progress;

    private boolean isPlaying;

    private boolean isStopPlay;

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public boolean isStopPlay() {
        return isStopPlay;
    }

    public void setStopPlay(boolean stopPlay) {
        isStopPlay = stopPlay;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.playUrl);
        dest.writeInt(this.progress);
        // Booleans travel as one byte each, 1 for true and 0 for false, and the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.isPlaying ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isStopPlay ? (byte) 1 : (byte) 0);
    }

    public LandPlayerInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote. Adding or reordering a field on one side
     * without the other shifts every later value.
     */
    protected LandPlayerInfo(Parcel in) {
        this.playUrl = in.readString();
        this.progress = in.readInt();
        this.isPlaying = in.readByte() != 0;
        this.isStopPlay = in.readByte() != 0;
    }

    public static final Parcelable.Creator<LandPlayerInfo> CREATOR = new Parcelable.Creator<LandPlayerInfo>() {
        @Override
        public LandPlayerInfo createFromParcel(Parcel source) {
            return new LandPlayerInfo(source);
        }

        @Override
        public LandPlayerInfo[] newArray(int size) {
            return new LandPlayerInfo[size];
        }
    };
}
