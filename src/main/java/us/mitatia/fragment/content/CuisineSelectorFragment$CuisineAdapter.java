/*
 * Backs the cuisine ListView with a list of Cuisine objects, one row per entry, and the item id is
 * simply the position. getView reuses recycled rows through a ViewHolder kept in the row's tag. It
 * shows the arrow only for cuisines that have children.
 */
package us.mitatia.fragment.content;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import us.mitatia.R;
import us.mitatia.model.Cuisine;

class CuisineSelectorFragment$CuisineAdapter extends BaseAdapter {

	final List<Cuisine> cuisines;

	/**
	 * Only add holds this lock; reads such as getCount and getCuisine do not.
	 */
	Object lock = new Object();

	LayoutInflater inflater;

	public CuisineSelectorFragment$CuisineAdapter(Context context) {
		cuisines = new ArrayList<Cuisine>();
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the given list itself rather than a copy, so it shares one list with the caller.
	 */
	public CuisineSelectorFragment$CuisineAdapter(Context context, List<Cuisine> cuisines) {
		this.cuisines = cuisines;
		inflater = LayoutInflater.from(context);
	}

	public Cuisine getCuisine(int position) {
		return cuisines.get(position);
	}

	public void add(Cuisine cuisine) {
		synchronized (lock) {
			cuisines.add(cuisine);
		}
	}

	@Override
	public int getCount() {
		return cuisines.size();
	}

	@Override
	public Object getItem(int position) {
		return getCuisine(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CuisineSelectorFragment$ViewHolder holder;
		// Inflates and builds a holder only when there is no recycled row; a recycled row already
		// carries its holder as its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_cuisine, null);
			holder = new CuisineSelectorFragment$ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (CuisineSelectorFragment$ViewHolder) convertView.getTag();
		}

		Cuisine cuisine = getCuisine(position);
		holder.cuisineText.setText(cuisine.getText());

		// The arrow marks rows whose click opens a nested level instead of selecting.
		if (cuisine.isHasChildren()) {
			holder.arrow.setVisibility(View.VISIBLE);
		} else {
			holder.arrow.setVisibility(View.GONE);
		}

		return convertView;
	}
}
