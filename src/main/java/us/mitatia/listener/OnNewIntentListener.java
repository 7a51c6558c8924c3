/*
 * One callback that receives an Intent and returns nothing.
 */
package us.mitatia.listener;

import android.content.Intent;

public interface OnNewIntentListener {
    void onNewIntent(Intent intent);
}
