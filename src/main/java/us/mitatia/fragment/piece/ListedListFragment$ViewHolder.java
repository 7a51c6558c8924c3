/*
 * Keeps one user row's thumbnail, name and score views, bound by ButterKnife when the holder is
 * built from the inflated row.
 */
package us.mitatia.fragment.piece;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

class ListedListFragment$ViewHolder {
    ImageView thumbnail;
    TextView name;
    TextView score;

    ListedListFragment$ViewHolder(View view) {
        ButterKnife.inject(this, view);
    }
}
