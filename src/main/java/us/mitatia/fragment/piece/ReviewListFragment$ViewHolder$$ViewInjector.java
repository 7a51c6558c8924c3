/*
 * Binds the nine views of one review row to the matching fields of a ReviewListFragment.ViewHolder
 * by resource id, and clears those fields again. inject looks up each view through the finder,
 * which fails when a required id is missing and names the quoted field in its message. reset nulls
 * the same nine fields, so the holder no longer refers to the row's views.
 */
package us.mitatia.fragment.piece;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import us.mitatia.R;
import us.mitatia.widget.ScoreView;
import us.mitatia.widget.TextViewMultilineEllipse;

public class ReviewListFragment$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ReviewListFragment.ViewHolder target, Object source) {
    target.reviewerIcon = (ImageView) finder.findRequiredView(source, R.id.review_reviewer_icon, "field 'reviewerIcon'");

    target.reviewerName = (TextView) finder.findRequiredView(source, R.id.review_reviewer_name, "field 'reviewerName'");

    target.reviewerInfo = (TextView) finder.findRequiredView(source, R.id.review_reviewer_info, "field 'reviewerInfo'");

    target.relativeVisitOn = (TextView) finder.findRequiredView(source, R.id.review_relative_visit_on, "field 'relativeVisitOn'");

    target.title = (TextView) finder.findRequiredView(source, R.id.review_title, "field 'title'");

    target.overall = (ScoreView) finder.findRequiredView(source, R.id.review_overall, "field 'overall'");
    target.visitOn = (TextView) finder.findRequiredView(source, R.id.review_visit_on, "field 'visitOn'");

    // The content view is looked up by the plain content id, not an id with the review_ prefix
    // like the other row views.
    target.content = (TextViewMultilineEllipse) finder.findRequiredView(source, R.id.content, "field 'content'");

    // The balloon is kept as a plain View with no cast, because only its click listener is used.
    target.balloon = finder.findRequiredView(source, R.id.reviewer_balloon, "field 'balloon'");
  }

  public static void reset(ReviewListFragment.ViewHolder target) {
    target.reviewerIcon = null;
    target.reviewerName = null;
    target.reviewerInfo = null;
    target.relativeVisitOn = null;
    target.title = null;
    target.overall = null;
    target.visitOn = null;
    target.content = null;
    target.balloon = null;
  }
}
