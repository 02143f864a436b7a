// Stand-in for the ReportClient crash/analytics client (package report): no report server here, so start()
// connects nowhere; events are kept in memory, where a test can read them (getEvents).
package report;

import android.content.Context;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportClient {
    private static final List<Pair<String, Map<String, String>>> events = new ArrayList<>();

    public static synchronized void onEvent(String name, Map<String, String> params) {
        events.add(new Pair<>(name, params == null ? new HashMap<>() : new HashMap<>(params)));
    }

    /** Test hook: the events sent so far, in order. */
    public static synchronized List<Pair<String, Map<String, String>>> getEvents() {
        return new ArrayList<>(events);
    }

    public static class Builder {
        public boolean trackingEnabled;
        public boolean crashReporting;
        public boolean anrReporting;
        public int reportMode;
        public ReportLevel logLevel = ReportLevel.DEFAULT;

        public void start(Context context, String key) {
        }
    }
}
