/*
 * Inflates every file in the source layout folder under Robolectric, using the app theme. Each
 * failure is collected rather than thrown, so one run reports every layout that fails.
 */
package com.solrenia.seach;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Every layout of the app inflates with the app's theme. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        List<String> failed = new ArrayList<>();
        // The path is relative to the working directory. If it is not a folder, list returns null
        // and the loop throws.
        for (String file : new File("src/main/res/layout").list()) {
            String name = file.replace(".xml", "");
            try {
                // getIdentifier returns 0 for an unknown name. inflate then throws, and that is
                // recorded as a failure.
                int id = context.getResources().getIdentifier(name, "layout", context.getPackageName());
                // A parent is passed with attach set to false, so root layout params are resolved
                // without adding the view.
                LayoutInflater.from(context).inflate(id, new FrameLayout(context), false);
            } catch (Throwable e) {
                failed.add(name + ": " + e);
            }
        }
        // Comparing against an empty list puts every failing layout and its error in the assertion
        // message.
        assertEquals(new ArrayList<String>(), failed);
    }
}
