/*
 * Picks a Windows or Mac factory from the OS name when the class loads, and callers get it through
 * getInstance to build mount, unmount and status commands for a CmdContext. Each getter call
 * constructs a new command, and only the factory itself is kept.
 */
package com.wd.nas4g.mapdrive.command;

import com.wd.nas4g.mapdrive.command.impl.MacMountCmd;
import com.wd.nas4g.mapdrive.command.impl.MacMountStatusCmd;
import com.wd.nas4g.mapdrive.command.impl.MacUnMountCmd;
import com.wd.nas4g.mapdrive.command.impl.WinMountCmd;
import com.wd.nas4g.mapdrive.command.impl.WinMountStatusCmd;
import com.wd.nas4g.mapdrive.command.impl.WinUnMountCmd;
import com.wd.nas4g.mapdrive.util.CmdUtil;

public abstract class WebDAVCmdFactory {
	private static WebDAVCmdFactory instance;
	static {
		String osName = CmdUtil.getOSName();
		if (osName.indexOf("MAC") != -1) {
			instance = new MacCmdFactory();
		} else if (osName.indexOf("WIN") != -1){
			instance = new WinCmdFactory();
		} else {
			throw new RuntimeException("Unsupported OS: " + osName);
		}
	}
	
	private static class WinCmdFactory extends WebDAVCmdFactory {
	
		@Override
		public WebDAVCommand getMountCommand(CmdContext context) {
			return new WinMountCmd(context);
		}   

		@Override
		public WebDAVCommand getUnMountCommand(CmdContext context) {
			return new WinUnMountCmd(context);
		}
		
		@Override
		public WebDAVCommand getStatusCommand(CmdContext context) {
			return new WinMountStatusCmd(context);
		}
	}
	
	private static class MacCmdFactory extends WebDAVCmdFactory {
	
		@Override
		public WebDAVCommand getMountCommand(CmdContext context) {
			return new MacMountCmd(context);
		}   

		@Override
		public WebDAVCommand getUnMountCommand(CmdContext context) {
			return new MacUnMountCmd(context);
		}
		
		@Override
		public WebDAVCommand getStatusCommand(CmdContext context) {
			return new MacMountStatusCmd(context);
		}
	}

	public abstract WebDAVCommand getMountCommand(CmdContext context);
	public abstract WebDAVCommand getStatusCommand(CmdContext context);
	public abstract WebDAVCommand getUnMountCommand(CmdContext context);
	
	public static WebDAVCmdFactory getInstance() {
		return instance;
	}
}
