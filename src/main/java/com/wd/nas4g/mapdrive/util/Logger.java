/*
 * Prints timestamped, module-tagged debug lines to standard output only while a process-wide flag
 * is set, and error lines to standard error always, without the prefix. Each instance holds just
 * the class name given to getInstance; the flag is static, so setDebug called from any place
 * switches debug output for every logger.
 */
package com.wd.nas4g.mapdrive.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Logger
{
    /**
     * Volatile so a change made on one thread is seen by loggers running on other threads.
     */
    private static volatile boolean isDebug = false;

    private String modName;

    // permanent format for all dates/times displayed in log
    public final static String DATE_FORMAT_NOW = "yyyy-MM-dd HH:mm:ss";

    private Logger(String name)
    {
        modName = name;
    }

    public static void setDebug(boolean arg)
    {
        isDebug = arg;
    }

    /**
     * Produces "[<timestamp>]   [<class name>]   <msg>", with three spaces between the parts.
     */
    private String formatMsg(String msg)
    {
        return new StringBuilder().append("[").append(now()).append("]").append("   [").append(
                modName).append("]   ").append(msg).toString();
    }

    public void debug(String msg)
    {
        if (isDebug)
        {
            System.out.println(formatMsg(msg));
        }
    }

    public void debug(String msg, Exception e)
    {
        if (isDebug)
        {
            System.out.println(formatMsg(msg));

            System.out.println(formatMsg("Stack Trace Begin: {"));
            e.printStackTrace(System.out);
            System.out.println(formatMsg("}: Stack Trace End"));

        }
    }

    public void error(String msg)
    {
        System.err.println(msg);
    }

    public void error(String msg, Exception e)
    {
        System.err.println(msg);
        e.printStackTrace(System.err);
    }

    /**
     * Creates a new Logger on each call; nothing is cached, so two loggers for the same class are
     * separate objects.
     */
    public static Logger getInstance(Class clazz)
    {
        return new Logger(clazz.getName());
    }

    static Calendar cal = Calendar.getInstance();

    /**
     * get current timestamp
     * 
     * @return current timestamp with format "yyyy-MM-dd HH:mm:ss", ex: 2002-01-23 19:33:45
     */
    public static String now()
    {
        // A fresh formatter on every call means no SimpleDateFormat is shared between threads.
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_NOW);
        return sdf.format(Calendar.getInstance().getTime());
    }

    public static void main(String[] args)
    {
        Logger lgr = Logger.getInstance(Logger.class);
        lgr.setDebug(true);
        lgr.debug("yoahoo", new RuntimeException("chay"));
    }
}
