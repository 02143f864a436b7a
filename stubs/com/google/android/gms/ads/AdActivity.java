// Stand-in for Google Mobile Ads' AdActivity, the activity that hosts full-screen ads. The stand-in ads show
// no screen, so nothing starts it; the app only checks for it by type.
package com.google.android.gms.ads;

import android.app.Activity;

public class AdActivity extends Activity {
}
