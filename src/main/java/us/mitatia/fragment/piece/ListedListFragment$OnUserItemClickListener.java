/*
 * Callback that hands the id of a tapped user row to whoever implements it.
 */
package us.mitatia.fragment.piece;

public interface ListedListFragment$OnUserItemClickListener {

    void onUserItemClick(int userId);
}
