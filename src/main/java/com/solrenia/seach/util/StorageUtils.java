/*
 * Lists the device's storage volumes by calling StorageManager.getVolumeList and StorageVolume
 * methods through reflection. Each volume becomes a StorageBean with its path, mount state and
 * removability, plus total and free bytes from StatFs when it is mounted. getStorageVolumes does
 * this work. hasRemovableStorage and getExternalSdPath scan its list for a removable entry and
 * treat a null list as failure. logStorageVolumes repeats the reflection only to print each path
 * and removable flag to standard output.
 */
package com.solrenia.seach.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;

import com.blankj.utilcode.util.PathUtils;
import com.solrenia.seach.App;
import com.solrenia.seach.model.StorageBean;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Utilities for querying storage volumes (internal and removable) via reflection.
 */
public class StorageUtils {
    /**
     * LOG_TAG is taken from FileScanner's class name, not from StorageUtils.
     */
    public final static String LOG_TAG = FileScanner.class.getName();

    /**
     * context is not used; returns false both when no volume is removable and when the volume list
     * cannot be read.
     */
    public static boolean hasRemovableStorage(Context context) {
        ArrayList<StorageBean> storages = getStorageVolumes();
        if (null == storages) {
            return false;
        }
        for (int i = 0; i < storages.size(); i++) {
            if (storages.get(i).isRemovable()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Prints each volume's path and removable flag to standard output; the return value is always
     * null, and reflection failures are only printed.
     */
    public static String logStorageVolumes(Context context) {


        StorageManager sm = (StorageManager) context
                .getSystemService(Context.STORAGE_SERVICE);

        try {
            Class<?> storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");

            Method getVolumeList = sm.getClass().getMethod("getVolumeList");

            Method getPath = storageVolumeClazz.getMethod("getPath");

            Method isRemovable = storageVolumeClazz.getMethod("isRemovable");

            // getVolumeList returns an array, so Array.getLength and Array.get read it without
            // knowing its element type.
            Object result = getVolumeList.invoke(sm);


            final int length = Array.getLength(result);

            for (int i = 0; i < length; i++) {

                Object storageVolumeElement = Array.get(result, i);

                String path = (String) getPath.invoke(storageVolumeElement);

                boolean removable = (Boolean) isRemovable.invoke(storageVolumeElement);

                System.out.println("path = " + path);

                System.out.println("removable = " + removable);


            }
        } catch (ClassNotFoundException e) {

            e.printStackTrace();
        } catch (InvocationTargetException e) {

            e.printStackTrace();
        } catch (NoSuchMethodException e) {

            e.printStackTrace();
        } catch (IllegalAccessException e) {

            e.printStackTrace();
        }



         return null;


    }

    /**
     * context is not used. Returns the first removable volume's path; otherwise, or when volumes
     * cannot be read, returns the value of PathUtils.getExternalStoragePath().
     */
    public static String getExternalSdPath(Context context) {

        ArrayList<StorageBean> storages = getStorageVolumes();
        if (null == storages) {
            return PathUtils.getExternalStoragePath();
        }
        for (int i = 0; i < storages.size(); i++) {
            if (storages.get(i).isRemovable()) {
                return storages.get(i).getPath();
            }
        }
        return PathUtils.getExternalStoragePath();

    }

    /**
     * 获取外置卡、内置卡所有数据
     */
    public static ArrayList<StorageBean> getStorageVolumes() {
        try {
            Class<?> storageManagerClazz = Class.forName("android.os.storage.StorageManager");
            Method getVolumeList = storageManagerClazz.getMethod("getVolumeList");
            Method isRemovable = Class.forName("android.os.storage.StorageVolume").getMethod("isRemovable");

            Object sm = App.getInstance().getSystemService(Context.STORAGE_SERVICE);
            // getState is optional; if it is missing, the state is computed from the path with
            // Environment.getStorageState instead.
            Method getState = null;
            try {
                getState = Class.forName("android.os.storage.StorageVolume").getMethod("getState");
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }

            // Any exception from here on, such as a failed cast or a null path passed to new File,
            // makes the whole method return null rather than a partial list.
            Object[] result = (Object[]) getVolumeList.invoke(sm);
            final int length = Array.getLength(result);
            ArrayList<StorageBean> list = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                // Uses getDirectory, which returns a File; where that method is missing (before
                // Android 11) or returns null (a volume not mounted), getPath gives the path.
                String path = getVolumePath(Array.get(result, i), "getDirectory");
                if (path == null) {
                    path = getVolumePath(Array.get(result, i), "getPath");
                }
                Object storageVolumeElement = Array.get(result, i);
                boolean removable = (Boolean) isRemovable.invoke(storageVolumeElement);
                String state = null;
                if (getState != null) {
                    state = (String) getState.invoke(storageVolumeElement);
                } else {
                    state = Environment.getStorageState(new File(path));
                }
                long totalSize = 0, availableSize = 0;
                // Sizes are read only for volumes reported as mounted; any other state leaves both
                // sizes at 0.
                if (Environment.MEDIA_MOUNTED.equals(state)) {
                    totalSize = getTotalSize(path);
                    availableSize = getAvailableSize(path);
                }

                StorageBean storage = new StorageBean();
                storage.setAvailableSize(availableSize);
                storage.setTotalSize(totalSize);
                storage.setMounted(state);
                storage.setPath(path);
                storage.setRemovable(removable);
                list.add(storage);
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Invokes the named no-argument method by reflection. A File result becomes its absolute path
     * and a String is returned as it is. A missing method, a null return or any exception gives
     * null.
     */
    public static String getVolumePath(Object volume, String methodName) {
        try {
            Method getPath = volume.getClass().getMethod(methodName);
            Object path = getPath.invoke(volume);
            return path instanceof File ? ((File) path).getAbsolutePath() : (String) path;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 获取总空间大小
     */
    public static long getTotalSize(String path) {
        long count;
        long size;
        try {
            // StatFs throws for a path it cannot stat, and that failure is reported as 0 bytes.
            StatFs fs = new StatFs(path);
            size = fs.getBlockSizeLong();
            count = fs.getBlockCountLong();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        // Total bytes are block size times block count; for example, 4096 × 1,000,000 =
        // 4,096,000,000 bytes. Both values are longs, so the product is computed in 64 bits.
        return size * count;
    }

    /**
     * 获取可用空间大小
     */
    public static long getAvailableSize(String path) {
        long count;
        long size;
        try {
            StatFs fs = new StatFs(path);
            size = fs.getBlockSizeLong();
            count = fs.getAvailableBlocksLong();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        // Counts only the blocks available to the app, so for the same path it is never more than
        // the result of getTotalSize.
        return count * size;
    }

}
