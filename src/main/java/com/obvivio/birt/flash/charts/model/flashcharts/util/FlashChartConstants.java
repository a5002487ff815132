package com.obvivio.birt.flash.charts.model.flashcharts.util;

/**
 * This interface contains the constant variables of Flash Charts extension.
 */
public interface FlashChartConstants {

	/**
	 * The extension property constant names for the Flash Chart extended item
	 */
	String PROPERTY_EXTENSION = "FlashCharts"; //$NON-NLS-1$;
	/**
	 * These names are property keys on the Flash Chart report item; renaming a value stops reading
	 * properties stored under the old name.
	 */
	String PROPERTY_XMLPRESENTATION = "xmlRepresentation"; //$NON-NLS-1$;
	/**
	 * Key under which the drill and general helpers read and write the FlashChart model; both must
	 * use this same key.
	 */
	String PROPERTY_CHART = "chart.instance"; //$NON-NLS-1$;
	String PROPERTY_EMBED = "embedData"; //$NON-NLS-1$;
	String PROPERTY_INHERIT_COLUMNS = "inheritColumns"; //$NON-NLS-1$;
	

	/**
	 * The URI for generating the unique id of flash chart
	 */
	String CHART_URI = "Flash Charts/";	//$NON-NLS-1$
	
	/**
	 * The path of resources library
	 */
	String FLASH_OBJECTS_LIBRARY_PATH = "/resources/Flash Object Library/";	// $NON-NLS-1$


	/**
	 * The default height of flash chart element
	 */
	static final int DEFAULT_ITEM_HEIGHT = 95;
	
	/**
	 * The default width of flash chart element
	 */
	static final int DEFAULT_ITEM_WIDTH = 181;

	/**
	 * The names of the chart types
	 */
	static final String STACKED_CHART = "Stacked";//$NON-NLS-1$
	static final String PERCENT_STACKED_CHART = "Percent Stacked";//$NON-NLS-1$
	static final String COLUMN_CHART = "Column Chart";//$NON-NLS-1$
	static final String BAR_CHART = "Bar Chart";//$NON-NLS-1$
	static final String LINE_CHART = "Line Chart";//$NON-NLS-1$
	static final String PIE_CHART = "Pie Chart";//$NON-NLS-1$
	static final String DOUGHNUT_CHART = "Doughnut Chart";//$NON-NLS-1$	
	
}
