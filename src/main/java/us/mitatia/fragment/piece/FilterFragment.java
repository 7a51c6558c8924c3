/*
 * Filter panel set inside a target fragment. It edits one Filter object in place as the toggles
 * change or the host pushes an area, cuisine or price. It reports apply, picker requests and taps
 * on blank space back to the target through OnFilterListener. The injector binds views in
 * onCreateView, and onActivityCreated fills them from the filter. The setters only change the
 * filter, so labels show new values the next time updateViews runs. The go/went toggles are
 * visible only in my-list mode.
 */
package us.mitatia.fragment.piece;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import us.mitatia.R;
import us.mitatia.fragment.fw.NestedFragment;
import us.mitatia.model.Area;
import us.mitatia.model.Content;
import us.mitatia.model.Cuisine;
import us.mitatia.model.Filter;
import us.mitatia.model.PriceRange;

public class FilterFragment extends NestedFragment implements CompoundButton.OnCheckedChangeListener {
	ViewGroup goWentArea;
	TextView priceView;
	ToggleButton goToggle;
	ToggleButton wentToggle;
	TextView areaView;
	TextView cuisineView;
	public interface OnFilterListener {
		void onFilterApplied(Filter filter);
		void onContentSelected(Content content);
		void onSpaceClicked();
	}

	/**
	 * Read from the "isMyList" argument in onCreate; false when the key is absent.
	 */
	boolean myListMode;
	/**
	 * One Filter per fragment; getFilter and onClickApply hand out this same instance.
	 */
	Filter filter = new Filter();

	public static FilterFragment newInstance(Fragment target, boolean isMylist) {
		FilterFragment fragment = new FilterFragment();
		// The target fragment receives every OnFilterListener callback.
		fragment.setTargetFragment(target, 0);
		Bundle args = new Bundle();
		args.putBoolean("isMyList", isMylist);
		fragment.setArguments(args);
		return fragment;
	}

	public Filter getFilter() {
		return filter;
	}

	public void onSelectArea(View v) {
		getListener().onContentSelected(Content.AREA);
	}

	public void onClickApply(Button v) {
		getListener().onFilterApplied(filter);
	}

	public void setArea(Area area) {
		filter.setArea(area);
	}

	public void setCuisine(Cuisine cuisine) {
		filter.setCuisine(cuisine);
	}

	void updateViews(Filter filter, boolean mylist) {
		PriceRange price = filter.getPriceRange();
		Area area = filter.getArea();
		Cuisine cuisine = filter.getCuisine();
		// A null part leaves the label's current text as it is.
		if (price != null) {
			priceView.setText(price.getWord());
		}
		if (area != null) {
			areaView.setText(area.getText());
		}
		if (cuisine != null) {
			cuisineView.setText(cuisine.getText());
		}
		goToggle.setChecked(filter.isGo());
		wentToggle.setChecked(filter.isWent());
		if (mylist) {
			goWentArea.setVisibility(View.VISIBLE);
		} else {
			goWentArea.setVisibility(View.GONE);
		}
	}

	public void setPriceRange(PriceRange price) {
		filter.setPriceRange(price);
	}

	OnFilterListener getListener() {
		try {
			// A target that does not implement the interface raises ClassCastException with a
			// clearer message.
			return (OnFilterListener) getTargetFragment();
		} catch (ClassCastException e) {
			throw new ClassCastException("must implements OnFilterListener");
		}
	}

	public void onSelectCuisine(View v) {
		getListener().onContentSelected(Content.CUISINE);
	}

	public void onSelectPrice(View v) {
		getListener().onContentSelected(Content.PRICE);
	}

	boolean onClickSpace(View v) {
		getListener().onSpaceClicked();
		return true;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The listeners are attached before updateViews, so setChecked there writes the filter's
		// own values back into it.
		goToggle.setOnCheckedChangeListener(this);
		wentToggle.setOnCheckedChangeListener(this);
		updateViews(filter, myListMode);
	}

	@Override
	public void onCheckedChanged(CompoundButton compound, boolean isChecked) {
		// Any other button counts as the went toggle; only these two are registered.
		if (compound == goToggle) {
			filter.setGo(isChecked);
		} else {
			filter.setWent(isChecked);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myListMode = getArguments().getBoolean("isMyList", false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so the root's layout parameters are not resolved against a
		// container.
		View view = inflater.inflate(R.layout.fragment_filter, null);
		ButterKnife.inject(this, view);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the view fields through the injector's reset; the filter itself survives for the
		// next view.
		ButterKnife.reset(this);
	}

}
