/*
 * Windows helpers that run system commands through runCommand and parse their text output: the
 * WebClient service state via net start and sc query, registry values via reg query, and a restart
 * via shutdown. OS checks read CmdUtil's upper-cased os.name, and the 64-bit check reads the
 * processor identifier from the registry. Every query method catches exceptions, logs them and
 * returns false or an empty string, so a failed command looks the same as a negative answer.
 */
package com.wd.nas4g.mapdrive.util;

import java.util.Arrays;
import java.util.Locale;

public final class WinUtil
{
    private static final Logger logger = Logger.getInstance(WinUtil.class);
    public static final String WIN_APPDATA_PATH = System.getenv("APPDATA");
    public static final String WIN_APPDATA_WDC = "WDC";
    public static final String WIN_APPDATA_ORION = "orion";
    public static final String WIN_REG_EXE = "WebDAVRegistryUpdater.exe";

    private WinUtil()
    {
    }

    public static final class XP
    {
        public static final String WIN_DONT_SHOW_DIALOG = "dont_show_unsecure_dialog";
        
        private XP(){}
    }

    /**
     * Runtime.exec(String) splits cmd at whitespace, so no argument may contain spaces. Stdout is
     * read to the end before waitFor, so a child that fills its output pipe is not left blocked;
     * stderr is read after exit, and a non-zero exit code throws a RuntimeException carrying the
     * stderr text.
     */
    public static String runCommand(String cmd) throws Exception
    {
        String ret = "";
        logger.debug("executing command: " + cmd);
        Process proc = Runtime.getRuntime().exec(cmd);
        String out = CmdUtil.getCommandOut(proc);
        int retVal = proc.waitFor();
        String stdErr = CmdUtil.getCommandErr(proc);        
        if (retVal != 0)
        {
            logger.error(stdErr);
            throw new RuntimeException(stdErr);
        }

        if (out != null)
        {
            ret = out;
        }
        return ret;
    }

    public static boolean isWebClientRunning()
    {
        boolean ret = false;
        try
        {
            String cmd = "net start";
            String out = runCommand(cmd);
            if (out != null)
            {
                // Line breaks are dropped and the output is split on whitespace, so only a
                // standalone token equal to "WebClient" counts as running.
                out = out.replaceAll("\\r|\\n", "");
                String[] arr = out.split("\\s+");
                for (int i = 0; i < arr.length; i++)
                {

                    if ("WebClient".equals(arr[i]))
                    {
                        return true;
                    }
                }
            }
        }
        catch (Exception e)
        {
            logger.error("error during net start command", e);
        }
        return ret;
    }

    public static boolean isWebClientStuck()
    {
        boolean ret = false;
        try
        {
            String cmd = "sc query WebClient";
            String out = runCommand(cmd);
            if (out != null)
            {
                out = out.toUpperCase(Locale.ENGLISH);
                // Looks line by line; any line that holds STATE together with STOPPED or
                // STOP_PENDING means stuck, for example "STATE : 1 STOPPED".
                String[] arr = out.split("\r|\n");
                for (int i = 0; i < arr.length; i++)
                {
                    if (null != arr[i] && arr[i].indexOf("STATE") >= 0)
                    {
                        if (arr[i].indexOf("STOPPED") >= 0 || arr[i].indexOf("STOP_PENDING")>=0)
                        {
                            return true;
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            logger.error("error during sc query command", e);
        }
        return ret;
    }

    /**
     * Asks for an immediate restart with zero delay; a failure is only logged.
     */
    public static void reboot()
    {
        try
        {
            String cmd = "shutdown -r -t 0";
            String out = runCommand(cmd);
            if (out != null)
            {
                logger.debug("shutdown return: " + out);
            }
        }
        catch (Exception e)
        {
            logger.error("error during shutdown command", e);
        }
    }

    /**
     * Flattens the reg query output into tokens and expects the last four to be path, key name,
     * type and data, as in "<path> <key> REG_SZ <data>", returning <data>. If the data contains
     * spaces, the tokens shift, the path check fails and "" is returned.
     */
    public static String getRegValue(String path, String key)
    {
        String ret = "";
        if ((null == path) || (null == key))
        {
            logger.error("Illegal argument, registry path, key can't be null " + "path: " + path
                    + "key: " + key);
            return ret;
        }

        try
        {
            String cmd = "reg query " + path + " /v " + key;
            String out = runCommand(cmd);
            if (out != null)
            {
                out = out.replaceAll("\\r|\\n", " ");
                String[] retArr = out.split("\\s+");
                logger.debug("response array: " + Arrays.toString(retArr));
                int len = retArr.length;
                if (len >= 4)
                {
                    if (path.equalsIgnoreCase(retArr[len - 4].trim())
                            && key.equalsIgnoreCase(retArr[len - 3].trim()))
                    {
                        ret = retArr[len - 1].trim();
                    }
                }
            }
        }
        catch (Exception e)
        {
            logger.error("error during registry query command", e);
        }
        return ret;

    }

    /**
     * grep whether a registry value contains specific string value
     * 
     * @param path
     *            registry path
     * @param key
     *            registry key
     * @param value
     *            the string value to search
     * @return true if the current registry value contains specific value, false if it does not, or
     *         when exception occurred
     */
    public static boolean grepRegValue(String path, String key, String value)
    {
        boolean ret = false;
        if ((null == path) || (null == key))
        {
            logger.error("Illegal argument, registry path, key can't be null " + "path: " + path
                    + "key: " + key);
            return ret;
        }

        try
        {
            String cmd = "reg query " + path + " /v " + key;
            String out = runCommand(cmd);
            if (out != null)
            {
                // Searches the whole output, including the echoed path and key name, so value
                // matches anywhere in it; a null value throws inside the try and the method
                // returns false.
                ret = out.indexOf(value) >= 0;
            }
        }
        catch (Exception e)
        {
            logger.error("error during registry query command", e);
        }
        return ret;
    }

    public static boolean isWindows()
    {
        return CmdUtil.isWindows();
    }

    /**
     * True when the upper-cased os.name contains both WIN and XP.
     */
    public static boolean isXP()
    {
        String osName = CmdUtil.getOSName();
        if (osName.indexOf("WIN") != -1)
        {
            if (osName.indexOf("XP") != -1)
            {
                return true;
            }

        }
        return false;
    }

    public static boolean isWinVista()
    {
        String osName = CmdUtil.getOSName();
        if (osName.indexOf("WIN") != -1)
        {
            if (osName.indexOf("VISTA") != -1)
            {
                return true;
            }

        }
        return false;
    }

    /**
     * Runs a registry query through isWin64 before the name check.
     */
    public static boolean isXP64()
    {
        return isWin64() && isXP();
    }

    /**
     * to distinguish 32 or 64 bit windows:
     * 
     * @return true if running on Windows and the processor identifier does not contain "x86"
     */
    public static boolean isWin64()
    {
        // Finding "x86" means 32-bit; if the reg query fails, grepRegValue returns false, so this
        // reports 64-bit on any Windows machine.
        return isWindows()
                && ! grepRegValue("HKLM\\HARDWARE\\DESCRIPTION\\System\\CentralProcessor\\0",
                        "Identifier", "x86");
    }

    public static void main(String[] args)
    {
        System.out.println("|"+"0x2faf080".equalsIgnoreCase(WinUtil.getRegValue(
                "HKEY_LOCAL_MACHINE\\SYSTEM\\CurrentControlSet\\Services\\WebClient\\Parameters",
                "FileSizeLimitInBytes"))+"|");
        System.out.println("|"+WinUtil.isWebClientRunning()+"|");
    }

}
