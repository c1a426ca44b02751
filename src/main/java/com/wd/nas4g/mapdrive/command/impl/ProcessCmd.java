package com.wd.nas4g.mapdrive.command.impl;

import com.wd.nas4g.mapdrive.ResourceManager;
import com.wd.nas4g.mapdrive.command.CmdContext;
import com.wd.nas4g.mapdrive.command.CommandRunResult;
import com.wd.nas4g.mapdrive.command.WebDAVCommand;
import com.wd.nas4g.mapdrive.util.CmdUtil;
import com.wd.nas4g.mapdrive.util.Logger;

import java.io.IOException;
import java.util.Arrays;

/**
 * Runs one OS command for a WebDAV command and keeps its exit code and output.
 */
abstract class ProcessCmd implements WebDAVCommand {
    private static final Logger logger = Logger.getInstance(ProcessCmd.class);

    protected final CmdContext context;
    /**
     * Both hold the output of the last run, and each run overwrites them.
     */
    protected String out;
    protected String err;

    protected ProcessCmd(CmdContext context) {
        this.context = context;
    }

    /**
     * Runs the command and returns its exit code; its output is left in out and err.
     */
    protected int run(String... cmd) throws IOException, InterruptedException {
        logger.debug("executing command: " + Arrays.toString(cmd));
        Process proc = Runtime.getRuntime().exec(cmd);
        // Stdout is collected before waitFor. Reading it only afterwards could leave a process
        // with a full pipe waiting forever.
        out = CmdUtil.getCommandOut(proc);
        int code = proc.waitFor();
        err = CmdUtil.getCommandErr(proc);
        if (code != 0) {
            logger.error("command failed with " + code + ": " + err);
        }
        return code;
    }

    /**
     * A failed result carrying the bundle's text for the key.
     */
    protected static CommandRunResult failure(String key, int code) {
        return new CommandRunResult(ResourceManager.getMessage(key), code, false);
    }

    public void execute() {
        // Any Exception from runCommand is logged and stored as the result, so execute itself
        // throws none.
        try {
            runCommand();
        } catch (Exception e) {
            logger.error("error while running command", e);
            context.setResult(e);
        }
    }

    /**
     * Subclasses start their process through run and record the outcome with context.setResult.
     */
    protected abstract void runCommand() throws Exception;
}
