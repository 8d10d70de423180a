package com.facebook.share.b;

import android.net.Uri;

/**
 * Stand-in for the Facebook SDK's ShareLinkContent: a title, a description and a link.
 */
public class f_2 {
    final String title;
    final String description;
    final Uri link;

    private f_2(a builder) {
        title = builder.title;
        description = builder.description;
        link = builder.link;
    }

    /** A new builder. */
    public static a b() {
        return new a();
    }

    /** The builder. */
    public static class a {
        private String title;
        private String description;
        private Uri link;

        /** Sets the title. */
        public a t(String title) {
            this.title = title;
            return this;
        }

        /** Sets the description. */
        public a s(String description) {
            this.description = description;
            return this;
        }

        /** Sets the link. */
        public a h(Uri link) {
            this.link = link;
            return this;
        }

        /** Builds the content. */
        public f_2 r() {
            return new f_2(this);
        }
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Uri getLink() {
        return link;
    }
}
