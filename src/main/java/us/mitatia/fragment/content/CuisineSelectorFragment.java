/*
 * Shows one level of a cuisine hierarchy. onCreate requests it from the web API, and clicks either
 * open a nested level or report a choice to the activity. The reply lands in onResponse or
 * onErrorResponse, which keep it in cuisines or errorMessage, so onCreateView can rebuild the
 * screen whenever the view is created again. Between onDestroyView and the next onCreateView the
 * view fields are null, and every callback that touches the UI checks for that.
 */
package us.mitatia.fragment.content;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;

import java.util.List;

import us.mitatia.R;
import us.mitatia.common.AppUtil;
import us.mitatia.model.Content;
import us.mitatia.model.Cuisine;
import us.mitatia.webapi.process.GetCuisines;
import us.mitatia.webapi.request.CuisineParam;
import us.mitatia.webapi.request.Param;

public class CuisineSelectorFragment extends BaseFilterSelectorFragment
		implements Listener<List<Cuisine>>, ErrorListener {

	/**
	 * Null until a reply arrives; after that it also holds the leading entry added in onResponse.
	 */
	List<Cuisine> cuisines;

	ListView cuisinesView;

	ProgressBar progressBar;

	TextView errorMessageView;

	/**
	 * Taken from the "parent" argument; null at the top level, where the list is loaded without a
	 * parent id.
	 */
	Cuisine parentCuisine;

	/**
	 * The hosting activity, cast in onAttach.
	 */
	CuisineSelectorFragment$OnCuisineSelectListener listener;

	String errorMessage;

	public void onCuisineItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Reads through the adapter, so the leading entry at position 0 can be clicked like any
		// other.
		Cuisine cuisine = (Cuisine) parent.getItemAtPosition(position);

		// A parent opens a nested level. It passes a copy of itself with " All" appended and no
		// children, for example "Asian" becomes "Asian All". The nested fragment loads the
		// children by that id and puts the copy first, so picking it selects the whole parent.
		if (cuisine.isHasChildren()) {
			Cuisine allCuisine = new Cuisine();
			allCuisine.setId(cuisine.getId());
			allCuisine.setHasChildren(false);
			allCuisine.setText(cuisine.getText() + " All");

			Bundle bundle = new Bundle();
			bundle.putParcelable("parent", allCuisine);
			contentListener.onContentOpened(Content.CUISINE, bundle);
		} else {
			// A leaf or a leading entry goes straight to the activity.
			listener.onCuisineSelected(cuisine);
		}
	}

	void loadCuisines(int id) {

		String secret = AppUtil.getSecret(getActivity());
		Param param;

		// -1 marks the top level, which sends a plain Param with no parent id.
		if (id == -1) {
			param = new Param();
			param.setSecret(secret);
		} else {
			CuisineParam cuisineParam = new CuisineParam();
			cuisineParam.setSecret(secret);
			cuisineParam.setParentId(id);

			param = cuisineParam;
		}

		// This fragment handles both the success and the error callbacks.
		addRequest(new GetCuisines(getActivity(), param, this, this));
	}

	void showError(String message) {
		errorMessageView.setText(message);
		errorMessageView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		errorMessage = AppUtil.getErrorMessage(getActivity(), error);
		// Without a view, onCreateView shows the kept message.
		if (errorMessageView != null) {
			showError(errorMessage);
		}
	}

	@Override
	public void onResponse(List<Cuisine> response) {

		cuisines = response;

		// The list is the reply itself, so the leading entry is inserted into that same list.
		if (parentCuisine != null) {
			cuisines.add(0, parentCuisine);
		} else {
			// leading entry that stands for all cuisines
			Cuisine allItem = new Cuisine();
			allItem.setId(-55);
			allItem.setText("All");
			cuisines.add(0, allItem);
		}

		// ButterKnife.reset clears the views in onDestroyView. A reply that arrives after the view
		// is gone is kept above and shown by onCreateView.
		if (cuisinesView == null)
			return;

		// This is the adapter onCreateView set while cuisines was still null.
		CuisineSelectorFragment$CuisineAdapter adapter = (CuisineSelectorFragment$CuisineAdapter) cuisinesView.getAdapter();

		// Because response and cuisines are one list, the loop also adds the leading entry
		// inserted above.
		for (Cuisine cuisine : response) {
			adapter.add(cuisine);
		}

		adapter.notifyDataSetChanged();

		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			// The activity must implement the listener; otherwise the fragment fails on attach
			// with a clearer message.
			listener = (CuisineSelectorFragment$OnCuisineSelectListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(
					"must implements OnCuisineSelectListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle arguments = getArguments();
		if (arguments != null) {
			parentCuisine = arguments.getParcelable("parent");
		}

		// Skips the request when this instance already holds a result.
		if (cuisines == null) {
			int id = parentCuisine != null ? parentCuisine.getId() : -1;
			loadCuisines(id);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_selector, null);

		// Must run before the fields below are used, since it fills them.
		ButterKnife.inject(this, v);

		// Three cases: data already loaded shares its list with a new adapter; a kept error is
		// shown; otherwise an empty adapter waits for onResponse.
		if (cuisines != null) {
			cuisinesView.setAdapter(new CuisineSelectorFragment$CuisineAdapter(getActivity(), cuisines));
			progressBar.setVisibility(View.GONE);
		} else if (errorMessage != null) {
			showError(errorMessage);
		} else {
			cuisinesView.setAdapter(new CuisineSelectorFragment$CuisineAdapter(getActivity()));
		}

		return v;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Nulls the bound views, so replies that arrive later skip the UI updates.
		ButterKnife.reset(this);
	}

	@Override
	public void onResume() {
		setHasOptionsMenu(false);
		super.onResume();

		if (parentCuisine != null) {
			String text = parentCuisine.getText();
			// Drops the last word of the parent text, so "Asian All" gives the title "Asian". This
			// needs a space in the text, because lastIndexOf returns -1 without one and substring
			// would throw.
			setTitle(text.substring(0, text.lastIndexOf(" ")));
		} else {
			setTitle(Content.CUISINE.getTitleResId());
		}
	}
}
