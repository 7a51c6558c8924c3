/*
 * Shows a drop-down list of contents in a popup and reports the one tapped. The constructor
 * inflates the list and fills it through MenuAdapter, which marks the current content with a check
 * icon. It then hands the list and a background to the PopupMenu base, whose show must still be
 * called to display it. A tap looks up the row's Content, passes it to the registered listener and
 * dismisses the popup.
 */
package us.mitatia.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import us.mitatia.R;
import us.mitatia.listener.OnContentChangeListener;
import us.mitatia.model.Content;

public class HeaderMenu extends PopupMenu implements AdapterView.OnItemClickListener {

    OnContentChangeListener contentChangeListener;

    public HeaderMenu(Context context, Content[] contents, Content currentContent) {
        super(context);

        ListView listview = (ListView) LayoutInflater.from(context).inflate(R.layout.header_menu_list, null);
        // Single-choice mode lets the list keep one row checked; the visible check icon comes from
        // comparing each row with the current content in MenuAdapter.
        listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        MenuAdapter adapter = new MenuAdapter(context, contents, currentContent);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);
        setContentView(listview);

        setBackground(context.getResources().getDrawable(R.drawable.header_menu_bg));
    }

    public void setOnContentChangeListener(OnContentChangeListener listener) {
        this.contentChangeListener = listener;
    }

    /*
     * OnItemClickListener
     * 
     * (non-Javadoc)
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the list's adapter, so it is the Content at that index of the array
        // given to the constructor.
        Content content = (Content) parent.getItemAtPosition(position);
        if (contentChangeListener != null) {
            // The chosen content goes out through onContentClosed with null as its second
            // argument; without a listener, the tap only closes the menu.
            contentChangeListener.onContentClosed(content, null);
        }

        dismiss();
    }

    static class MenuAdapter extends ArrayAdapter<Content> {

        Content         selectedContent;

        LayoutInflater  inflater;

        public MenuAdapter(Context context, Content[] objects, Content currentContent) {
            // Resource id 0 is passed because getView inflates its own row layout and never uses
            // the ArrayAdapter default.
            super(context, 0, objects);
            inflater = LayoutInflater.from(context);
            this.selectedContent = currentContent;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows carry their ViewHolder as the tag, so view bindings are looked up only
            // when a row is first inflated.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.header_menu_item, null);
                holder = new ViewHolder(convertView);
                assert convertView != null;
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Content content = getItem(position);
            holder.title.setText(content.getTitleResId());

            // The icon is cleared on every non-matching row because a recycled row may still show
            // the check from another position.
            if (content.equals(selectedContent)) {
                holder.selectedIcon.setImageResource(R.drawable.ic_menu_checked);
            } else {
                holder.selectedIcon.setImageDrawable(null);
            }

            return convertView;
        }
    }

    static class ViewHolder {

        TextView    title;

        ImageView   selectedIcon;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
