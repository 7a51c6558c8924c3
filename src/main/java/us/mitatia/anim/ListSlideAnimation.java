/*
 * A 300 ms animation that slides a view sideways by moving only its left edge on each frame, while
 * the view's top, right and bottom stay where they are.
 */
package us.mitatia.anim;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ListSlideAnimation extends Animation {

    View view;
    // 0 to left, 1 to right
    int direction;
    int distance;

    // distance pixel
    public ListSlideAnimation(View view, int direction, int distance){
        this.view = view;
        this.direction = direction;
        this.distance = distance;

        setDuration(300);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        float offset = 0;
        if (direction == 0){
            // The left edge runs from 0 to -distance; with distance 200 at time 0.25 it sits at
            // -50.
            offset = - (distance * interpolatedTime);
        } else {
            // The left edge runs back from -distance to 0; with distance 200 at time 0.25 it sits
            // at -150.
            offset = - (distance - distance * interpolatedTime);
        }
        view.layout((int)offset, view.getTop(), view.getRight(), view.getBottom());
    }
}
