/*
 * Unmounts a macOS share by running umount on the context's local mount point; exit 0 gives
 * success and exit 1 gives the EPERM bundle text.
 */
package com.wd.nas4g.mapdrive.command.impl;

import com.wd.nas4g.mapdrive.MessageKey;
import com.wd.nas4g.mapdrive.command.CmdContext;
import com.wd.nas4g.mapdrive.command.CommandRunResult;

/**
 * Unmounts the share's folder with umount.
 */
public class MacUnMountCmd extends ProcessCmd {

    public MacUnMountCmd(CmdContext context) {
        super(context);
    }

    protected void runCommand() throws Exception {
        // The context must hold a folder such as the one the mount command recorded, for example
        // /Volumes/Public.
        int code = run("umount", context.getLocalMountPoint());
        CommandRunResult res = null;
        if (code == 0) {
            res = CommandRunResult.SUCCESS;
        } else if (code == 1) {
            res = failure(MessageKey.ERR_MAC_UNMOUNT_EPERM, code);
        }
        context.setResult(res, code, err);
    }
}
