/*
 * Builds one row of a volume list, with a drive icon and the volume name on the left and, on the
 * right, a button whose caption and icon switch between mount and unmount. A loading label can
 * take the button's place while work runs. Callers attach listeners through getActionButton, read
 * isMounted to pick the action, and wrap the work in a start/stop animation pair, which only swaps
 * which of the two right-hand components is visible. Captions are read from ResourceManager once
 * per instance, chosen by CmdUtil.isWindows. The panel and its nested button both paint rounded
 * shapes themselves and then let Swing draw the text.
 */
package com.wd.nas4g.mapdrive.ui;

import com.wd.nas4g.mapdrive.MessageKey;
import com.wd.nas4g.mapdrive.ResourceManager;
import com.wd.nas4g.mapdrive.util.CmdUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class MountPanel extends JPanel {
    private static final long serialVersionUID = -6263307445737407227L;
    private String            volume;

    private String            url;
    private String            localMountPoint;
    /**
     * Changed only by setMounted, which also relabels the button, so this flag and the button
     * caption always agree; it records what the caller reported, not a state checked against the
     * system.
     */
    private boolean           isMounted;

    private ImageIcon         mntIcon;
    private String            mntText;
    private ImageIcon         uMntIcon;
    private String            uMntText;
    private ImageIcon         loadingIcon;
    private String            loadingText;
    private String            unloadingText;

    private JLabel            label;
    private JButton           mountBtn;
    private JLabel            loadingLabel;

    /**
     * Flat button whose look is drawn by custPaintButton, with colours picked from the button
     * model on every paint; state remembers the last painted case so that only a change of case
     * triggers refresh.
     */
    private static class MyButton extends JButton {
        private static enum State {
            NORMAL, INVISIBLE, DISABLED, PRESSED, ROLLOVER
        }

        private State state;

        public MyButton() {
            setContentAreaFilled(false);
            setForeground(new Color(0, 0, 0));
            setBackground(new Color(0, 0, 0));
            setBorderPainted(false);
            setFocusable(false);
            // The margin is fetched, its left edge set to 10 and then applied again with
            // setMargin, so the icon sits 10 px in from the left.
            Insets i =getMargin();
            i.left=10;
            state = State.NORMAL;
            setMargin(i);
            setIconTextGap(10);
        }

        /**
         * Fills a rounded rectangle inset by one pixel with a vertical gradient from gradFrom at
         * the top to gradTo at the bottom, lets JButton draw icon and text over it, then outlines
         * it in border; drawing goes through a copy of g so the paint and colour changes never
         * reach the caller's Graphics.
         */
        private void custPaintButton(Graphics g, Color gradFrom, Color gradTo, Color border) {
            Graphics2D g2d = (Graphics2D) g.create();
            int w = getWidth(), h = getHeight();
            // draw gradient background
            Paint oldPaint = g2d.getPaint();
            GradientPaint gp = new GradientPaint(0, 0, gradFrom, 0, h, gradTo);
            g2d.setPaint(gp);
            g2d.fillRoundRect(1, 1, w-2, h-2, 5,5);
            g2d.setPaint(oldPaint);
            // draw text and icon
            setOpaque(false);
            super.paintComponent(g);
            setOpaque(true);
            // draw border
            g2d.setColor(border);
            g2d.drawRoundRect(1, 1, w-2, h-2, 5,5);
            g2d.dispose();
        }

        @Override
        public void setVisible(boolean flag) {
            super.setVisible(flag);
            repaint();
        }

        // repaints every enclosing applet so the state change becomes visible
        private void refresh() {
            Component c = this;
            // Climbs to the top of the hierarchy rather than stopping at the first applet, so
            // nested applets are all repainted; outside an applet nothing is repainted here.
            while (c.getParent() != null) {
                c = c.getParent();
                if (c instanceof JApplet)
                    c.repaint();
            }
        }

        /**
         * Returns true and refreshes only on a real change; the repaint this causes paints the
         * button again with the same state, which returns false and so ends the cycle.
         */
        private boolean stateChange(State newstate) {
            if (state != newstate) {
                state = newstate;
                refresh();
                return true;
            }
            return false;
        }

        @Override
        public void paintComponent(Graphics g) {
            // Order decides the look: disabled wins over pressed and rollover, and pressed is
            // checked before rollover because a pressed button is normally under the pointer too;
            // rollover differs from normal only in its border colour.
            if (!isVisible()) {
                stateChange(State.INVISIBLE);
            } else if (!isEnabled()) {
                custPaintButton(g, new Color(60, 60, 60), new Color(0, 0, 0), new Color(63, 63, 63));
                stateChange(State.DISABLED);
            } else if (getModel().isPressed()) {
                custPaintButton(g, new Color(0, 103, 166), new Color(0, 103, 166), new Color(0, 103, 166));
                stateChange(State.PRESSED);
            } else if (getModel().isRollover()) {
                custPaintButton(g, new Color(232, 232, 232), new Color(232, 232, 232), new Color(0, 103, 166));
                stateChange(State.ROLLOVER);
            } else {
                custPaintButton(g, new Color(232, 232, 232), new Color(232, 232, 232), new Color(63, 63, 63));
                stateChange(State.NORMAL);
            }
        }
    };

    /**
     * A non-null localMount marks the panel mounted and stores the path; null leaves it unmounted
     * with no mount point.
     */
    public MountPanel(String displayVolume, String url, String localMount, Color color) {
        this.volume = displayVolume;
        this.url = url;
        
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        
        color = new Color(80, 80, 80);
        this.setBackground(color);
        
        add(Box.createRigidArea(new Dimension(14, 20)));
        
        label = new JLabel(displayVolume, ResourceManager.getDriveImage(), SwingConstants.RIGHT);
        label.setForeground(new Color(0, 0, 0));
        label.setIconTextGap(12);
        add(label);
        
        // Glue absorbs the spare width, so the label stays at the left and the button is pushed to
        // the right edge.
        add(Box.createHorizontalGlue());

        mntIcon = ResourceManager.getPlusImage();
        uMntIcon = ResourceManager.getEjectImage();
        loadingIcon = ResourceManager.getLoaderImage();

            if (CmdUtil.isWindows()) {
                mntText = ResourceManager.getMessage(MessageKey.LABEL_MOUNT_WIN_TEXT);
                uMntText = ResourceManager.getMessage(MessageKey.LABEL_UNMOUNT_WIN_TEXT);
                loadingText = ResourceManager.getMessage(MessageKey.LABEL_LOADING_WIN_TEXT);
                unloadingText = ResourceManager.getMessage(MessageKey.LABEL_UNLOADING_WIN_TEXT);
            } else {
                mntText = ResourceManager.getMessage(MessageKey.LABEL_MOUNT_MAC_TEXT);
                uMntText = ResourceManager.getMessage(MessageKey.LABEL_UNMOUNT_MAC_TEXT);
                loadingText = ResourceManager.getMessage(MessageKey.LABEL_LOADING_MAC_TEXT);
                unloadingText = ResourceManager.getMessage(MessageKey.LABEL_UNLOADING_MAC_TEXT);
            }
        // The button must exist before setMounted runs below, because setMounted writes its text
        // and icon.
        mountBtn = new MyButton();

        // set the loading label
        loadingLabel = new JLabel(loadingText, loadingIcon, SwingConstants.RIGHT);
        loadingLabel.setIconTextGap(12);
        loadingLabel.setForeground(Color.white);

        if (localMount != null) {
            this.setMounted(true);
            this.setLocalMountPoint(localMount);
        } else {
            this.setMounted(false);
        }

        // Sized after setMounted has given the button its caption and icon, so swapping the label
        // in for the button leaves the row layout unchanged.
        loadingLabel.setPreferredSize(mountBtn.getPreferredSize());
        loadingLabel.setVisible(false);
        
        add(mountBtn);
        add(loadingLabel);

        // The 52 px tall rigid area sets a minimum content height for the row, with 14 px of right
        // margin.
        add(Box.createRigidArea(new Dimension(14, 52)));

        // dynamic change height
        Dimension dim = this.getPreferredSize();
        dim.setSize(dim.getWidth(), dim.getHeight() + 20);
        this.setPreferredSize(dim);
        this.setMaximumSize(dim);
    }
    /**
     * Passes the flag on to the button so its disabled colours appear when the whole row is
     * disabled.
     */
    public void setEnabled(boolean arg){
        super.setEnabled(arg);
        mountBtn.setEnabled(arg);
    }
    public JButton getActionButton() {
        return this.mountBtn;
    }

    public void setLocalMountPoint(String localMountPoint) {
        this.localMountPoint = localMountPoint;
    }

    public String getLocalMountPoint() {
        return this.localMountPoint;
    }

    public boolean isMounted() {
        return isMounted;
    }

    public void setMounted(boolean isMounted) {
        this.isMounted = isMounted;
        if (isMounted) {
            mountBtn.setText(this.uMntText);
            mountBtn.setIcon(uMntIcon);
        } else {
            mountBtn.setText(this.mntText);
            mountBtn.setIcon(mntIcon);
        }
    }

    public String getVolume() {
        return this.volume;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * Shows the loading caption in place of the button; stopLoadingAnimation or
     * stopUnloadingAnimation puts the button back, and both do the same.
     */
    public void startLoadingAnimation() {
        loadingLabel.setText(loadingText);
        loadingLabel.setVisible(true);
        mountBtn.setVisible(false);
    }

    public void stopLoadingAnimation() {
        loadingLabel.setVisible(false);
        mountBtn.setVisible(true);
    }

    /**
     * Same swap as startLoadingAnimation but with the unloading caption, since the label text is
     * set on each start.
     */
    public void startUnloadingAnimation() {
        loadingLabel.setText(unloadingText);
        loadingLabel.setVisible(true);
        mountBtn.setVisible(false);
    }

    public void stopUnloadingAnimation() {
        loadingLabel.setVisible(false);
        mountBtn.setVisible(true);
    }
    /**
     * When opaque, draws a rounded, bordered box inset by 2 px with the same colour at both
     * gradient ends, so the fill is flat; the panel is marked non-opaque around the super call so
     * the default background fill does not cover the box.
     */
    public void paintComponent(Graphics g) {
        if (!isOpaque()){
            super.paintComponent(g);
            return;
        }
        Graphics2D g2d = (Graphics2D) g.create();       
        int w=getWidth(),h=getHeight();
        GradientPaint gp = new GradientPaint(0, 0, new Color(238, 238, 238), 0, h, new Color(238, 238, 238));
        g2d.setPaint(gp);
        g2d.fillRoundRect(2, 2, w-4, h-4, 5, 5);
        g2d.setColor(new Color(63,63,63));
        g2d.drawRoundRect(2, 2, w-4, h-4, 5, 5);
        setOpaque(false);
        super.paintComponent(g);
        setOpaque(true);
        g2d.dispose();      
}
}
