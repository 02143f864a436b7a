/*
 * Room database holding the PrivacyData entity table in PrivacyData.db, reached through one lazily
 * built shared instance.
 */
package com.solrenia.seach.room.privacy;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import privacy.PrivacyDataBean;
import privacy.PrivacyDataDao;

@Database(entities = {PrivacyDataBean.class}, version = 1, exportSchema = false)
public abstract class PrivacyDataRoom extends RoomDatabase {
    public abstract PrivacyDataDao privacyDataDao();

    public volatile static PrivacyDataRoom instance;

    // Double-checked locking builds the database once; the volatile field lets other threads see
    // it fully built, the application context avoids holding an Activity, and later calls ignore
    // their context argument.
    public static PrivacyDataRoom getInstance(Context context) {
        if (null == instance) {
            synchronized (PrivacyDataRoom.class) {
                if (null == instance) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), PrivacyDataRoom.class, "PrivacyData.db")
                            .build();
                }
            }
        }
        return instance;
    }

}
