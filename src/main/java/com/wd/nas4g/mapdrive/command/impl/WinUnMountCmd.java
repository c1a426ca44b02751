/*
 * Disconnects a Windows mapped drive by running net use with /delete on the context's drive
 * letter. It sets success on exit 0, or else a failure text chosen from the error output.
 */
package com.wd.nas4g.mapdrive.command.impl;

import com.wd.nas4g.mapdrive.MessageKey;
import com.wd.nas4g.mapdrive.command.CmdContext;
import com.wd.nas4g.mapdrive.command.CommandRunResult;

/**
 * Disconnects the mapped drive with "net use X: /delete".
 */
public class WinUnMountCmd extends ProcessCmd {

    public WinUnMountCmd(CmdContext context) {
        super(context);
    }

    protected void runCommand() throws Exception {
        int code = run("net", "use", context.getLocalMountPoint(), "/delete");
        if (code == 0) {
            context.setResult(CommandRunResult.SUCCESS, 0, null);
        } else if (err.indexOf("System error 2250") >= 0) {
            context.setResult(failure(MessageKey.ERR_WIN_UNMOUNT_HELPMSG2250, code), code, err);
        } else {
            context.setResult(failure(MessageKey.ERR_WIN_UNMOUNT_FAIL, code), code, err);
        }
    }
}
