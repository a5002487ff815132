package com.obvivio.birt.flash.charts.xmldata;

/**
 * 
 * This class is used as a repository for global XML file tag default settings
 * for FLASH charts.
 *
 */
public class ChartMappingDefaults {

	/**
	 * These are compile-time constants, so callers inline them and must be recompiled after a
	 * change.
	 */
	public static final boolean formatNumbers = true;

	public static final boolean forceTrailingZeros = false;

	public static final boolean autoAbbreviation = true;

}
