/*
 * Holds helpers for the command tests that run the factory's status and unmount commands the way
 * the applet does, each on a fresh CmdContext. They also compare a failed result's message with
 * the bundle text for a key.
 */
package com.wd.nas4g.mapdrive.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.wd.nas4g.mapdrive.MountPoint;
import com.wd.nas4g.mapdrive.ResourceManager;

import java.util.List;

/**
 * Runs the platform's status and unmount commands as the program does, for the command tests.
 */
final class Commands {

    static CmdContext unmount(String local) {
        CmdContext ctx = new CmdContext();
        ctx.setLocalMountPoint(local);
        WebDAVCmdFactory.getInstance().getUnMountCommand(ctx).execute();
        return ctx;
    }

    static List<MountPoint> status() {
        CmdContext ctx = new CmdContext();
        WebDAVCmdFactory.getInstance().getStatusCommand(ctx).execute();
        // A failed status stops the test here, so later comparisons never run against a missing
        // list.
        assertTrue(ctx.getResult().isSuccess());
        return ctx.getExistingMounts();
    }

    static void assertFails(String key, CmdContext ctx) {
        assertFalse(ctx.getResult().isSuccess());
        assertEquals(ResourceManager.getMessage(key), ctx.getResult().getMessage());
    }
}
