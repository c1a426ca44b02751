/*
 * Answers version questions by matching the upper-cased os.version property, read once when the
 * class loads, against fixed prefixes; each check also requires CmdUtil.isMac, so all of them
 * return false on other systems. The nested class only holds a key name.
 */
package com.wd.nas4g.mapdrive.util;

public class MacUtil {

    private static final Logger logger=Logger.getInstance(MacUtil.class);
    /**
     * the system line separator string
     */
    public static final String NEW_LINE = System
            .getProperty("line.separator");

    private static String VERSION;
    
    static {
		VERSION = System.getProperty("os.version").toUpperCase();
	}

	private MacUtil() {
    }

    public static boolean isLeopard() {
        // The prefix ends in a dot, so a version such as "10.5.8" matches while "10.50" would not.
        if(CmdUtil.isMac()&&VERSION.startsWith("10.5.")) {
            return true;
        }
        return false;
    }

    public static boolean isSnowLeopard() {
        if(CmdUtil.isMac()&&VERSION.startsWith("10.6.")) {
            return true;
        }
        return false;
    }


    public static boolean isLion() {
        if(CmdUtil.isMac()&&VERSION.startsWith("10.7.")) {
            return true;
        }
        return false;
    }

    public static boolean isMountainLion() {
        if(CmdUtil.isMac()&&VERSION.startsWith("10.8")) {
            return true;
        }
        return false;
    }

    public static class MountainLion {
        public static final String MAC_DONT_SHOW_INSECURE_DIALOG = "mountain_lion_dont_show_insecure_dialog";

        private MountainLion() {
        }
	}


}
