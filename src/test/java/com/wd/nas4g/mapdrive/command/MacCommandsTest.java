/*
 * Runs the Mac commands against the test NAS with os.name set to Mac OS X. A mount of Public must
 * be listed and then unmounted, each failure must give its bundle text, and the os.version set in
 * the static block must read as Mountain Lion.
 */
package com.wd.nas4g.mapdrive.command;

import static com.wd.nas4g.mapdrive.command.Commands.assertFails;
import static com.wd.nas4g.mapdrive.command.Commands.status;
import static com.wd.nas4g.mapdrive.command.Commands.unmount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.wd.nas4g.mapdrive.MessageKey;
import com.wd.nas4g.mapdrive.MountPoint;
import com.wd.nas4g.mapdrive.ResourceManager;
import com.wd.nas4g.mapdrive.TestShares;
import com.wd.nas4g.mapdrive.util.MacUtil;

import java.util.Collections;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class MacCommandsTest {
    static {
        System.setProperty("os.version", "10.8.5");
    }

    private static String nas;

    @BeforeClass
    public static void startNas() throws Exception {
        // Started once per class; serve sets os.name before CmdUtil loads, and the locale is fixed
        // so bundle texts compare the same way in each run.
        nas = TestShares.serve("Mac OS X");
        ResourceManager.init("en_US");
    }

    @Before
    public void clean() {
        // Clears the state before each test so mounts left by one test do not appear in the next
        // one's status.
        TestShares.clearState();
    }

    private CmdContext mount(String share) {
        CmdContext ctx = new CmdContext();
        ctx.setMountUrl(nas + "/" + share);
        ctx.setVolumeName(share);
        ctx.setUser("bob");
        ctx.setPassword("secret");
        WebDAVCmdFactory.getInstance().getMountCommand(ctx).execute();
        return ctx;
    }

    @Test
    public void mountsListsAndUnmountsAShare() {
        CmdContext ctx = mount("Public");
        assertTrue(ctx.getResult().getMessage(), ctx.getResult().isSuccess());
        assertEquals(ResourceManager.getMessage(MessageKey.ERR_MAC_MOUNT_SUCCESS), ctx.getResult().getMessage());
        assertEquals("/Volumes/Public", ctx.getLocalMountPoint());
        // Status must list exactly this mount, as URL and folder, and nothing else.
        assertEquals(Collections.singletonList(new MountPoint(nas + "/Public", "/Volumes/Public")), status());

        assertTrue(unmount("/Volumes/Public").getResult().isSuccess());
        assertEquals(0, status().size());
    }

    @Test
    public void failuresShowTheBundleTexts() {
        assertFails(MessageKey.ERR_MAC_MOUNT_ENOENT, mount("Missing"));
        // Music was never mounted here, so unmounting its folder must give the text that exit code
        // 1 maps to.
        assertFails(MessageKey.ERR_MAC_UNMOUNT_EPERM, unmount("/Volumes/Music"));
    }

    @Test
    public void osVersionNamesTheMacRelease() {
        assertTrue(MacUtil.isMountainLion());
        assertFalse(MacUtil.isLion() || MacUtil.isSnowLeopard() || MacUtil.isLeopard());
    }
}
