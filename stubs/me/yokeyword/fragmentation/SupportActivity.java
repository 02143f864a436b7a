// Stand-in for Fragmentation's SupportActivity (me.yokeyword.fragmentation, not served by the registry): routes
// Back to the onBackPressedSupport hook and loads a root fragment into a container.
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class SupportActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        // Goes straight to the activity hook, whereas the library first offers Back to the active
        // fragment's onBackPressedSupport.
        onBackPressedSupport();
    }

    /** Back: pops the fragment back stack while it holds more than the root, else finishes. */
    public void onBackPressedSupport() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 1) {
            fm.popBackStack();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }

    public void loadRootFragment(int containerId, Fragment toFragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(containerId, toFragment, toFragment.getClass().getName())
                .addToBackStack(toFragment.getClass().getName())
                .commit();
    }
}
