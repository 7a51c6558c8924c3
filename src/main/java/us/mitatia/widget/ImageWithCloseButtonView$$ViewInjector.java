/*
 * Binds ImageWithCloseButtonView's image field from the inflated layout and wires the close
 * button's platform click to the view's onCloseClicked, which forwards it to the view's own
 * listener. reset clears only the image field; the click listener set on the button stays
 * attached.
 */
package us.mitatia.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import us.mitatia.R;

public class ImageWithCloseButtonView$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, final ImageWithCloseButtonView target, Object source) {
        target.imageView = (ImageView) finder.findRequiredView(source, R.id.close_btn_image, "field 'imageView'");
        View view;
        view = finder.findRequiredView(source, R.id.close_button, "method 'onCloseClicked'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onCloseClicked(v);
            }
        });
    }

    public static void reset(ImageWithCloseButtonView target) {
        target.imageView = null;
    }
}
