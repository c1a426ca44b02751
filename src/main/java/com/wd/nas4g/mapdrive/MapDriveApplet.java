/*
 * Builds the applet's rows. At init it reads the current WebDAV mounts once through the status
 * command. It then adds one MountPanel per comma-separated URL of the shares parameter, and passes
 * each panel the local mount point of any current mount with the same NAS volume. Each row's
 * button starts a new thread that runs toggle, which fills a fresh CmdContext and runs the
 * factory's mount or unmount command. toggle then updates the panel or shows the result's message
 * in a dialog.
 */
package com.wd.nas4g.mapdrive;

import com.wd.nas4g.mapdrive.command.CmdContext;
import com.wd.nas4g.mapdrive.command.WebDAVCmdFactory;
import com.wd.nas4g.mapdrive.ui.MountPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Locale;

import javax.swing.BoxLayout;
import javax.swing.JApplet;
import javax.swing.JOptionPane;

/**
 * The applet: one MountPanel per URL of the "shares" parameter, each mounting or unmounting its
 * share from its button.
 */
public class MapDriveApplet extends JApplet {
    private static final long serialVersionUID = 1L;

    public void init() {
        String locale = getParameter("locale");
        // The locale parameter wins; without it the JVM's default locale string, such as en_US,
        // picks the bundle.
        ResourceManager.init(locale != null ? locale : Locale.getDefault().toString());
        List<MountPoint> existing = status();
        getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
        for (String url : getParameter("shares").split(",")) {
            // Only the volume is read here, so the MountPoint gets a null local mount point.
            String volume = new MountPoint(url, null).getNasVolume();
            String localMount = null;
            // There is no break, so if several current mounts share the volume, the last one in
            // the status list wins.
            for (MountPoint mp : existing) {
                if (volume.equals(mp.getNasVolume())) {
                    localMount = mp.getLocalMountPoint();
                }
            }
            final MountPanel panel = new MountPanel(volume, url, localMount, null);
            panel.getActionButton().addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // The command waits for the OS process to exit, so running it on the event
                    // thread would freeze the window until then.
                    new Thread() {
                        public void run() {
                            toggle(panel);
                        }
                    }.start();
                }
            });
            getContentPane().add(panel);
        }
    }

    private List<MountPoint> status() {
        CmdContext context = new CmdContext();
        WebDAVCmdFactory.getInstance().getStatusCommand(context).execute();
        return context.getExistingMounts();
    }

    /**
     * Mounts the panel's share when it is not mounted, else unmounts it.
     */
    private void toggle(MountPanel panel) {
        WebDAVCmdFactory factory = WebDAVCmdFactory.getInstance();
        CmdContext context = new CmdContext();
        boolean mounting = !panel.isMounted();
        if (mounting) {
            panel.startLoadingAnimation();
            context.setMountUrl(panel.getUrl());
            context.setVolumeName(panel.getVolume());
            context.setUser(getParameter("username"));
            context.setPassword(getParameter("password"));
            // A fresh status lets the mount command see mounts made since init, such as a drive
            // letter taken by another row.
            context.setExistingMounts(status());
            factory.getMountCommand(context).execute();
            panel.stopLoadingAnimation();
        } else {
            panel.startUnloadingAnimation();
            context.setLocalMountPoint(panel.getLocalMountPoint());
            factory.getUnMountCommand(context).execute();
            panel.stopUnloadingAnimation();
        }
        if (context.getResult().isSuccess()) {
            // After a mount, the point comes from the command, such as Z: or /Volumes/Public;
            // after an unmount it is cleared.
            panel.setLocalMountPoint(mounting ? context.getLocalMountPoint() : null);
            panel.setMounted(mounting);
        } else {
            JOptionPane.showMessageDialog(this, context.getResult().getMessage());
        }
    }
}
