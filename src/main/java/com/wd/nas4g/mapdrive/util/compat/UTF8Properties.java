package com.wd.nas4g.mapdrive.util.compat;

import java.util.Properties;

/**
 * Properties read through a Reader, so a bundle loaded with a UTF-8 reader keeps its non-Latin text.
 */
public class UTF8Properties extends Properties {
	/**
	 * Fixed so serialized instances stay compatible while fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;
}
