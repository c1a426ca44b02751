package com.wd.nas4g.mapdrive.command.impl;

import com.wd.nas4g.mapdrive.MessageKey;
import com.wd.nas4g.mapdrive.MountPoint;
import com.wd.nas4g.mapdrive.command.CmdContext;
import com.wd.nas4g.mapdrive.command.CommandRunResult;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Maps the share as the first free drive letter from Z: down with "net use".
 */
public class WinMountCmd extends ProcessCmd {
    /**
     * Matches the "System error N" text that net use writes to stderr. N picks the bundle text.
     */
    private static final Pattern SYSTEM_ERROR = Pattern.compile("System error (\\d+)");

    public WinMountCmd(CmdContext context) {
        super(context);
    }

    /**
     * Returns the first letter from Z: down to D: that no existing mount uses, or null; A: to C:
     * are left to floppy drives and the system disk.
     */
    private String freeDriveLetter() {
        for (char c = 'Z'; c >= 'D'; c--) {
            String drive = c + ":";
            boolean used = false;
            // Case is ignored, so a listed "z:" still blocks Z:. The existing mounts must be set,
            // or this loop throws.
            for (MountPoint mp : context.getExistingMounts()) {
                used |= drive.equalsIgnoreCase(mp.getLocalMountPoint());
            }
            if (!used) {
                return drive;
            }
        }
        return null;
    }

    protected void runCommand() throws Exception {
        String drive = freeDriveLetter();
        if (drive == null) {
            // -1 marks that no process was started.
            context.setResult(failure(MessageKey.ERR_WIN_MOUNT_NODRIVELETTER, -1), -1, null);
            return;
        }
        // Arguments follow the order net use expects: drive, remote path, password, then
        // /user:name.
        int code = run("net", "use", drive, context.getMountUrl(), context.getPassword(),
                "/user:" + context.getUser());
        if (code == 0) {
            context.setLocalMountPoint(drive);
            context.setResult(CommandRunResult.SUCCESS, 0, null);
            return;
        }
        String key = null;
        Matcher m = SYSTEM_ERROR.matcher(err);
        // Stderr without the pattern counts as error 0, which falls through to default.
        switch (m.find() ? Integer.parseInt(m.group(1)) : 0) {
        case 5: key = MessageKey.ERR_WIN_MOUNT_HELPMSG5; break;
        case 67: key = MessageKey.ERR_WIN_MOUNT_HELPMSG67; break;
        case 85: key = MessageKey.ERR_WIN_MOUNT_HELPMSG85; break;
        case 1219: key = MessageKey.ERR_WIN_MOUNT_HELPMSG1219; break;
        default: break;
        }
        // Errors not listed above leave a null result, carrying only the exit code and stderr.
        context.setResult(key == null ? null : failure(key, code), code, err);
    }
}
