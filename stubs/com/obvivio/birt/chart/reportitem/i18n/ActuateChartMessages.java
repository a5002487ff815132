/*
 * Stand-in for the messages of the maker's chart report item plug-in
 * (com.obvivio.birt.chart.reportitem.i18n), which is not available here. Only what this project
 * calls.
 */
package com.obvivio.birt.chart.reportitem.i18n;

public class ActuateChartMessages
{
	/**
	 * The caption that marks a script action as a drill action.
	 */
	public static final String DrillDown = "Drill Down"; //$NON-NLS-1$
}
