/*
 * Stand-in for the support library's Fragment under the shrunk member names the app's fragments
 * call. It hands on to the platform's android.app.Fragment and calls c and l from its callbacks.
 */
package android.support.v4.app;

import android.app.Activity;
import android.os.Bundle;

public class Fragment extends android.app.Fragment {

    /** The activity this fragment is in. */
    public final Activity b() {
        return getActivity();
    }

    /** Runs once the activity is created. */
    public void c(Bundle savedInstanceState) {
    }

    /** Runs when the view is destroyed. */
    public void l() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        c(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        l();
    }
}
