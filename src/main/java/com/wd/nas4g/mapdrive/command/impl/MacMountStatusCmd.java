/*
 * Lists the current WebDAV mounts on macOS. It runs mount and keeps each output line that has " on
 * " before a " (webdav" type, storing it in the context as a URL and folder pair.
 */
package com.wd.nas4g.mapdrive.command.impl;

import com.wd.nas4g.mapdrive.MountPoint;
import com.wd.nas4g.mapdrive.command.CmdContext;
import com.wd.nas4g.mapdrive.command.CommandRunResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the WebDAV mounts from the "url on folder (webdav, ...)" lines that "mount" prints.
 */
public class MacMountStatusCmd extends ProcessCmd {

    public MacMountStatusCmd(CmdContext context) {
        super(context);
    }

    protected void runCommand() throws Exception {
        int code = run("mount");
        if (code != 0) {
            context.setResult(null, code, err);
            return;
        }
        List<MountPoint> mounts = new ArrayList<MountPoint>();
        for (String line : out.split("\r?\n")) {
            int on = line.indexOf(" on ");
            int type = line.lastIndexOf(" (webdav");
            if (on > 0 && type > on) {
                mounts.add(new MountPoint(line.substring(0, on), line.substring(on + 4, type)));
            }
        }
        context.setExistingMounts(mounts);
        context.setResult(CommandRunResult.SUCCESS, 0, null);
    }
}
