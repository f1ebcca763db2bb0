/* Stand-in for XUpdate's release description. */
package com.xuexiang.xupdate.entity;

/**
 * Four final fields; XUpdate's own uses setters.
 */
public class UpdateEntity {
    public final int versionCode;
    public final String versionName;
    public final String updateContent;
    public final String downloadUrl;

    public UpdateEntity(int versionCode, String versionName, String updateContent, String downloadUrl) {
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.updateContent = updateContent;
        this.downloadUrl = downloadUrl;
    }
}
