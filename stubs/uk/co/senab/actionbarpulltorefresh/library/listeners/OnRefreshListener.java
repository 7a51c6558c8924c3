// Stand-in for ActionBar-PullToRefresh OnRefreshListener (what this app calls); not the real library.
package uk.co.senab.actionbarpulltorefresh.library.listeners;

import android.view.View;

public interface OnRefreshListener {
    void onRefreshStarted(View view);
}
