/*
 * Event object holding a URL or site path; MainActivity.loadUrl receives it and opens it.
 */
package com.peldevia.sundrying;

class LoadUrl {
    String url;

    public LoadUrl(String url) {
        this.url = url;
    }
}
