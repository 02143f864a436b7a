package runtime;

import android.os.StrictMode;
import android.util.Log;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

/**
 * Utility to detect available processors using multiple strategies.
 */
public final class CpuInfo {

    public static final String TAG = "GlideRuntimeCompat";
    public static final String CPU_FILE_REGEX = "cpu[0-9]+";
    public static final String CPU_DIR_PATH = "/sys/devices/system/cpu/";

    /**
     * Counts processors available to the VM right now, which can differ from the cpuN entries
     * counted by getCoreCount.
     */
    public static int getAvailableProcessors() {
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * Returns the number of cores available in this device, across all processors. Requires:
     * Ability to peruse the filesystem at "/sys/devices/system/cpu"
     *
     * Returns the number of available cores, or 1 if failed to get result
     */
    public static int getCoreCount() {
        // We override the current ThreadPolicy to allow disk reads.
        final StrictMode.ThreadPolicy threadPolicy = StrictMode.allowThreadDiskReads();
        // Disk reads are allowed only for this listing; the saved policy is restored in finally on
        // every path.
        File[] cpus = null;
        try {
            // Get directory containing CPU info
            final File dir = new File(CPU_DIR_PATH);
            // Filter to only list the devices we care about
            final Pattern pattern = Pattern.compile(CPU_FILE_REGEX);
            cpus = dir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(final File dir, final String name) {
                    // Matches cpu0, cpu1 and so on, but not cpufreq or cpuidle; entries cpu0 to
                    // cpu7 give 8.
                    return pattern.matcher(name).matches();
                }
            });
        } catch (final Throwable t) {
            Log.isLoggable(TAG, Log.ERROR);
            cpus = null;
        } finally {
            // 重置线程策略
            StrictMode.setThreadPolicy(threadPolicy);
        }
        // listFiles yields null when the directory cannot be read, so both that and an empty
        // listing fall back to 1.
        return Math.max(1, cpus != null ? cpus.length : 0);
    }
}
