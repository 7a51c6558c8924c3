// Stand-in for ActionBar-PullToRefresh ActionBarSherlock extra's PullToRefreshLayout (what this app calls); not the real library.
package uk.co.senab.actionbarpulltorefresh.extras.actionbarsherlock;

import android.content.Context;
import android.util.AttributeSet;

public class PullToRefreshLayout extends uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout {
    public PullToRefreshLayout(Context context, AttributeSet attrs) { super(context, attrs); }
}
