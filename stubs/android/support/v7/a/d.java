/*
 * Stand-in for the support library's base activity (a shrunk name that no served package has),
 * holding only the members MainActivity calls. It hands on to the platform's Activity, action bar
 * and fragment manager.
 */
package android.support.v7.a;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.widget.Toolbar;

public class d extends Activity {

    /** The fragment manager. */
    public Fragments f() {
        return new Fragments();
    }

    /** The action bar. */
    public Bar g() {
        return new Bar();
    }

    /** Makes the toolbar the action bar. */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public class Fragments {
        /** Begins a transaction. */
        public Transaction a() {
            return new Transaction(getFragmentManager().beginTransaction());
        }
    }

    public static class Transaction {
        private final FragmentTransaction transaction;

        Transaction(FragmentTransaction transaction) {
            this.transaction = transaction;
        }

        /** Puts the fragment in the container in place of the one there. */
        public Transaction a(int containerViewId, Fragment fragment) {
            transaction.replace(containerViewId, fragment);
            return this;
        }

        /** Commits the transaction. */
        public int a() {
            return transaction.commit();
        }
    }

    public class Bar {
        /** Sets the action bar's elevation. */
        public void a(float elevation) {
            getActionBar().setElevation(elevation);
        }
    }
}
