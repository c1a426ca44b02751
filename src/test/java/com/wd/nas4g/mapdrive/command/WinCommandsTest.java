/*
 * Runs the Windows commands against the test NAS with os.name set to Windows 7. It checks that
 * drive letters are handed out from Z: downward, that status lists each mapping, and that each
 * failure path gives its bundle text.
 */
package com.wd.nas4g.mapdrive.command;

import static com.wd.nas4g.mapdrive.command.Commands.assertFails;
import static com.wd.nas4g.mapdrive.command.Commands.status;
import static com.wd.nas4g.mapdrive.command.Commands.unmount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.wd.nas4g.mapdrive.MessageKey;
import com.wd.nas4g.mapdrive.MountPoint;
import com.wd.nas4g.mapdrive.ResourceManager;
import com.wd.nas4g.mapdrive.TestShares;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class WinCommandsTest {
    private static String nas;

    @BeforeClass
    public static void startNas() throws Exception {
        nas = TestShares.serve("Windows 7");
        ResourceManager.init("en_US");
    }

    @Before
    public void clean() {
        TestShares.clearState();
    }

    /**
     * The caller passes the existing mounts, which is how the tests steer the choice of free drive
     * letter.
     */
    private CmdContext mount(String url, List<MountPoint> existing) {
        CmdContext ctx = new CmdContext();
        ctx.setMountUrl(url);
        ctx.setUser("bob");
        ctx.setPassword("secret");
        ctx.setExistingMounts(existing);
        WebDAVCmdFactory.getInstance().getMountCommand(ctx).execute();
        return ctx;
    }

    @Test
    public void mapsListsAndDisconnectsAShare() {
        CmdContext ctx = mount(nas + "/Public", status());
        assertTrue(ctx.getResult().getMessage(), ctx.getResult().isSuccess());
        assertEquals("Z:", ctx.getLocalMountPoint());
        assertEquals(Collections.singletonList(new MountPoint(nas + "/Public", "Z:")), status());

        // With Z: now in the fresh status list, the next free letter is Y:.
        assertEquals("Y:", mount(nas + "/Music", status()).getLocalMountPoint());

        assertTrue(unmount("Z:").getResult().isSuccess());
        assertTrue(unmount("Y:").getResult().isSuccess());
        assertEquals(0, status().size());
    }

    @Test
    public void failuresShowTheBundleTexts() throws Exception {
        // The server has no Missing context; the expected text comes only from "System error 67"
        // in net use's error output.
        assertFails(MessageKey.ERR_WIN_MOUNT_HELPMSG67, mount(nas + "/Missing", status()));

        // Z: taken behind the program's back, so its list of existing mounts is stale
        assertEquals(0, new ProcessBuilder("net", "use", "Z:", nas + "/Music", "pw", "/user:eve").start().waitFor());
        // An empty list makes the command pick Z:, which the mapping made just above already
        // holds, so the 85 text is expected.
        assertFails(MessageKey.ERR_WIN_MOUNT_HELPMSG85, mount(nas + "/Public", new ArrayList<MountPoint>()));

        // Every letter from D: to Z: is taken, so the command fails with the no-letter text before
        // running net use.
        List<MountPoint> allLetters = new ArrayList<MountPoint>();
        for (char c = 'D'; c <= 'Z'; c++) {
            allLetters.add(new MountPoint(nas + "/Music", c + ":"));
        }
        assertFails(MessageKey.ERR_WIN_MOUNT_NODRIVELETTER, mount(nas + "/Public", allLetters));

        assertFails(MessageKey.ERR_WIN_UNMOUNT_HELPMSG2250, unmount("X:"));
    }
}
