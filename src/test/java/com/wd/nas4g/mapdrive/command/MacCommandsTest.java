package com.wd.nas4g.mapdrive.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.wd.nas4g.mapdrive.MessageKey;
import com.wd.nas4g.mapdrive.MountPoint;
import com.wd.nas4g.mapdrive.ResourceManager;
import com.wd.nas4g.mapdrive.TestShares;
import com.wd.nas4g.mapdrive.util.MacUtil;

import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class MacCommandsTest {
    static {
        System.setProperty("os.version", "10.8.5");
    }

    private static String nas;
    private final WebDAVCmdFactory factory = WebDAVCmdFactory.getInstance();

    @BeforeClass
    public static void startNas() throws Exception {
        nas = TestShares.serve("Mac OS X");
        ResourceManager.init("en_US");
    }

    @Before
    public void clean() {
        TestShares.clearState();
    }

    private CmdContext mount(String share) {
        CmdContext ctx = new CmdContext();
        ctx.setMountUrl(nas + "/" + share);
        ctx.setVolumeName(share);
        ctx.setUser("bob");
        ctx.setPassword("secret");
        factory.getMountCommand(ctx).execute();
        return ctx;
    }

    private CmdContext unmount(String local) {
        CmdContext ctx = new CmdContext();
        ctx.setLocalMountPoint(local);
        factory.getUnMountCommand(ctx).execute();
        return ctx;
    }

    private List<MountPoint> status() {
        CmdContext ctx = new CmdContext();
        factory.getStatusCommand(ctx).execute();
        assertTrue(ctx.getResult().isSuccess());
        return ctx.getExistingMounts();
    }

    @Test
    public void mountsListsAndUnmountsAShare() {
        CmdContext ctx = mount("Public");
        assertTrue(ctx.getResult().getMessage(), ctx.getResult().isSuccess());
        assertEquals(ResourceManager.getMessage(MessageKey.ERR_MAC_MOUNT_SUCCESS), ctx.getResult().getMessage());
        assertEquals("/Volumes/Public", ctx.getLocalMountPoint());
        assertEquals(Collections.singletonList(new MountPoint(nas + "/Public", "/Volumes/Public")), status());

        assertTrue(unmount("/Volumes/Public").getResult().isSuccess());
        assertEquals(0, status().size());
    }

    @Test
    public void failuresShowTheBundleTexts() {
        CmdContext ctx = mount("Missing");
        assertFalse(ctx.getResult().isSuccess());
        assertEquals(ResourceManager.getMessage(MessageKey.ERR_MAC_MOUNT_ENOENT), ctx.getResult().getMessage());

        ctx = unmount("/Volumes/Music");
        assertFalse(ctx.getResult().isSuccess());
        assertEquals(ResourceManager.getMessage(MessageKey.ERR_MAC_UNMOUNT_EPERM), ctx.getResult().getMessage());
    }

    @Test
    public void osVersionNamesTheMacRelease() {
        assertTrue(MacUtil.isMountainLion());
        assertFalse(MacUtil.isLion() || MacUtil.isSnowLeopard() || MacUtil.isLeopard());
    }
}
