/*
 * Maps one PrivacyData row. The constructor leaves id at 0, so a new bean gets its key from SQLite
 * when inserted. Rows read back have their id set after construction by the DAO implementation.
 */
package privacy;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One file moved into the vault. type is 1 for a photo, 2 for a video and 3 for any other file;
 * dateTitle is the day it was added, the header the lists group it under.
 */
@Entity(tableName = "PrivacyData")
public class PrivacyDataBean {
    /**
     * An id of 0 is bound as NULL on insert, which lets SQLite assign the next rowid.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    public int id;
    public long date;
    public String dateTitle;
    public int type;
    public String path;

    public PrivacyDataBean(long date, String dateTitle, int type, String path) {
        this.date = date;
        this.dateTitle = dateTitle;
        this.type = type;
        this.path = path;
    }

    public int getId() {
        return id;
    }

    public long getDate() {
        return date;
    }

    public String getDateTitle() {
        return dateTitle;
    }

    public int getType() {
        return type;
    }

    public String getPath() {
        return path;
    }
}
