/*
 * Loads the localized message bundle and holds the shared UI icons. init must run before any
 * getMessage call, because until then the bundle is empty and every lookup returns null. The icons
 * are loaded from the classpath when the class is first initialized, and each getter returns the
 * same instance on every call.
 */
package com.wd.nas4g.mapdrive;

import com.wd.nas4g.mapdrive.util.Logger;
import com.wd.nas4g.mapdrive.util.compat.UTF8Properties;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.swing.ImageIcon;

/**
 * utility class for getting resources
 */
public final class ResourceManager {
	static Logger logger = Logger.getInstance(ResourceManager.class);
    private static UTF8Properties messages = new UTF8Properties();
	
	private static ImageIcon loader = new ImageIcon(
			ResourceManager.class.getClassLoader().getResource("img/big_circle.gif") );
	private static ImageIcon drive = new ImageIcon(
            ResourceManager.class.getClassLoader().getResource("img/WD2go_Icon_Folder.png") );
	private static ImageIcon eject = new ImageIcon(
			ResourceManager.class.getClassLoader().getResource("img/removeIcon.png") );
    private static ImageIcon plus = new ImageIcon(
            ResourceManager.class.getClassLoader().getResource("img/addIcon.png") );
	
	private static String defaultMessages = "com/wd/nas4g/mapdrive/messages.properties";

    /**
     * The locale en_US maps to messages.properties and any other locale maps to
     * messages_<locale>.properties, so de_DE gives messages_de_DE.properties. A missing localized
     * file is logged and the default bundle is read instead.
     */
    public static void init(String locale) {

        InputStream msgStream = null;
        try {
            final String filebase = "messages" + (!"en_US".equals(locale) ? "_" + locale : "");
            final String localizedMessages = "com/wd/nas4g/mapdrive/" + filebase + ".properties";
            msgStream = ResourceManager.class.getClassLoader().getResourceAsStream(localizedMessages);
            if (null == msgStream) {
               logger.error("failed to load localized messages for locale: " + locale);
               msgStream = ResourceManager.class.getClassLoader().getResourceAsStream(defaultMessages);
            }
            // If the default bundle is also absent, the stream is still null, so the reader
            // constructor throws and the catch turns that into a RuntimeException.
            messages.load(new InputStreamReader(msgStream, "UTF-8"));
        } catch (Exception e) {
            logger.debug("Error while reading initializing messages", e);
            throw new RuntimeException("Error while reading initializing messages", e);
        } finally {
            try {
                if (msgStream != null) {
                    msgStream.close();
                }
            } catch (IOException e) {
                logger.debug("Error while closing messages", e);
            }
        }
    }

    public static String getMessage(String key) {
        return messages.getProperty(key);
    }

    public static ImageIcon getLoaderImage() {
		return loader;
	}
	
	public static ImageIcon getDriveImage() {
		return drive;
	}
	
	public static ImageIcon getEjectImage() {
	    return eject;
	}

    public static ImageIcon getPlusImage() {
        return plus;
    }
}
