/*
 * Offers the choices from the media_select_items array and reports the tapped one to the parent
 * fragment through OnMediaSelectedListener, then closes. The list is a plain ListView built in
 * code and set as the AlertDialog's view, with this fragment handling its item clicks. Choices map
 * by position only: the first entry means take a photo and the second means pick from the gallery.
 * Any other entry just dismisses.
 */
package us.mitatia.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import us.mitatia.R;
import us.mitatia.fragment.fw.BaseDialogFragment;

public class MediaSelectDialogFragment extends BaseDialogFragment
        implements AdapterView.OnItemClickListener {

    /**
     * One callback per choice; one tap on the first or second item invokes exactly one of them.
     */
    public static interface OnMediaSelectedListener {
        void onTakePhotoSelected();
        void onChooseFromGallerySelected();
    }

    public static MediaSelectDialogFragment newInstance(Fragment targetFragment) {
        MediaSelectDialogFragment fragment = new MediaSelectDialogFragment();
        fragment.setTargetFragment(targetFragment, 0);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The order of this array must match the positions handled in onItemClick.
        String[] mediaSelectItems =
                getResources().getStringArray(R.array.media_select_items);
        builder.setView(createListView(mediaSelectItems));
        return builder.create();
    }

    View createListView(String[] items) {
        ListView list = new ListView(getActivity());
        list.setOnItemClickListener(this);
        list.setAdapter(new ArrayAdapter<String>(getActivity(),
                R.layout.dialog_media_select_list_item, items));
        return list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        // Fails with ClassCastException if the parent fragment does not implement the interface.
        OnMediaSelectedListener selectedListener =
                (OnMediaSelectedListener)getParentFragment();
        switch (position) {
        case 0:
            selectedListener.onTakePhotoSelected();
            break;
        case 1:
            selectedListener.onChooseFromGallerySelected();
            break;
        default:
            break;
        }
        // Dismissed for every position, including ones with no callback.
        dismiss();
    }
}
