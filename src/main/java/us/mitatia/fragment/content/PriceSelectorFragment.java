/*
 * Lists fixed price ranges and reports the tapped one to the hosting activity. onAttach casts the
 * activity to OnPriceEventListener and fails fast if it does not implement it. onCreateView builds
 * a ListView over the static priceRanges through PriceAdapter. onItemClick forwards the chosen
 * PriceRange to that listener.
 */
package us.mitatia.fragment.content;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import us.mitatia.R;
import us.mitatia.model.Content;
import us.mitatia.model.PriceRange;

public class PriceSelectorFragment extends BaseFilterSelectorFragment
        implements AdapterView.OnItemClickListener {
    public interface OnPriceEventListener {
        public void onPriceSelected(PriceRange priceRange);
    }

    OnPriceEventListener listener;

    /**
     * This static list is shared by every instance, and its order is the display order. Rows show
     * only the word, while the numeric value travels with the PriceRange given to the listener.
     */
    static final List<PriceRange> priceRanges = new ArrayList<PriceRange>() {
        {
            add(new PriceRange(-44, "All"));
            add(new PriceRange(1, "0-9$"));
            add(new PriceRange(2, "10-19$"));
            add(new PriceRange(3, "20-29$"));
            add(new PriceRange(4, "30-49$"));
            add(new PriceRange(5, "50-99$"));
            add(new PriceRange(6, "100-199$"));
            add(new PriceRange(8, "200-299$"));
            add(new PriceRange(7, "300$ more"));
        }
    };

    static class ViewHolder {
        TextView title;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    static class PriceAdapter extends ArrayAdapter<PriceRange> {
        LayoutInflater inflater;

        public PriceAdapter(Context context, List<PriceRange> list) {
            // Resource 0 is passed because getView inflates row_price itself and never uses
            // ArrayAdapter's own layout.
            super(context, 0, list);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder h;

            // A recycled row already carries its ViewHolder in its tag, so the view lookup runs
            // only once per inflated row.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row_price, null);
                h = new ViewHolder(convertView);
                assert convertView != null;
                convertView.setTag(h);
            } else {
                h = (ViewHolder) convertView.getTag();
            }

            final PriceRange r = getItem(position);

            h.title.setText(r.getWord());

            return convertView;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            listener = (OnPriceEventListener) activity;
        } catch (ClassCastException ignore) {
            // The caught exception is discarded, and the new one carries only this message.
            throw new ClassCastException("must implements OnPriceEventListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView lv = new ListView(getActivity());
        lv.setOnItemClickListener(this);

        lv.setAdapter(new PriceAdapter(getActivity(), priceRanges));
        return lv;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The adapter's PriceRange for the tapped row is passed on unchanged.
        PriceRange range = (PriceRange) adapterView.getItemAtPosition( position );
        listener.onPriceSelected(range);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set on every resume, after the base class has resumed.
        setTitle(Content.PRICE.getTitleResId());
    }

}
