/*
 * Supplies the tutorial pager with one image page per entry of the tutorial_pages array resource.
 * Each page is an image view inflated from the page layout, filled with the drawable at its
 * position, added to the container and returned as its own key. Because the key is the view
 * itself, isViewFromObject compares by identity and destroyItem removes that same view.
 */
package us.mitatia.fragment.content;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import us.mitatia.R;

class TutorialFragment$TutorialPagerAdapter extends PagerAdapter {
   Context context;
   LayoutInflater inflater;
   TypedArray images;

   public TutorialFragment$TutorialPagerAdapter(Context context) {
      this.context = context;
      this.inflater = LayoutInflater.from(context);
      this.images = context.getResources().obtainTypedArray(R.array.tutorial_pages);
   }

   public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View)object);
   }

   public int getCount() {
      // The page count is the array's length, so adding an entry to the resource adds a page.
      return this.images.length();
   }

   public boolean isViewFromObject(View view, Object object) {
      return view == object;
   }

   public Object instantiateItem(ViewGroup container, int position) {
      ImageView imageView = (ImageView)this.inflater.inflate(R.layout.pager_item_tutorial, null);
      Drawable drawable = this.images.getDrawable(position);
      imageView.setImageDrawable(drawable);
      container.addView(imageView);
      return imageView;
   }
}
