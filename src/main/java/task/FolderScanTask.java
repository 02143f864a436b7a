/*
 * Scans a folder with the activity's file filter, posts the files it finds as an AlbumLoadTask to
 * the scan host, and counts finished scans.
 */
package task;

import app.ActivityHub;

import com.solrenia.seach.activity.AbstractActivity;
import com.solrenia.seach.util.FileScanner;

import java.io.File;
import java.util.List;

public abstract class FolderScanTask extends BaseTask<AbstractActivity> {

    public File folder;

    public FolderScanTask(AbstractActivity target, File folder) {
        this.target = target;
        this.folder = folder;
        // Ids come from the shared counter, so the first scan task gets 1 and the next gets 2.
        id = counter.incrementAndGet();
    }

    @Override
    public void onRelease() {
        if (cancelled) {
            return;
        }
        List<File> files = FileScanner.listFilesIn(folder, target.getFileFilter(),true);
        if(files!=null) {
            ActivityHub.getInstance().getScanTaskHost().post(new AlbumLoadTask(target, files));
        }
        // Checked again because a cancel may arrive while the scan runs; only scans that were not
        // cancelled are counted.
        if (!cancelled) {
            target.scanCount.incrementAndGet();
        }
    }
}
