/*
 * Plain holder for the version check answer: six text fields, each with one getter and one setter
 * and no logic, so any field never set stays null and callers do their own checks.
 */
package com.welvitor.zsmart.datamall.app.bean;

/**
 * Answer of the app version check; forceUpdate and needUpdate are "Y" or "N".
 */
public class CheckAppVersionResponse {

    private String title;
    /**
     * Kept as text, like every field here, so comparing it with the installed version is left to
     * whoever reads this object.
     */
    private String lastVersion;
    private String forceUpdate;
    private String releaseNotes;
    private String url;
    private String needUpdate;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLastVersion() {
        return lastVersion;
    }

    public void setLastVersion(String lastVersion) {
        this.lastVersion = lastVersion;
    }

    public String getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(String forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getReleaseNotes() {
        return releaseNotes;
    }

    public void setReleaseNotes(String releaseNotes) {
        this.releaseNotes = releaseNotes;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(String needUpdate) {
        this.needUpdate = needUpdate;
    }
}
