package com.facebook.j1.b;

import android.net.Uri;

/**
 * Stand-in for the Facebook SDK's link share content, kept under its shrunk name; a_2 is its
 * builder.
 */
public class c_2 {

    private final Uri link;

    c_2(Uri link) {
        this.link = link;
    }

    public Uri getLink() {
        return link;
    }

    public static class a_2 {

        private Uri link;

        /** Sets the link to share. */
        public a_2 e(Uri link) {
            this.link = link;
            return this;
        }

        /** Builds the content. */
        public c_2 i() {
            return new c_2(link);
        }
    }
}
