/*
 * Groups the activity's current albums by calendar day and hands the result back through the
 * activity's sendMessage with code 1. onRelease drains the albums and buckets them under
 * startOfDay keys. It then sends a copy of the map.
 */
package task;

import com.solrenia.seach.activity.AbstractActivity;
import com.solrenia.seach.model.AlbumBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class DateGroupTask extends BaseTask<AbstractActivity> {

    public DateGroupTask(AbstractActivity activity) {
        target = activity;
    }

    @Override
    public void onRelease() {
        // Stops early when the task is cancelled or the activity is already destroyed.
        if (cancelled || target.isDestroyed()) {
            return;
        }
        List<AlbumBean> data = target.drainCurrentAlbums();
        if (data == null || data.isEmpty()) {
            return;
        }

        HashMap<Long, List<AlbumBean>> groups = new HashMap<>();

        for (AlbumBean bean : data) {
            long dateKey = startOfDay(bean.getDate());
            List<AlbumBean> list = groups.get(dateKey);
            if (list == null) {
                list = new ArrayList<>();
                groups.put(dateKey, list);
            }
            list.add(bean);
        }

        if (!groups.isEmpty()) {
            target.sendMessage(1,
                    new HashMap<>(groups)); // Map<Long, List<AlbumBean>> date -> items
        }
    }

    /**
     * Truncates a time to local midnight using the default time zone. A time of 14:30:15.250 maps
     * to that day's 00:00:00.000, so all items from the same day share one key.
     */
    public static long startOfDay(long timeMillis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeMillis);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }
}
