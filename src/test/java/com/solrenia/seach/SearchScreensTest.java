/*
 * Checks the SMS, contacts and call-log screens against rows served by DeviceProvider, which is
 * registered under the sms, com.android.contacts and call_log authorities. Each test puts rows in
 * the provider's static maps, opens a screen and follows it until a files-found text shows, then
 * reads the visible texts through StartApp.texts. buyThenTap links the steps: a tap gives the
 * prompt, a paid product confirmed there sets ControllerModel's in-app flag, the list loses its
 * masks, and the next tap opens the detail screen.
 */
package com.solrenia.seach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solrenia.seach.activity.CalllogsActivity;
import com.solrenia.seach.activity.CalllogsDetailedActivity;
import com.solrenia.seach.activity.ConstactsDetailedActivity;
import com.solrenia.seach.activity.ContactsActivity;
import com.solrenia.seach.activity.SmsActivity;
import com.solrenia.seach.activity.SmsDetailedActivity;
import com.solrenia.seach.model.ControllerModel;

import app.ActivityHub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SMS, contacts and call-log screens, started by intent, read the device's providers, list the rows grouped
 * and masked, answer a tap with the purchase prompt, and once bought through it open the row's detail screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchScreensTest {

    /** A device provider: the rows the test put in, with the columns and order asked for. */
    public static class DeviceProvider extends ContentProvider {
        /**
         * Rows per authority, each array in the order of that authority's columns. The map is
         * static so the test and the provider instances Robolectric builds share it.
         */
        static final Map<String, List<Object[]>> rows = new HashMap<>();
        /**
         * Column names per authority. They map a projected or sort column to its index in a row.
         */
        static final Map<String, String[]> columns = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            List<String> names = Arrays.asList(columns.get(uri.getAuthority()));
            // Sorts a copy, so the stored order is left alone. An authority with no rows gives an
            // empty cursor.
            List<Object[]> found = new ArrayList<>(rows.getOrDefault(uri.getAuthority(), new ArrayList<>()));
            String[] sort = sortOrder.split(" ");
            // For example, "date DESC" on sms gives key 3, and the comparison's sign is flipped
            // for descending order.
            int key = names.indexOf(sort[0]);
            found.sort((a, b) -> ((Comparable) a[key]).compareTo(b[key]) * (sort[1].equals("DESC") ? -1 : 1));
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : found) {
                Object[] out = new Object[projection.length];
                // Values come out in projection order, whatever the stored column order is.
                for (int i = 0; i < projection.length; i++) out[i] = row[names.indexOf(projection[i])];
                cursor.addRow(out);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * DAY is one day in milliseconds and spaces row dates around T0.
     */
    private static final long DAY = 24L * 3600 * 1000, T0 = 1_700_000_000_000L;

    @Before
    public void setUp() {
        // Only the rows are cleared. The column layouts are written again and a provider is set up
        // for each authority.
        DeviceProvider.rows.clear();
        DeviceProvider.columns.put("sms", new String[]{"_id", "address", "person", "date", "type", "body"});
        DeviceProvider.columns.put("com.android.contacts", new String[]{"contact_id", "display_name", "data1"});
        DeviceProvider.columns.put("call_log", new String[]{"number", "name", "type", "duration", "date"});
        for (String authority : DeviceProvider.columns.keySet()) {
            Robolectric.setupContentProvider(DeviceProvider.class, authority);
        }
        Application app = RuntimeEnvironment.getApplication();
        // The permissions are granted up front so the screens read at once. The last test denies
        // READ_SMS to take the refusal path.
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_CALL_LOG);
        BillingClient.resetStore();
        // The in-app flag is cleared, so lists start masked and a tap brings the prompt.
        ControllerModel.setInAppData(false);
    }

    /**
     * Appends one row, with values in the column order set in setUp.
     */
    private static void put(String authority, Object... row) {
        DeviceProvider.rows.computeIfAbsent(authority, k -> new ArrayList<>()).add(row);
    }

    private static Activity open(Class<? extends Activity> screen) {
        Activity activity = StartApp.start(new Intent(RuntimeEnvironment.getApplication(), screen));
        // Shown once the rows are listed (the progress shows "Scan complete" before that).
        for (int i = 0; i < 60 && !StartApp.texts(activity).toString().matches(".*\\d files found.*"); i++) {
            StartApp.follow(activity, 1);
        }
        return activity;
    }

    /** Taps row i of the list: the prompt while unpaid; paid through it (billing stand-in), the detail screen. */
    private static Activity tapRow(Activity screen, int i) {
        // Rows are the list's child views, so i counts rows on screen, not adapter positions.
        RecyclerView list = screen.findViewById(R.id.rc_list);
        list.getChildAt(i).findViewById(R.id.message_layout).performClick();
        // Three steps give a prompt dialog or a started detail screen time to show.
        return StartApp.follow(screen, 3);
    }

    private static Activity buyThenTap(Activity screen, String prompt, String... rowsAfter) {
        // While unpaid, the tap opens no screen: the list is still on top.
        assertEquals(screen, tapRow(screen, 0));
        assertTrue(StartApp.texts(screen).toString(), StartApp.texts(screen).contains(prompt));
        // Sets the restore_data product and makes the next purchase flow pay, so confirming the
        // prompt buys it.
        BillingClient.setProduct("restore_data", BillingClient.ProductType.INAPP, "$4.99", 4_990_000, "USD");
        BillingClient.payNextFlow();
        StartApp.click(screen, "confirm_button");
        assertTrue(ControllerModel.isInAppData());
        // After the purchase, the same list shows the unmasked texts passed as rowsAfter.
        assertTrue(StartApp.texts(screen).toString(), StartApp.texts(screen).containsAll(Arrays.asList(rowsAfter)));
        return tapRow(screen, 0);
    }

    @Test
    public void smsGroupedByAddressMaskedThenConversationWhenBought() {
        // Two messages from one address, a day apart, and one from another address on an earlier
        // day.
        put("sms", 1, "5550101", null, T0, 1, "hello there");
        put("sms", 2, "5550101", null, T0 + DAY, 2, "see you");
        put("sms", 3, "5550199", null, T0 - DAY, 1, "other");
        Activity screen = open(SmsActivity.class);
        List<String> texts = StartApp.texts(screen);
        // The masks follow from these texts. An address keeps its first three characters, and four
        // asterisks stand for the rest. A body keeps two characters and masks the rest one for
        // one, so "hello there" becomes "he" and nine asterisks. "(2)" counts the address's
        // messages.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Messages", "Scan complete", "3 files found",
                "555****(2)", "se*****", "he*********", "555****(1)", "ot***")));

        Activity detail = buyThenTap(screen, "Purchase to read the recovered messages.", "5550101(2)", "see you");
        assertTrue(detail instanceof SmsDetailedActivity);
        List<String> conversation = StartApp.texts(detail);
        assertTrue(conversation.toString(), conversation.contains("5550101"));
        // A day header before each message, oldest first.
        int hello = conversation.indexOf("hello there"), see = conversation.indexOf("see you");
        // Each message has texts between it and the one before, so "see you" sits at least three
        // entries after "hello there".
        assertTrue(conversation.toString(), hello > 0 && see > hello + 2);
        // The entry just before a message is its header: either a time followed by more text, or a
        // four-digit-year date.
        assertTrue(conversation.get(hello - 1).matches("\\d\\d:\\d\\d .*|\\d{4}-\\d\\d-\\d\\d"));
    }

    @Test
    public void contactsOnePerContactMaskedThenNumbersWhenBought() {
        // Two numbers under contact id 7 must form a single row, with the numbers joined by a
        // comma. Id 8 is the second row, so the list has two children.
        put("com.android.contacts", 7L, "Alice", "5551234");
        put("com.android.contacts", 7L, "Alice", "5559876");
        put("com.android.contacts", 8L, "Bob", "5550000");
        Activity screen = open(ContactsActivity.class);
        List<String> texts = StartApp.texts(screen);
        // Contact names keep their first character, and numbers keep their first three.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Contacts", "A****", "555****,555****",
                "B**", "555****")));
        assertEquals(2, ((ViewGroup) screen.findViewById(R.id.rc_list)).getChildCount());

        Activity detail = buyThenTap(screen, "Purchase to see the recovered contacts.", "Alice", "5551234,5559876");
        assertTrue(detail instanceof ConstactsDetailedActivity);
        assertTrue(StartApp.texts(detail).toString(),
                StartApp.texts(detail).containsAll(Arrays.asList("Alice", "5551234", "5559876")));
    }

    @Test
    public void callsGroupedByNumberMaskedThenCallsWhenBought() {
        // 3725 seconds is 3600 + 120 + 5, which is shown as "1 hour 2 min 5 sec" in the detail.
        put("call_log", "5557777", "Carol", 1, 3725, T0);
        put("call_log", "5557777", "Carol", 2, 0, T0 + DAY);
        // A nameless number is listed by its masked number alone.
        put("call_log", "5553333", null, 3, 0, T0 - DAY);
        Activity screen = open(CalllogsActivity.class);
        List<String> texts = StartApp.texts(screen);
        // Call-log names keep three characters, unlike contact names.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Call logs", "Car**", "555****")));

        Activity detail = buyThenTap(screen, "Purchase to see the recovered call logs.", "Carol");
        assertTrue(detail instanceof CalllogsDetailedActivity);
        List<String> calls = StartApp.texts(detail);
        assertTrue(calls.toString(), calls.containsAll(Arrays.asList("Carol", "5557777", "Failed call",
                "Incoming call", "1 hour 2 min 5 sec")));
    }

    @Test
    public void recycledCallRowShowsNoEarlierDuration() {
        // Two calls of one number: the newer with duration 0, and the older with 65 seconds.
        put("call_log", "5557777", "Carol", 3, 0, T0 + DAY);
        put("call_log", "5557777", "Carol", 1, 65, T0);
        CalllogsDetailedActivity detail = (CalllogsDetailedActivity) buyThenTap(open(CalllogsActivity.class),
                "Purchase to see the recovered call logs.", "Carol");
        // One row view shows the 65-second call, then is reused for the missed call.
        BaseViewHolder row = detail.adapter.createViewHolder(detail.recyclerView,
                detail.adapter.getItemViewType(1));
        // A single holder of position 1's view type is bound twice, as the list does when it
        // reuses a row.
        TextView duration = row.itemView.findViewById(R.id.phone_duration_num);
        detail.adapter.bindViewHolder(row, 1);
        // 65 seconds is shown as "1 min 5 sec".
        assertEquals("1 min 5 sec", duration.getText().toString());
        detail.adapter.bindViewHolder(row, 0);
        // Rebinding the holder to position 0, the zero-second call, must empty the text instead of
        // keeping "1 min 5 sec".
        assertEquals("", duration.getText().toString());
    }

    @Test
    public void detailScreenWithoutItsListScreenCloses() {
        // As after the process was recreated: no list screen is registered.
        ActivityHub.getInstance().activities.clear();
        for (Class<? extends Activity> type : Arrays.asList(SmsDetailedActivity.class,
                ConstactsDetailedActivity.class, CalllogsDetailedActivity.class)) {
            // Each detail screen gets only a sectionId extra. With no list screen in the hub, it
            // must finish during create.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("sectionId", 1L);
            assertTrue(type.getName(), Robolectric.buildActivity(type, intent).create().get().isFinishing());
        }
    }

    @Test
    public void emptyDeviceOrRefusedPermissionShowsNothingFound() {
        for (Class<? extends Activity> type : Arrays.asList(SmsActivity.class, ContactsActivity.class,
                CalllogsActivity.class)) {
            // With no rows put, every screen ends with the empty text visible and no rows in its
            // list.
            Activity screen = open(type);
            assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_noting).getVisibility());
            assertEquals(0, ((ViewGroup) screen.findViewById(R.id.rc_list)).getChildCount());
            assertTrue(StartApp.texts(screen).containsAll(Arrays.asList("Nothing found", "Scan complete")));
        }

        put("sms", 1, "5550101", null, T0, 1, "hello there");
        // READ_SMS is denied after a row was put. The "Nothing found" below therefore comes from
        // the refusal, not from an empty provider.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_SMS);
        Activity screen = StartApp.start(new Intent(RuntimeEnvironment.getApplication(), SmsActivity.class));
        // A single idle lets the screen ask. No follow runs here, so the request stays unanswered
        // for the test to answer.
        shadowOf(Looper.getMainLooper()).idle();
        // The user refuses the system's permission prompt.
        Intent ask = shadowOf(screen).getNextStartedActivityForResult().intent;
        String[] names = ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertEquals(Arrays.asList(Manifest.permission.READ_SMS), Arrays.asList(names));
        // The result carries PERMISSION_DENIED for the one name, in the form the system's prompt
        // returns.
        shadowOf(screen).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_DENIED}));
        StartApp.follow(screen, 1);
        assertTrue(StartApp.texts(screen).toString(), StartApp.texts(screen).contains("Nothing found"));
    }
}
