/*
 * Checks that Logger prints debug lines to standard output, tagged with the class name, only while
 * debug is on, and sends errors to standard error. It also checks that CmdUtil.buildFileFromPath
 * joins its parts under a base folder and creates the parent folders but not the file.
 */
package com.wd.nas4g.mapdrive.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LoggerAndPathTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void debugPrintsOnlyWhenSwitchedOnAndErrorsGoToStderr() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        // The real streams are saved, and they are restored in finally with debug switched off
        // again, so a failure here leaves later tests unaffected.
        PrintStream oldOut = System.out;
        PrintStream oldErr = System.err;
        System.setOut(new PrintStream(out, true));
        System.setErr(new PrintStream(err, true));
        try {
            Logger logger = Logger.getInstance(LoggerAndPathTest.class);
            Logger.setDebug(false);
            logger.debug("hidden");
            Logger.setDebug(true);
            logger.debug("shown");
            logger.error("failed");
        } finally {
            Logger.setDebug(false);
            System.setOut(oldOut);
            System.setErr(oldErr);
        }
        assertFalse(out.toString().contains("hidden"));
        assertTrue(out.toString().contains("[" + LoggerAndPathTest.class.getName() + "]   shown"));
        assertEquals("failed", err.toString().trim());
    }

    @Test
    public void buildFileFromPathCreatesTheParentFolders() throws Exception {
        File f = CmdUtil.buildFileFromPath(tmp.getRoot().getPath(), "WDC", "orion", "key");
        assertEquals(new File(tmp.getRoot(), "WDC/orion/key"), f);
        assertTrue(f.getParentFile().isDirectory());
        assertFalse(f.exists());

        // The base folder does not exist yet, so it must be created as well.
        File two = CmdUtil.buildFileFromPath(new File(tmp.getRoot(), "new").getPath(), "key");
        assertTrue(two.getParentFile().isDirectory());
    }
}
