/*
 * Keeps preferences as files under the per-user application-data folder: WDC/orion below APPDATA
 * on Windows, and below Library/Application Support in the home folder otherwise. Each key is a
 * file name; createEntry writes the value into it, while isEntryExist only checks that the file is
 * there. Paths come from CmdUtil.buildFileFromPath, which creates any missing parent folders.
 */
package com.wd.nas4g.mapdrive.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class PreferenceStore
{
    private static final Logger logger = Logger.getInstance(PreferenceStore.class);
    private static final String MAC_APPDATA_PATH = System.getProperty("user.home")
            + "/Library/Application Support/";
    private static final String WIN_APPDATA_PATH = System.getenv("APPDATA");
    private static final String APPDATA_WDC = "WDC";
    private static final String APPDATA_ORION = "orion";
    private PreferenceStore()
    {
    }
    
    private static String getPrefRoot(){
        if (CmdUtil.isWindows())
        {
            return WIN_APPDATA_PATH;
        }
        return MAC_APPDATA_PATH;
    }

    /**
     * FileWriter truncates the file, so an existing value is replaced; an IOException is logged
     * and swallowed, so the caller cannot tell that the write failed.
     */
    public static void createEntry(String key, String value)
    {
        File pref = CmdUtil.buildFileFromPath(getPrefRoot(), APPDATA_WDC, APPDATA_ORION,
                key);
        try
        {
            pref.createNewFile();
            FileWriter fw = new FileWriter(pref);
            fw.write(value);
            fw.close();
        }
        catch (IOException e)
        {
            logger.error("failed to create preference file: " + pref.getAbsolutePath(), e);
        }
    }

    /**
     * Even this check creates the WDC/orion folders if they are absent, because building the path
     * makes the key's parent directories.
     */
    public static boolean isEntryExist(String key){
        File pref = CmdUtil.buildFileFromPath(getPrefRoot(), APPDATA_WDC, APPDATA_ORION,
                key);
        if(pref.exists()){
            return true;
        }
        return false;
    }
}
