/*
 * Wraps an image and a close button in a frame. The constructor inflates the layout, binds it with
 * ButterKnife and adds it as the only child. A tap on the close button reaches onCloseClicked,
 * which calls the listener given to setOnClickListener with this whole view.
 */
package us.mitatia.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import us.mitatia.R;

public class ImageWithCloseButtonView extends FrameLayout {

    ImageView           imageView;

    OnClickListener     clickListener;

    public ImageWithCloseButtonView(Context context){
        super(context);
        setupView();
    }

    void setupView() {
        View rootView = ImageWithCloseButtonView.inflate(getContext(), R.layout.view_image_with_close, null);
        ButterKnife.inject(this, rootView);
        addView(rootView);
    }

    public void onCloseClicked(View v) {
        if (clickListener != null) {
            clickListener.onClick(this);
        }
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    /**
     * This takes the nested OnClickListener type and so overloads View's own setOnClickListener
     * rather than replacing it; clicks on the frame itself are not routed here.
     */
    public void setOnClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnClickListener {

        public void onClick(View view);
    }
}
