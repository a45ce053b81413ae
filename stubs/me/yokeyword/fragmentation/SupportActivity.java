// Stand-in for Fragmentation (me.yokeyword.fragmentation), which no registry serves: only the members this program calls.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import java.util.List;

/** Gives back first to the shown fragments, then to onBackPressedSupport. */
public class SupportActivity extends AppCompatActivity {
    @Override
    public final void onBackPressed() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof SupportFragment && f.isVisible() && ((SupportFragment) f).onBackPressedSupport()) {
                return;
            }
        }
        onBackPressedSupport();
    }

    public void onBackPressedSupport() {
        // Fragmentation finishes at one entry; this pops it.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }
}
