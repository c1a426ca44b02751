/*
 * Mounts a share on macOS. It creates /Volumes/<volume>, puts the user and password into the URL
 * after its scheme, runs mount_webdav, and turns the exit code into the context's result and local
 * mount point.
 */
package com.wd.nas4g.mapdrive.command.impl;

import com.wd.nas4g.mapdrive.MessageKey;
import com.wd.nas4g.mapdrive.ResourceManager;
import com.wd.nas4g.mapdrive.command.CmdContext;
import com.wd.nas4g.mapdrive.command.CommandRunResult;

import java.io.File;

/**
 * Mounts the share under /Volumes/<volumeName> with mount_webdav, the credentials in its URL.
 */
public class MacMountCmd extends ProcessCmd {

    public MacMountCmd(CmdContext context) {
        super(context);
    }

    protected void runCommand() throws Exception {
        String folder = "/Volumes/" + context.getVolumeName();
        new File(folder).mkdirs();
        String url = context.getMountUrl();
        int scheme = url.indexOf("://") + 3;
        url = url.substring(0, scheme) + context.getUser() + ":" + context.getPassword() + "@"
                + url.substring(scheme);
        int code = run("mount_webdav", url, folder);
        CommandRunResult res = null;
        // Only exit code 0 records the folder as the local mount point; codes 2, 19 and 89 each
        // map to their own bundle text.
        if (code == 0) {
            context.setLocalMountPoint(folder);
            res = new CommandRunResult(ResourceManager.getMessage(MessageKey.ERR_MAC_MOUNT_SUCCESS), 0, true);
        } else if (code == 2) {
            res = failure(MessageKey.ERR_MAC_MOUNT_ENOENT, code);
        } else if (code == 19) {
            res = failure(MessageKey.ERR_MAC_MOUNT_ENODEV, code);
        } else if (code == 89) {
            res = failure(MessageKey.ERR_MAC_MOUNT_ECANCELED, code);
        }
        context.setResult(res, code, err);
    }
}
