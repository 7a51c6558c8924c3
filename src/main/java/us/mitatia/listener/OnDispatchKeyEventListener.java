/*
 * One callback that takes a KeyEvent and returns a boolean result.
 */
package us.mitatia.listener;

import android.view.KeyEvent;

public interface OnDispatchKeyEventListener {
    boolean dispatchKeyEvent(KeyEvent event);
}
