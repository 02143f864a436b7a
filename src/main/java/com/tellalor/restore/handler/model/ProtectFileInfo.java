/*
 * Carries one file's descriptor number, size, protected name and path, original path and a process
 * index between processes through a Parcel. writeToParcel writes the six parcelled fields in a
 * fixed order: int, long, three strings, then int. The Parcel constructor, which CREATOR uses, and
 * readFromParcel read them back in that same order, so a new parcelled field must go at the same
 * position in all three. filePath and fileName stay in the local object only and are null on a
 * copy rebuilt from a Parcel.
 */
package com.tellalor.restore.handler.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class ProtectFileInfo implements Parcelable {

    /**
     * Rebuilds instances through the Parcel constructor; newArray returns an array of the
     * requested size with every slot null.
     */
    public static final Parcelable.Creator<ProtectFileInfo> CREATOR = new Parcelable.Creator<ProtectFileInfo>() {
        @Override
        public ProtectFileInfo createFromParcel(Parcel parcel) {
            return new ProtectFileInfo(parcel);
        }

        @Override
        public ProtectFileInfo[] newArray(int size) {
            return new ProtectFileInfo[size];
        }
    };
    /**
     * Parcelled with writeInt, so only the integer value crosses the Parcel; no descriptor is
     * transferred with it.
     */
    public int fileDesc;
    public long fileSize;
    public String protectFileName;
    public String protectFilePath;
    public String originalFilePath;
    public int processIndex;
    /**
     * The held file's path and name, kept by the worker that holds it; not parcelled.
     */
    public String filePath;
    /**
     * Like filePath, this stays out of the Parcel and arrives null on a received copy.
     */
    public String fileName;

    /**
     * Leaves the three path strings null and processIndex at 0 until the setters or a Parcel fill
     * them.
     */
    public ProtectFileInfo(int fileDesc, long fileSize) {
        this.fileDesc = fileDesc;
        this.fileSize = fileSize;
    }

    public int getFileDesc() {
        return this.fileDesc;
    }

    public long getFileSize() {
        return this.fileSize;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getOriginalFilePath() {
        return this.originalFilePath;
    }

    public int getProcessIndex() {
        return this.processIndex;
    }

    public String getProtectFileName() {
        return this.protectFileName;
    }

    public String getProtectFilePath() {
        return this.protectFilePath;
    }

    /**
     * Overwrites an existing object using the same read order as the Parcel constructor; filePath
     * and fileName keep their current values.
     */
    public void readFromParcel(Parcel source) {
        this.fileDesc = source.readInt();
        this.fileSize = source.readLong();
        this.protectFileName = source.readString();
        this.protectFilePath = source.readString();
        this.originalFilePath = source.readString();
        this.processIndex = source.readInt();
    }

    public void setFileDesc(int fileDesc) {
        this.fileDesc = fileDesc;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setOriginalFilePath(String originalFilePath) {
        this.originalFilePath = originalFilePath;
    }

    public void setProcessIndex(int processIndex) {
        this.processIndex = processIndex;
    }

    public void setProtectFileName(String protectFileName) {
        this.protectFileName = protectFileName;
    }

    public void setProtectFilePath(String protectFilePath) {
        this.protectFilePath = protectFilePath;
    }

    /**
     * Prints only the six parcelled fields; filePath and fileName are left out.
     */
    @Override
    @NonNull
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ProtectFileInfo{fileDesc=");
        stringBuilder.append(this.fileDesc);
        stringBuilder.append(", fileSize=");
        stringBuilder.append(this.fileSize);
        stringBuilder.append(", protectFileName='");
        stringBuilder.append(this.protectFileName);
        stringBuilder.append('\'');
        stringBuilder.append(", protectFilePath='");
        stringBuilder.append(this.protectFilePath);
        stringBuilder.append('\'');
        stringBuilder.append(", originalFilePath='");
        stringBuilder.append(this.originalFilePath);
        stringBuilder.append('\'');
        stringBuilder.append(", procssIndex=");
        stringBuilder.append(this.processIndex);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }

    /**
     * flags is not used. The write order must match the reads exactly: writing the long before the
     * first int, for example, would shift every later read onto the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.fileDesc);
        dest.writeLong(this.fileSize);
        dest.writeString(this.protectFileName);
        dest.writeString(this.protectFilePath);
        dest.writeString(this.originalFilePath);
        dest.writeInt(this.processIndex);
    }

    /**
     * Reads fields in the order writeToParcel wrote them; called by CREATOR.createFromParcel.
     */
    public ProtectFileInfo(Parcel in) {
        this.fileDesc = in.readInt();
        this.fileSize = in.readLong();
        this.protectFileName = in.readString();
        this.protectFilePath = in.readString();
        this.originalFilePath = in.readString();
        this.processIndex = in.readInt();
    }
}
