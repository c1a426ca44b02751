/*
 * Outcome of one command run: a display message, a numeric code and a success flag. The messages
 * come from ResourceManager, so init must run before this class is first used, or SUCCESS keeps a
 * null message.
 */
package com.wd.nas4g.mapdrive.command;

import com.wd.nas4g.mapdrive.MessageKey;
import com.wd.nas4g.mapdrive.ResourceManager;

public final class CommandRunResult {
    public static final CommandRunResult SUCCESS =
		new CommandRunResult(ResourceManager.getMessage(MessageKey.ERR_SUCCESS), 0, true);

    private String msg;
    private int code;
    private boolean isSuccess;
    
    public CommandRunResult(String message, int code, boolean success) {
    	this.msg = message;
    	this.code = code;
    	this.isSuccess = success;
    }
    
    public CommandRunResult(Exception e) {
    	this("", -1, false);
    	this.msg = ResourceManager.getMessage(MessageKey.ERR_EXCEPTION)
    			+ ": " + e.getMessage() + " - " + e.toString();
    }
    /**
     * Its message is the unknown-error text, a colon, the code and then the error output on a new
     * line; the success flag is false.
     */
    public CommandRunResult(int newcode, String err) {
        this("", newcode, false);
        this.msg = ResourceManager.getMessage(MessageKey.ERR_UNKNOWN) + ": " + newcode + "\n" + err;
    }

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}
	
	public String getMessage() {
		return msg;
	}
	
	public boolean isSuccess() {
		return isSuccess;
	}
}
