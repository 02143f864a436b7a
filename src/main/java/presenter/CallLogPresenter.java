/*
 * Reads the call log through SearchState's readRows with a row handler, groups the calls by number
 * into CalllogsSection objects and lets the search filter calls by number, under the call-log read
 * permission.
 */
package presenter;

import android.Manifest;
import android.provider.CallLog;

import com.solrenia.seach.activity.AbstractSearchActivity;
import com.solrenia.seach.model.CalllogsBean;
import com.solrenia.seach.model.CalllogsSection;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's calls, one section per number, newest first; a section is named after the
 * number's contact when the call log knows it.
 */
public class CallLogPresenter extends SearchState<CalllogsBean, CalllogsSection> {

    public CallLogPresenter(AbstractSearchActivity<?> activity) {
        super(activity);
    }

    @Override
    public String getPermission() {
        return Manifest.permission.READ_CALL_LOG;
    }

    @Override
    public List<CalllogsSection> load() {
        // Insertion order is kept and rows arrive newest first, so sections follow each number's
        // latest call. Example: calls from A at 10:00, B at 9:00 and A at 8:00 give A with two
        // calls, then B with one.
        final Map<String, List<CalllogsBean>> byNumber = new LinkedHashMap<>();
        final Map<String, String> names = new LinkedHashMap<>();
        // Cursor column indexes 0 to 4 follow this order: number, cached name, type, duration,
        // date.
        String[] projection = {CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME, CallLog.Calls.TYPE,
                CallLog.Calls.DURATION, CallLog.Calls.DATE};
        readRows(CallLog.Calls.CONTENT_URI, projection, CallLog.Calls.DATE + " DESC", cursor -> {
            // A null number becomes "", so all calls without a number share one section.
            String number = cursor.getString(0) == null ? "" : cursor.getString(0);
            List<CalllogsBean> calls = byNumber.get(number);
            if (calls == null) {
                calls = new ArrayList<>();
                byNumber.put(number, calls);
            }
            calls.add(new CalllogsBean(number, cursor.getInt(2), cursor.getInt(3), cursor.getLong(4)));
            // Only the first non-null name is kept, which given the sort is the newest one.
            if (cursor.getString(1) != null && !names.containsKey(number)) {
                names.put(number, cursor.getString(1));
            }
        });
        List<CalllogsSection> found = new ArrayList<>();
        for (Map.Entry<String, List<CalllogsBean>> entry : byNumber.entrySet()) {
            // The title is null when no call to or from that number had a cached name.
            found.add(new CalllogsSection(activity, names.get(entry.getKey()), entry.getValue()));
        }
        return found;
    }

    @Override
    public boolean matches(CalllogsBean bean, String keyword) {
        // A plain substring test on the number, e.g. "555" matches any number that contains it.
        return bean.getNumber().contains(keyword);
    }
}
