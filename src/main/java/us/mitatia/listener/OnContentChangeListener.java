/*
 * Three callbacks: a changed fragment, and content opened or closed, the latter two with an extras
 * Bundle.
 */
package us.mitatia.listener;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import us.mitatia.model.Content;

public interface OnContentChangeListener {
    void onFragmentChanged(Fragment fragment);

    void onContentOpened(Content content, Bundle extras);

    void onContentClosed(Content content, Bundle extras);
}
