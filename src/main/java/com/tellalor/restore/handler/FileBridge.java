/*
 * Keeps read-only RandomAccessFile objects in a static table keyed by integer handles, so the
 * files stay open between calls in the same process. open stores a file and returns its handle,
 * copy streams the held file's bytes to a new path through its channel, and close removes the
 * entry and releases the descriptor; every handle stays open until close is called for it.
 * getReslimit reports the process's open-file ceiling, which bounds how many files can be held at
 * once.
 */
package com.tellalor.restore.handler;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holds files open for the worker process. A handle keeps its file readable after the file is
 * unlinked, because the data lives until the last open descriptor is closed; copy reads it back
 * through that handle.
 */
public class FileBridge {
    /**
     * The Linux default soft limit, used when /proc/self/limits cannot be read.
     */
    public static final long DEFAULT_OPEN_FILES_LIMIT = 1024;

    /**
     * A concurrent map, so open, copy and close can run on different threads without corrupting
     * the table.
     */
    private static final Map<Integer, RandomAccessFile> OPEN_FILES = new ConcurrentHashMap<>();
    /**
     * Starts at 0 and is incremented before use, so the first handle is 1 and a valid handle is
     * never the -1 failure value until the counter wraps.
     */
    private static final AtomicInteger NEXT_HANDLE = new AtomicInteger();

    /**
     * Opens the file for reading and keeps it open.
     *
     * @return the handle, or -1 if the file cannot be opened
     */
    public static int open(String path) {
        try {
            RandomAccessFile file = new RandomAccessFile(path, "r");
            int handle = NEXT_HANDLE.incrementAndGet();
            OPEN_FILES.put(handle, file);
            return handle;
        } catch (IOException | SecurityException e) {
            // A missing or unreadable path gives -1 and stores no entry.
            return -1;
        }
    }

    public static void close(int handle) {
        // Removing first makes a second close of the same handle, or an unknown handle, do
        // nothing.
        RandomAccessFile file = OPEN_FILES.remove(handle);
        if (file != null) {
            try {
                file.close();
            } catch (IOException ignored) {
                // The descriptor is released either way.
            }
        }
    }

    /**
     * Copies the first size bytes of the held file to outPath, replacing what is there.
     *
     * @return true when size bytes were written
     */
    public static boolean copy(int handle, String outPath, long size) {
        RandomAccessFile file = OPEN_FILES.get(handle);
        if (file == null) {
            return false;
        }
        FileChannel in = file.getChannel();
        try (FileOutputStream out = new FileOutputStream(outPath)) {
            FileChannel target = out.getChannel();
            long copied = 0;
            while (copied < size) {
                // transferTo reads at an absolute position, so after a partial transfer the loop
                // resumes at copied rather than at the channel's own position.
                long n = in.transferTo(copied, size - copied, target);
                // Zero comes back at end of file: if the held file has only 800 of a requested
                // 1000 bytes, the loop stops with copied at 800 and the method returns false,
                // leaving those 800 bytes in outPath.
                if (n <= 0) {
                    break;
                }
                copied += n;
            }
            return copied == size;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The process's soft limit of open files ("Max open files" in /proc/self/limits).
     */
    public static long getReslimit() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/limits"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("Max open files")) {
                    // A line reads like "Max open files  32768  65536  files"; after the label is
                    // cut and the rest split on whitespace, parts[0] is the soft limit 32768 and
                    // parts[1] the hard limit.
                    String[] parts = line.substring("Max open files".length()).trim().split("\\s+");
                    // An "unlimited" soft limit is reported as Integer.MAX_VALUE.
                    return "unlimited".equals(parts[0]) ? Integer.MAX_VALUE : Long.parseLong(parts[0]);
                }
            }
        } catch (IOException | NumberFormatException e) {
            return DEFAULT_OPEN_FILES_LIMIT;
        }
        // Reached when the file has no such line.
        return DEFAULT_OPEN_FILES_LIMIT;
    }
}
