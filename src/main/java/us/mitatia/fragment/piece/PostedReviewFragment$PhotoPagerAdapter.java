/*
 * Pager adapter that shows one image view per photo. Each image view loads the photo's getImage1
 * URL through a Volley ImageLoader, backed by an LruImageCache that this adapter creates.
 * instantiateItem inflates a page, adds it to the container and returns the view itself as the
 * page key. isViewFromObject matches that key by identity, and destroyItem removes the same view.
 */
package us.mitatia.fragment.piece;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

import java.util.List;

import us.mitatia.R;
import us.mitatia.common.LruImageCache;
import us.mitatia.model.Photo;

class PostedReviewFragment$PhotoPagerAdapter extends PagerAdapter
{
  Context context;
  LayoutInflater inflater;
  ImageLoader imageLoader;
  List<Photo> photos;

  public PostedReviewFragment$PhotoPagerAdapter( Context context, List<Photo> photos, RequestQueue requestQueue )
  {
    this.context = context;
    this.inflater = LayoutInflater.from(context);
    this.imageLoader = new ImageLoader(requestQueue, new LruImageCache());
    this.photos = photos;
  }

  @Override
  public void destroyItem(ViewGroup view, int position, Object object)
  {
    view.removeView((View)object);
  }

  @Override
  public int getCount()
  {
    // A null photos list would throw here, but showFavorite only attaches this adapter when the
    // list is non-empty.
    return this.photos.size();
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position)
  {
    ImageView imageView = (ImageView)this.inflater.inflate(R.layout.pager_item_posted_photo, null);
    String url = this.photos.get(position).getImage1();
    // The placeholder drawable shows while the image loads; an error resource of 0 means no error
    // image is set.
    ImageLoader.ImageListener listener = ImageLoader.getImageListener(imageView, R.drawable.img_placeholder, 0);
    this.imageLoader.get(url, listener);
    container.addView(imageView);
    return imageView;
  }

  @Override
  public boolean isViewFromObject(View view, Object object)
  {
    return view == object;
  }
}
