// Stand-in for the Umeng social share SDK (not served by any registry): only what this app calls.
package com.umeng.socialize.media;

public class UMWeb {
    private final String url;
    private String title;
    private UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    /** What ShareAction logs. */
    @Override
    public String toString() {
        return "title=" + title + ", url=" + url + ", thumb=" + thumb;
    }
}
