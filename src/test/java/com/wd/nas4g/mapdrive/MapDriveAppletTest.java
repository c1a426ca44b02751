/*
 * Drives the applet end to end against the test NAS with os.name set to Windows 7. It checks that
 * init builds one row per share, and that the first row's button maps and then frees drive Z:. It
 * also checks that a share the server does not serve leaves its row unmounted and shows an error
 * dialog.
 */
package com.wd.nas4g.mapdrive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.wd.nas4g.mapdrive.ui.MountPanel;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.net.URL;

import javax.swing.JDialog;

import org.junit.Test;

public class MapDriveAppletTest {

    /** Plays the applet's host, giving it the parameters a JNLP file would. */
    private static class Host implements AppletStub {
        private final String shares;

        Host(String shares) {
            this.shares = shares;
        }

        public String getParameter(String name) {
            // Only shares, username and password are answered; locale comes back null, so init
            // falls back to the JVM's default locale.
            return "shares".equals(name) ? shares : "username".equals(name) ? "bob"
                    : "password".equals(name) ? "secret" : null;
        }

        public boolean isActive() {
            return true;
        }

        public URL getDocumentBase() {
            return null;
        }

        public URL getCodeBase() {
            return null;
        }

        public AppletContext getAppletContext() {
            return null;
        }

        public void appletResize(int width, int height) {
        }
    }

    private static void waitUntil(MountPanel panel, boolean mounted) throws InterruptedException {
        // Polls every 50 ms for up to 200 rounds, about ten seconds, because toggle runs on its
        // own thread; the assertion then fails if the state never arrived.
        for (int i = 0; i < 200 && panel.isMounted() != mounted; i++) {
            Thread.sleep(50);
        }
        assertEquals(mounted, panel.isMounted());
    }

    private static JDialog waitForDialog() throws InterruptedException {
        // Looks through all open windows for a showing JDialog, which is what JOptionPane opens,
        // for the same ten seconds.
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    return (JDialog) w;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no error dialog");
    }

    @Test
    public void rowsMapAndDisconnectTheirSharesFromTheirButtons() throws Exception {
        String nas = TestShares.serve("Windows 7");
        MapDriveApplet applet = new MapDriveApplet();
        applet.setStub(new Host(nas + "/Public," + nas + "/Missing"));
        applet.init();

        Component[] rows = applet.getContentPane().getComponents();
        assertEquals(2, rows.length);
        MountPanel share = (MountPanel) rows[0];
        MountPanel missing = (MountPanel) rows[1];
        assertEquals("Public", share.getVolume());
        assertEquals("Missing", missing.getVolume());
        assertFalse(share.isMounted());

        // The test checks for a drives/Z file under STUB_STATE while Z: is mapped; this is how it
        // sees the mapping from outside the applet.
        File drive = new File(System.getenv("STUB_STATE"), "drives/Z");
        share.getActionButton().doClick();
        waitUntil(share, true);
        assertEquals("Z:", share.getLocalMountPoint());
        assertTrue(drive.isFile());

        share.getActionButton().doClick();
        waitUntil(share, false);
        assertFalse(drive.exists());

        missing.getActionButton().doClick();
        JDialog error = waitForDialog();
        error.dispose();
        // The failed mount must leave the row unmounted.
        assertFalse(missing.isMounted());
    }
}
