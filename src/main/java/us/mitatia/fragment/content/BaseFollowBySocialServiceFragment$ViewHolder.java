/*
 * Holds the six child views of one friend row, found once in the constructor through ButterKnife
 * so that reused rows skip the lookups.
 */
package us.mitatia.fragment.content;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

/* 1行のViewHolder */
class BaseFollowBySocialServiceFragment$ViewHolder {

    ImageView userIcon;

    TextView userName;

    TextView socialUserName;

    TextView went;

    TextView go;

    Button followButton;

    BaseFollowBySocialServiceFragment$ViewHolder(View root) {
        ButterKnife.inject(this, root);
    }
}
