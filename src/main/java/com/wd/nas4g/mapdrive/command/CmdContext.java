/*
 * Mutable holder for the inputs a mount, unmount or status command takes (URL, local mount point,
 * credentials, volume name and known mounts) plus a slot for the run's outcome. The factory passes
 * one context to whichever command it builds.
 */
package com.wd.nas4g.mapdrive.command;

import com.wd.nas4g.mapdrive.MountPoint;

import java.util.ArrayList;
import java.util.List;

public class CmdContext {
    private String mountUrl;
    private String localMountPoint;
    private String user;
    private String password;
    private String volumeName;
    /**
     * Starts as an empty list. The getter returns this list itself, and the setter replaces the
     * reference with whatever is passed, including null.
     */
    private List<MountPoint> existingMounts = new ArrayList<MountPoint>();
    private CommandRunResult result;

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setMountUrl(String mountUrl) {
        this.mountUrl = mountUrl;
    }

    public String getMountUrl() {
        return mountUrl;
    }

    public void setLocalMountPoint(String localMountPoint) {
        this.localMountPoint = localMountPoint;
    }

    public String getLocalMountPoint() {
        return localMountPoint;
    }

    public List<MountPoint> getExistingMounts() {
        return existingMounts;
    }

    public void setExistingMounts(List<MountPoint> existingMounts) {
        this.existingMounts = existingMounts;
    }

    public void setVolumeName(String volumeName) {
        this.volumeName = volumeName;
    }

    public String getVolumeName() {
        return volumeName;
    }

    public CommandRunResult getResult() {
        return result;
    }

    /**
     * A supplied result wins. Only when res is null is an unknown-error result built, so (null, 2,
     * "x") gives code 2 and not successful.
     */
    public void setResult(CommandRunResult res, int errcode, String stderr) {
        if (res != null ) {
            this.result = res;
        } else {
            this.result = new CommandRunResult(errcode, stderr);
        }
    }

    public void setResult(Exception e) {
        this.result = new CommandRunResult(e);
    }
}
