/*
 * Makes a view's bitmap background repeat across and down, so the bitmap is tiled to fill the
 * view. Only the constructor taking an AttributeSet does this, after the superclass has read the
 * background from XML.
 */
package us.mitatia.widget;

import android.content.Context;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class FixedTileView extends View {

    public FixedTileView(Context context) {
        super(context);
    }

    public FixedTileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTiledBackground();
    }

    public FixedTileView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    void applyTiledBackground() {
        Drawable background = getBackground();
        if (background != null && background instanceof BitmapDrawable) {
            BitmapDrawable tiledBackground = (BitmapDrawable) background;
            // Mutating first keeps the tile mode from spreading to other drawables loaded from the
            // same resource.
            tiledBackground.mutate();
            tiledBackground.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        }
    }
}
