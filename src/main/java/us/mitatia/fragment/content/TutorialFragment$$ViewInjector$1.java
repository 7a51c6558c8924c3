/*
 * Click listener that forwards a click on the skip view to the tutorial fragment's onClickSkip.
 */
package us.mitatia.fragment.content;

import android.view.View;

final class TutorialFragment$$ViewInjector$1 implements View.OnClickListener {
   final TutorialFragment fragment;

   TutorialFragment$$ViewInjector$1(TutorialFragment fragment) {
      this.fragment = fragment;
   }

   public void onClick(View view) {
      this.fragment.onClickSkip(view);
   }
}
