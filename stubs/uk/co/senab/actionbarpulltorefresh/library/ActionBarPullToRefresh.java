// Stand-in for ActionBar-PullToRefresh ActionBarPullToRefresh (what this app calls); not the real library.
package uk.co.senab.actionbarpulltorefresh.library;

import android.app.Activity;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class ActionBarPullToRefresh {
    /**
     * The activity is ignored in this stub, unlike the library, which keeps it for the refresh
     * header.
     */
    public static SetupWizard from(Activity activity) { return new SetupWizard(); }

    public static class SetupWizard {
        private boolean allChildrenArePullable;
        private OnRefreshListener listener;

        public SetupWizard allChildrenArePullable() {
            allChildrenArePullable = true;
            return this;
        }

        public SetupWizard listener(OnRefreshListener listener) {
            this.listener = listener;
            return this;
        }

        public void setup(PullToRefreshLayout layout) { layout.setup(listener, allChildrenArePullable); }
    }
}
