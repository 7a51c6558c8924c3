/*
 * Makes a tap on a row's follow button act like a tap on the whole row. It calls the list's
 * item-click listener with the stored parent and position and the adapter's id for that position.
 */
package us.mitatia.fragment.content;

import android.view.View;
import android.widget.AdapterView;

class BaseFollowBySocialServiceFragment$FriendListAdapter$1 implements View.OnClickListener {
    BaseFollowBySocialServiceFragment$FriendListAdapter$1(BaseFollowBySocialServiceFragment$FriendListAdapter adapter, AdapterView.OnItemClickListener listener, AdapterView parent, int position) {
        this.adapter = adapter;
        this.listener = listener;
        this.parent = parent;
        this.position = position;
    }

    final BaseFollowBySocialServiceFragment$FriendListAdapter adapter;

    final AdapterView.OnItemClickListener listener;

    final AdapterView parent;

    final int position;

    @Override public void onClick(View v) {
        // The button, not the row, is passed as the clicked view. The id equals the position,
        // because getItemId returns the position.
        listener.onItemClick(parent, v, position, adapter.getItemId(position));
    }
}
