/*
 * Holds one cuisine row's text and arrow views, looked up once in the constructor, so that
 * recycled rows skip the lookup.
 */
package us.mitatia.fragment.content;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

class CuisineSelectorFragment$ViewHolder {
	TextView cuisineText;

	ImageView arrow;

	CuisineSelectorFragment$ViewHolder(View view) {
		ButterKnife.inject(this, view);
	}
}
