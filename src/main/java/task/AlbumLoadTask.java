/*
 * Sorts album entries into the target activity's albumsByPage map, keyed by file type, when
 * onRelease runs. One constructor takes AlbumBean objects that are ready to use. The other takes
 * raw files, which are typed and wrapped here. FolderScanTask posts the file form after each scan.
 */
package task;

import app.ActivityHub;

import com.blankj.utilcode.util.FileUtils;
import com.solrenia.seach.activity.AbstractActivity;
import com.solrenia.seach.model.AlbumBean;
import com.solrenia.seach.util.FileTypeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AlbumLoadTask extends BaseTask<AbstractActivity<?>> {

    public List<File> files;
    public Collection<AlbumBean> albums;

    public AlbumLoadTask(AbstractActivity target, List<File> files) {
        this.files = files;
        this.target = target;
    }

    public AlbumLoadTask(AbstractActivity target, Collection<AlbumBean> albums) {
        this.albums = albums;
        this.target = target;
    }

    @Override
    public void onRelease() {
        // Prepared beans are added as they are, with no check against the cache.
        if (albums != null) {
            for (AlbumBean bean : albums) {
                int type = bean.getFileType();
                List<AlbumBean> list = target.albumsByPage.get(type);
                if (list == null) {
                    list = new ArrayList<>();
                    target.albumsByPage.put(type, list);
                }
                list.add(bean);
            }
        } else {
            for (File file : files) {
                int type = FileTypeUtils.getFileType(file);
                // Files whose type cannot be determined are skipped entirely.
                if (type == FileTypeUtils.TYPE_UNKNOWN) {
                    continue;
                }
                List<AlbumBean> list = target.albumsByPage.get(type);
                if (list == null) {
                    list = new ArrayList<>();
                    target.albumsByPage.put(type, list);
                }
                // ActivityHub.albumCache is keyed by path, so a file already seen in an earlier
                // scan is not added again. The list for that type is still created above even when
                // nothing gets added.
                if (!ActivityHub.albumCache.containsKey(file.getPath())) {
                    AlbumBean bean = new AlbumBean(type, file.getPath(), file.lastModified(), FileUtils.getFileExtension(file), FileUtils.getLength(file));
                    list.add(bean);
                    ActivityHub.albumCache.put(bean.getPath(), bean);
                }
            }
        }
    }

}
