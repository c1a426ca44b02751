package com.wd.nas4g.mapdrive.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.Locale;

/**
 * helpers for reading process output, building file paths and detecting the operating system
 */
public final class CmdUtil
{
    /**
     * the system line separator string
     */
    public static final String NEW_LINE = System.getProperty("line.separator");

    /**
     * The upper-cased os.name, set once in the static block. isMac, isWindows and getOSName all
     * read it.
     */
    private static String SYS;

    /**
     * private the constructor
     */
    private CmdUtil()
    {
    }

    /**
     * get std error string of command
     *
     * @return the std error string that is not null and may have zero length
     * @throws java.io.IOException
     */
    public static String getCommandErr(Process proc) throws IOException
    {

        return streamToString(proc.getErrorStream());
    }

    /**
     * get std output string of command
     *
     * @return the std output string that is not null and may have zero length
     * @throws java.io.IOException
     */
    public static String getCommandOut(Process proc) throws IOException
    {
        return streamToString(proc.getInputStream());
    }

    /**
     * convert a stream object to string with platform specific line separator.
     *
     * @param stream
     *            the stream object to be converted
     * @return a non-null string, if stream is empty return empty string
     * @throws IOException
     * @throws NullPointerException
     *             if stream is null
     */
    public static String streamToString(InputStream stream) throws IOException
    {
        // Uses the platform default charset. Every line, including the last, gets NEW_LINE
        // appended, so "a\nb" becomes "a" + NEW_LINE + "b" + NEW_LINE.
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
        StringWriter wrtr = new StringWriter();
        String line = null;
        try
        {
            while ((line = reader.readLine()) != null)
            {
                wrtr.write(line);
                wrtr.write(NEW_LINE);
            }
        }
        finally
        {
            // Closing the reader also closes the given stream.
            reader.close();
        }
        return wrtr.toString();
    }

    /**
     * returns a new <code>File</code> instance by joining the list of string path.
     * <p>
     * if it is the last argument pointing to the parent directory of the file,
     * the parent directories are created if they're not exists.
     *
     * @param args
     *            string arguments representing a file path
     * @return the File instance representing the file path
     * @throws IllegalArgumentException
     *             if args is null
     */
    public static File buildFileFromPath(String... args)
    {
        if (args == null){
            throw new IllegalArgumentException("Invalid file path: null");
        }

        // An empty array fails here with ArrayIndexOutOfBoundsException. A single element gives
        // the file without creating any directory.
        File ret = new File(args[0]);

        for (int i = 1; i < args.length; i++)
        {

            ret = new File(ret, args[i]);
            // Only the parent of the final element is created, and mkdirs also creates every
            // missing ancestor.
            if (i == args.length - 1 && !ret.getParentFile().exists())
            {

                ret.getParentFile().mkdirs();
            }
        }
        return ret;
    }

    public static String getOSName()
    {
        return SYS;
    }

    static
    {
        // Locale.ENGLISH keeps upper-casing independent of the default locale, so the "MAC" and
        // "WIN" substring checks behave the same everywhere.
        SYS = System.getProperty("os.name").toUpperCase(Locale.ENGLISH);
    }

    public static boolean isMac()
    {
        if(SYS.indexOf("MAC") != -1){
            return true;
        }
        return false;
    }
    
    public static boolean isWindows(){
        if(SYS.indexOf("WIN")!=-1){
            return true;
        }
        return false;
    }

    public static void main(String[] args) throws Exception
    {
        // Creates the nested directories under the home directory, then an empty file.
        File f = buildFileFromPath(System.getProperty("user.home"), "foo", "bar", "baz", "WDC", "orion", "test.exe");
        f.createNewFile();
    }
}
