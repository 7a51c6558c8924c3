/*
 * Runnable that sets the captured rating on the fragment's score bar; showFavorite posts it to the
 * main looper.
 */
package us.mitatia.fragment.piece;

class PostedReviewFragment$1 implements Runnable {
  final PostedReviewFragment fragment;
  final float rating;

  PostedReviewFragment$1( PostedReviewFragment fragment, float rating )
  {
    this.fragment = fragment;
    this.rating = rating;
  }

  @Override
  public void run()
  {
    this.fragment.scoreBar.setRating(this.rating);
  }
}
