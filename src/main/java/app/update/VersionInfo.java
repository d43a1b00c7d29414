/*
 * Holds the version code, name and description from an update reply; showUpdateDialog compares the
 * code and shows the rest.
 */
package app.update;

public class VersionInfo {
    private long versionCode;
    private String versionName;
    private String description;

    public long getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDescription() {
        return description;
    }
}
