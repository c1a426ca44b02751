/*
 * Immutable pairing of a remote share URL with the local point it is mounted on, with value
 * equality for comparison and hash-based collections; null fields count as empty strings in both
 * equals and hashCode.
 */
package com.wd.nas4g.mapdrive;

import java.io.File;

public class MountPoint {
    private final String remoteUrl;
    private final String localMountPoint;

    public MountPoint(String remote, String local) {
        this.remoteUrl = remote;
        this.localMountPoint = local;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public String getLocalMountPoint() {
        return localMountPoint;
    }

    /**
     * Returns a regular expression for split, which on Windows matches either a backslash or a
     * forward slash and elsewhere matches the platform separator literally.
     */
    private String fileSeparator() {
        if (File.separator.equals("\\")) {
            return "\\\\|/";
        }
        return File.separator;
    }

    /**
     * Returns the last path segment, so \\nas\Public gives Public. Because split drops trailing
     * empty strings, a trailing separator still yields the name, and an empty URL gives an empty
     * string.
     */
    public String getNasVolume() {

        if (remoteUrl == null) {
            return "";
        }
        String[] path = remoteUrl.split(fileSeparator());
        return path[path.length - 1];
    }

    private String safeString(String in) {
        return in == null ? "" : in;
    }

    public int hashCode() {
        int ret = 1;
        ret = ret * 13 + safeString(remoteUrl).hashCode();
        ret = ret * 17 + safeString(localMountPoint).hashCode();
        return ret;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null || !(obj instanceof MountPoint)) {
            return false;
        }
        MountPoint that = (MountPoint)obj;
        return safeString(remoteUrl).equals(safeString(that.getRemoteUrl()))
                && safeString(localMountPoint).equals(safeString(that.getLocalMountPoint()));
    }

}
