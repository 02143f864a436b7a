/*
 * Room database holding the FileItem table; getInstance builds one shared instance on the
 * application context and returns it on every later call.
 */
package com.tellalor.restore.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import dao.FileDao;
import entity.FileItem;

/**
 * The recycle bin's database: one FileItem row per protected or recovered file.
 */
@Database(entities = {FileItem.class}, version = 1, exportSchema = false)
public abstract class FileDatabase extends RoomDatabase {
    public abstract FileDao fileDao();

    // Volatile so a thread that sees the field set also sees the fully built database.
    public volatile static FileDatabase instance;

    public static FileDatabase getInstance(Context context) {
        // The unlocked check skips the lock once the database exists; the second check inside the
        // lock keeps two racing threads from building two databases.
        if (null == instance) {
            synchronized (FileDatabase.class) {
                if (null == instance) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), FileDatabase.class, "FileItem.db")
                            .build();
                }
            }
        }
        return instance;
    }
}
