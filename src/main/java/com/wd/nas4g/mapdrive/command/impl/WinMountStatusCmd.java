package com.wd.nas4g.mapdrive.command.impl;

import com.wd.nas4g.mapdrive.MountPoint;
import com.wd.nas4g.mapdrive.command.CmdContext;
import com.wd.nas4g.mapdrive.command.CommandRunResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the mapped drives from the table that "net use" prints.
 */
public class WinMountStatusCmd extends ProcessCmd {

    public WinMountStatusCmd(CmdContext context) {
        super(context);
    }

    protected void runCommand() throws Exception {
        int code = run("net", "use");
        if (code != 0) {
            context.setResult(null, code, err);
            return;
        }
        List<MountPoint> mounts = new ArrayList<MountPoint>();
        for (String line : out.split("\r?\n")) {
            // the Status column may be blank, so the drive is the first "X:" token
            String[] cols = line.trim().split("\\s+");
            // The last token is never taken as a drive, because the remote path must follow it in
            // cols[i + 1].
            for (int i = 0; i < cols.length - 1; i++) {
                if (cols[i].matches("[A-Za-z]:")) {
                    // Lines without a drive token add nothing. Letters are uppercased, so they
                    // compare equal to "Z:" and similar values.
                    mounts.add(new MountPoint(cols[i + 1], cols[i].toUpperCase()));
                    break;
                }
            }
        }
        context.setExistingMounts(mounts);
        context.setResult(CommandRunResult.SUCCESS, 0, null);
    }
}
