/*
 * Stand-in for Facebook Android SDK 3.x FacebookDialog, the share dialog (what this app calls); not the real SDK.
 * It cannot post to Facebook: present() records what was shared, for tests.
 */
package com.facebook.widget;

import android.app.Activity;

public class FacebookDialog {
    public static String lastSharedName;
    public static String lastSharedLink;

    public static class PendingCall {}

    public static class ShareDialogBuilder {
        private final FacebookDialog dialog = new FacebookDialog();

        public ShareDialogBuilder(Activity activity) {}

        public ShareDialogBuilder setName(String name) {
            dialog.name = name;
            return this;
        }

        public ShareDialogBuilder setLink(String link) {
            dialog.link = link;
            return this;
        }

        public FacebookDialog build() { return dialog; }
    }

    private String name;
    private String link;

    private FacebookDialog() {}

    public PendingCall present() {
        lastSharedName = name;
        lastSharedLink = link;
        return new PendingCall();
    }
}
