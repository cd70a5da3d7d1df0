/*
 * Carries one pushed message as 18 fields and moves it two ways. objectFromData builds an instance
 * from a JSON string with Gson, and the Parcelable members write it to and rebuild it from an
 * Android Parcel. Gson matches JSON keys to the Java field names, since no field carries a rename
 * annotation. The Parcel path depends on writeToParcel and the Parcel constructor handling fields
 * in the same order and with the same types.
 */
package com.evdevo.tvhome.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class PushMsgBean implements Parcelable {
    private String id;
    private int important;
    private int loopNumber;
    private int loopIntervalTime;
    private int font;
    private String content;
    private String color;
    private String backgroundColor;
    private String location;
    private int assign;
    private String target;
    private int contentType;
    private String filePath;
    private String startTime;
    private String endTime;
    private int playSpeed;
    private long duration;
    /**
     * displayPlace is a byte, so it holds only -128 to 127. setDisplayPlace needs a byte argument,
     * so an int such as 200 must be cast, which wraps it to -56.
     */
    private byte displayPlace;

    /**
     * Gson uses this no-argument constructor, so fields absent from the JSON keep Java defaults: 0
     * for the numeric fields and null for the Strings.
     */
    public PushMsgBean() {
    }

    /**
     * A new Gson is built on every call. Malformed JSON makes Gson throw JsonSyntaxException, and
     * a null string returns null. A number too large for an int field, such as 3000000000 for
     * playSpeed, fails parsing, while duration, being a long, accepts it.
     */
    public static PushMsgBean objectFromData(String str) {

        return new Gson().fromJson(str, PushMsgBean.class);
    }

    public int getAssign() {
        return assign;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getColor() {
        return color;
    }

    public String getContent() {
        return content;
    }

    public int getContentType() {
        return contentType;
    }

    public byte getDisplayPlace() {
        return displayPlace;
    }

    public long getDuration() {
        return duration;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getFont() {
        return font;
    }

    public String getId() {
        return id;
    }

    public int getImportant() {
        return important;
    }

    public String getLocation() {
        return location;
    }

    public int getLoopIntervalTime() {
        return loopIntervalTime;
    }

    public int getLoopNumber() {
        return loopNumber;
    }

    public int getPlaySpeed() {
        return playSpeed;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTarget() {
        return target;
    }

    public void setAssign(int assign) {
        this.assign = assign;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setDisplayPlace(byte displayPlace) {
        this.displayPlace = displayPlace;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFont(int font) {
        this.font = font;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImportant(int important) {
        this.important = important;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLoopIntervalTime(int loopIntervalTime) {
        this.loopIntervalTime = loopIntervalTime;
    }

    public void setLoopNumber(int loopNumber) {
        this.loopNumber = loopNumber;
    }

    public void setPlaySpeed(int playSpeed) {
        this.playSpeed = playSpeed;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the flattened data holds no file descriptors, which matches
        // writeToParcel writing only strings and numbers.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel carries no field names, only values in sequence. Swapping the first two
        // writeInt calls would therefore put loopNumber into important when the Parcel constructor
        // reads them back. Null strings pass through writeString and come back as null from
        // readString.
        dest.writeString(this.id);
        dest.writeInt(this.important);
        dest.writeInt(this.loopNumber);
        dest.writeInt(this.loopIntervalTime);
        dest.writeInt(this.font);
        dest.writeString(this.content);
        dest.writeString(this.color);
        dest.writeString(this.backgroundColor);
        dest.writeString(this.location);
        dest.writeInt(this.assign);
        dest.writeString(this.target);
        dest.writeInt(this.contentType);
        dest.writeString(this.filePath);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeInt(this.playSpeed);
        // duration goes out with writeLong. Reading it with readInt instead would misalign every
        // field after it, including displayPlace.
        dest.writeLong(this.duration);
        dest.writeByte(this.displayPlace);
    }

    /**
     * Must read exactly the types and order that writeToParcel wrote, 18 reads for 18 writes.
     * Adding a field means inserting the matching write and read at the same position in both
     * methods.
     */
    public PushMsgBean(Parcel in) {
        this.id = in.readString();
        this.important = in.readInt();
        this.loopNumber = in.readInt();
        this.loopIntervalTime = in.readInt();
        this.font = in.readInt();
        this.content = in.readString();
        this.color = in.readString();
        this.backgroundColor = in.readString();
        this.location = in.readString();
        this.assign = in.readInt();
        this.target = in.readString();
        this.contentType = in.readInt();
        this.filePath = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.playSpeed = in.readInt();
        this.duration = in.readLong();
        this.displayPlace = in.readByte();
    }

    /**
     * Android looks up this static CREATOR field by name when unparcelling. createFromParcel
     * delegates to the Parcel constructor, and newArray returns an array of the requested size
     * filled with nulls.
     */
    public static final Creator<PushMsgBean> CREATOR = new Creator<PushMsgBean>() {
        @Override
        public PushMsgBean createFromParcel(Parcel source) {
            return new PushMsgBean(source);
        }

        @Override
        public PushMsgBean[] newArray(int size) {
            return new PushMsgBean[size];
        }
    };
}
