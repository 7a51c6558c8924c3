/*
 * Shows a restaurant's reviews as a list that loads three at a time from the web API. onCreate
 * reads the restaurant id and requests the first page before any view exists. onResponse records
 * the total and adds the page to the fragment's own list, then appendReviews updates the footers
 * and the adapter if the list is already built. When onCreateView runs later, it replays whatever
 * reviews are held. Clicking the "more" or error footer swaps it for a loading footer and requests
 * the next page. The fragment's list and the adapter's list are separate and are filled side by
 * side.
 */
package us.mitatia.fragment.piece;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.style.UnderlineSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import us.mitatia.R;
import us.mitatia.common.AppUtil;
import us.mitatia.common.LruImageCache;
import us.mitatia.fragment.fw.NestedFragment;
import us.mitatia.model.Review;
import us.mitatia.model.User;
import us.mitatia.webapi.process.GetReviews;
import us.mitatia.webapi.request.CursorParam;
import us.mitatia.widget.ScoreView;
import us.mitatia.widget.ScrollInListView;
import us.mitatia.widget.TextViewMultilineEllipse;

public class ReviewListFragment extends NestedFragment implements
		AdapterView.OnItemClickListener, Response.ErrorListener, Response.Listener<Pair<Integer, List<Review>>> {

	ScrollInListView listView;
	View moreFooter;
	View loadingFooter;
	View errorFooter;

	List<Review> reviews;
	int totalCount;
	long restaurantId;

	/**
	 * Counts full or partial pages already loaded. For example, 7 reviews at 3 per page gives
	 * ceil(7 / 3) = 3, and a null list gives 0.
	 */
	static int pageCount(int perPage, List<?> reviews) {
		return (int)Math.ceil((double)(reviews == null ? 0 : reviews.size()) / perPage);
	}

	void addEmptyFooter() {
		if (listView != null) {
			View empty = LayoutInflater.from(getActivity()).inflate(R.layout.view_list_empty, null);
			((TextView)empty.findViewById(R.id.empty_text)).setText("No review yet.");
			listView.addFooterView(empty, null, false);
		}
	}

	/**
	 * The page number comes from how many reviews are held, so a retry after an error asks for the
	 * same page again. For example, 6 held reviews give pageCount 2, so page 3 is requested.
	 */
	void fetchReviews(long restaurantId) {
		// 3 reviews per page; request the page after those already loaded
		int page = pageCount(3, reviews) + 1;
		CursorParam param = new CursorParam();
		param.setSecret(getClientState().getSecret());
		param.setPage(page);
		param.setPer(3);
		requestQueue.add(
				new GetReviews(getActivity(), restaurantId, param, this, this));
	}

	@Override
	public void onResponse(Pair<Integer, List<Review>> data) {
		totalCount = data.first;
		if (this.reviews == null) {
			// The first page's list becomes the fragment's list, and later pages are appended to
			// it.
			this.reviews = data.second;
		} else {
			this.reviews.addAll(data.second);
		}
		// Before onCreateView there is no list or adapter; onCreateView shows the reviews held.
		appendReviews(listView != null ? getAdapter() : null, totalCount, data.second);
	}

	@Override
	public void onErrorResponse(VolleyError e) {
		showErrorFooter();
	}

	/**
	 * Adds the "more" footer before removing the loading footer, so after a page arrives only the
	 * "more" footer (or none) ends the list. Adapter rows are added only when the fragment holds
	 * at least one review; otherwise the empty footer is added instead.
	 */
	void appendReviews(ReviewAdapter adapter, int totalCount, List<Review> reviews) {
		if (listView != null) {
			if (hasMore()) {
				listView.addFooterView(moreFooter);
			}
			listView.removeFooterView(loadingFooter);
			if (this.reviews == null || this.reviews.isEmpty()) {
				addEmptyFooter();
			} else {
				for (Review review : reviews) {
					adapter.addReview(review);
				}
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Replaces the loading footer with the error footer. Because the error footer is selectable, a
	 * click on it reaches onItemClick and retries the request.
	 */
	void showErrorFooter() {
		if (listView != null) {
			listView.removeFooterView(loadingFooter);
			listView.addFooterView(errorFooter);
		}
	}

	/**
	 * The cast holds because onCreateView adds the loading footer before setAdapter, which makes
	 * the ListView wrap the adapter in a HeaderViewListAdapter.
	 */
	ReviewAdapter getAdapter() {
		HeaderViewListAdapter adapter = (HeaderViewListAdapter)listView.getAdapter();
		return (ReviewAdapter)adapter.getWrappedAdapter();
	}

	/**
	 * Needs a non-null reviews list; both callers reach this only after reviews has been set. For
	 * example, a total of 10 with 6 loaded gives true.
	 */
	boolean hasMore() {
		return totalCount > reviews.size();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		restaurantId = getArguments().getLong("restaurantId");

		fetchReviews(restaurantId);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		moreFooter = inflater.inflate(R.layout.list_review_more, null);
		loadingFooter = inflater.inflate(R.layout.list_footer_progress, null);
		errorFooter = inflater.inflate(R.layout.list_footer_error, null);

		listView = (ScrollInListView)inflater.inflate(R.layout.listview_scroll, null);
		ReviewAdapter adapter = new ReviewAdapter(getActivity(), requestQueue);

		// The loading footer is added as not selectable and before setAdapter, so taps on it are
		// ignored and the adapter gets wrapped.
		listView.addFooterView(loadingFooter, null, false);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		// Reviews that arrived before the view existed are shown here, because onResponse could
		// not reach a list at that time.
		if (reviews != null) {
			appendReviews(adapter, totalCount, reviews);
		}
		return listView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows report isEnabled false, so only the two selectable footers trigger work here. A new
		// loading footer is inflated each time, and the clicked footer is removed before the next
		// page is requested.
		if (view == moreFooter || view == errorFooter) {
			loadingFooter = LayoutInflater.from(getActivity()).inflate(
					R.layout.list_footer_progress, null);
			listView.removeFooterView(view);
			listView.addFooterView(loadingFooter, null, false);
			fetchReviews(restaurantId);
		}
	}

	/**
	 * Keeps its own review list and binds each review to a recycled row view, loading the
	 * reviewer's icon through a Volley ImageLoader backed by an LRU cache.
	 */
	static class ReviewAdapter extends BaseAdapter {

		Context context;
		LayoutInflater inflater;
		ImageLoader imageLoader;
		/**
		 * One Calendar shared by all rows; it is used only to turn a month number into a month
		 * name.
		 */
		Calendar calendar;

		private final Object lock = new Object();
		final List<Review> reviews;

		public ReviewAdapter(Context context, RequestQueue queue) {
			this(context, null, queue);
		}

		public ReviewAdapter(Context context, List<Review> reviews, RequestQueue queue) {
			super();
			this.context = context;
			this.inflater = LayoutInflater.from(context);
			this.imageLoader = new ImageLoader(queue, new LruImageCache());
			this.calendar = Calendar.getInstance();

			if (reviews == null) {
				this.reviews = new ArrayList<Review>();
			} else {
				this.reviews = reviews;
			}
		}

		/**
		 * Underlines the whole text. The flags come from a span that is not yet attached, so
		 * getSpanFlags returns 0.
		 */
		static Spannable applyUnderline(String text) {
			Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
			final UnderlineSpan span = new UnderlineSpan();
			spannable.setSpan(span, 0, text.length(), spannable.getSpanFlags(span));
			return spannable;
		}

		@Override
		public boolean isEnabled(int position) {
			return false;
		}

		public Review getReview(int position) {
			return reviews.get(position);
		}

		/**
		 * Adds are guarded by the lock; reads in getCount and getView are not.
		 */
		public void addReview(Review info) {
			synchronized (lock) {
				reviews.add(info);
			}
		}

		@Override
		public int getCount() {
			return reviews.size();
		}

		@Override
		public Object getItem(int position) {
			return getReview(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			// A new row is inflated and given a holder only when there is nothing to recycle; a
			// recycled row brings its holder back through the tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_review, null);

				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder)convertView.getTag();
			}

			final Review review = getReview(position);
			final User reviewer = review.getReviewer();

			// The icon request still pending for a recycled row is cancelled.
			ImageLoader.ImageContainer container = (ImageLoader.ImageContainer) holder.reviewerIcon.getTag();
			if (container != null) {
				container.cancelRequest();
			}
			String iconUrl = reviewer.getThumbnailUrl();
			ImageLoader.ImageListener listener =
					ImageLoader.getImageListener(holder.reviewerIcon, R.drawable.avatar, 0);
			// The request container is stored on the icon view so that the next bind of this row
			// can cancel it.
			holder.reviewerIcon.setTag(imageLoader.get(iconUrl, listener, 200, 200));

			holder.reviewerName.setText(reviewer.getName());
			holder.reviewerInfo.setText(AppUtil.formatUserSummary(reviewer));
			holder.relativeVisitOn.setText(review.getRelativeVisitOn());

			Review.Date visitOn = review.getVisitOn();
			if (visitOn != null) {
				// Day 1 keeps a short month from rolling over into the next one
				calendar.set(Calendar.DAY_OF_MONTH, 1);
				// Review months count from 1 while Calendar months count from 0. For example,
				// month 3 becomes index 2, which is displayed as "March".
				calendar.set(Calendar.MONTH, visitOn.getMonth() - 1);
				int year = visitOn.getYear();
				String month = calendar.getDisplayName(
						Calendar.MONTH, Calendar.LONG, Locale.ENGLISH);
				String text = "visited in " + month + ", " + year;
				holder.visitOn.setText(text);
			} else {
				// Cleared explicitly so a recycled row does not keep the previous review's visit
				// text.
				holder.visitOn.setText("");
			}

			holder.title.setText(
					applyUnderline(review.getTitle()), TextView.BufferType.SPANNABLE);
			holder.overall.setRating(review.getOverall());
			holder.content.setText(review.getContent());
			holder.content.setMaxLines(5);

			// A new listener is set on each bind so that it captures this row's review, and a
			// recycled row opens the right review URL.
			holder.balloon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Uri mitatiaUri = Uri.parse(review.getReviewUrl());
					Intent intent = new Intent(Intent.ACTION_VIEW, mitatiaUri);
					context.startActivity(intent);
				}
			});
			return convertView;
		}

	}

	static class ViewHolder {

		ImageView reviewerIcon;

		TextView reviewerName;

		TextView reviewerInfo;

		TextView relativeVisitOn;

		TextView title;

		ScoreView overall;

		TextView visitOn;

		TextViewMultilineEllipse content;

		View balloon;

		/**
		 * Fills the fields through ReviewListFragment$ViewHolder$$ViewInjector.
		 */
		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
