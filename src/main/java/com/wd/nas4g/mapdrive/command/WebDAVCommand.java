/*
 * Contract for the mount, unmount and status commands the factory builds.
 */
package com.wd.nas4g.mapdrive.command;

public interface WebDAVCommand {
    void execute();
}
