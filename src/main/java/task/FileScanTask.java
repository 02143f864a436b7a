/*
 * Concrete FolderScanTask that adds nothing, so it behaves exactly like the parent scan.
 */
package task;

import com.solrenia.seach.activity.AbstractActivity;

import java.io.File;

public class FileScanTask extends FolderScanTask {

    public FileScanTask(AbstractActivity target, File folder) {
        super(target,folder);
    }
}
