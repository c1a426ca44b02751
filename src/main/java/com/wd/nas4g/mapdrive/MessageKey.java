/*
 * String constants naming the keys that ResourceManager.getMessage looks up in the loaded messages
 * bundle, so callers refer to UI and error text by constant instead of by literal key. The keys
 * are grouped into Windows and Mac progress labels, the credentials dialog, buttons, a checkbox,
 * and Windows and Mac mount, unmount and compatibility messages. Each value has to exist in the
 * bundle that ResourceManager.init loaded. A key missing there makes getMessage return null, and
 * that null then shows up inside any text built from it.
 */
package com.wd.nas4g.mapdrive;

public final class MessageKey {
	//mount win
	public static final String LABEL_MOUNT_WIN_TEXT = "label.mount.win.text";
	public static final String LABEL_UNMOUNT_WIN_TEXT = "label.unmount.win.text";
	public static final String LABEL_LOADING_WIN_TEXT = "label.loading.win.text";
	public static final String LABEL_UNLOADING_WIN_TEXT = "label.unloading.win.text";

	//mount mac
	public static final String LABEL_MOUNT_MAC_TEXT = "label.mount.mac.text";
	public static final String LABEL_UNMOUNT_MAC_TEXT = "label.unmount.mac.text";
	public static final String LABEL_LOADING_MAC_TEXT = "label.loading.mac.text";
	public static final String LABEL_UNLOADING_MAC_TEXT = "label.unloading.mac.text";

	public static final String LABEL_USER_NAME = "label.dialog.username";
	public static final String LABEL_PASSWORD = "label.dialog.password";

	/**
	 * Resolved once, when CommandRunResult is first initialized, to build its shared SUCCESS
	 * result.
	 */
	public static final String ERR_SUCCESS = "err.success";
	/**
	 * Used as the prefix for failures that CommandRunResult(int, String) builds from an exit code
	 * and error output.
	 */
	public static final String ERR_UNKNOWN = "err.unknown";
	/**
	 * Used as the prefix for failures that CommandRunResult(Exception) builds from a thrown
	 * exception.
	 */
	public static final String ERR_EXCEPTION = "err.exception";

	public static final String BUTTON_WIN_REBOOT = "button.win.reboot";
	public static final String BUTTON_CANCEL = "button.cancel";

	public static final String CHECKBOX_DONTSHOW = "checkbox.dontshow";

	public static final String MSG_INVALID_USERNAME = "msg.invalid.username";
	public static final String ERR_WIN_UNMOUNT_FAIL = "err.mac.unmount.success";

	public static final String DIALOG_WIN_UNSUPPORT = "dialog.win.unsupport";
	public static final String DIALOG_WIN_UNSUPPORT64 = "dialog.win.unsupport64";
	public static final String DIALOG_WIN_INSECURE = "dialog.win.insecure";
	public static final String DIALOG_WIN_OTHER_INSECURE = "dialog.win.other.insecure";
	public static final String DIALOG_WIN_IE_64_INSECURE = "dialog.win.ie.64.insecure";

	public static final String ERR_WIN_MOUNT_HELPMSG85 = "err.win.mount.helpmsg85";
	public static final String ERR_WIN_MOUNT_HELPMSG67 = "err.win.mount.helpmsg67";
	public static final String ERR_WIN_MOUNT_HELPMSG1219 = "err.win.mount.helpmsg1219";

	public static final String ERR_WIN_MOUNT_HELPMSG5 = "err.win.mount.helpmsg5";
	public static final String ERR_WIN_MOUNT_NODRIVELETTER = "err.win.mount.nodriveletter";
	public static final String ERR_WIN_UNMOUNT_HELPMSG2250 = "err.win.unmount.helpmsg2250";


	public static final String ERR_MAC_MOUNT_SUCCESS = "err.mac.mount.success";
	public static final String ERR_MAC_MOUNT_ENOENT = "err.mac.mount.enoent";
	public static final String ERR_MAC_MOUNT_ENODEV = "err.mac.mount.enodev";
	public static final String ERR_MAC_MOUNT_ECANCELED = "err.mac.mount.ecanceled";

	public static final String DIALOG_MAC_MOUNTAINLION_INSECURE = "dialog.mac.mountainlion.insecure";
	public static final String DIALOG_MAC_UNSUPPORT_LEOPARD = "dialog.mac.unsupport.leopard";

	public static final String ERR_MAC_UNMOUNT_EPERM = "err.mac.unmount.eperm";
	public static final String DIALOG_WIN_REBOOT = "dialog.win.reboot";

}
