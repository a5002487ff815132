/*
 * Defines the number-format settings for chart axis labels: abbreviation, forced trailing zeros,
 * number formatting, fraction digits, and a prefix and suffix string. The four boolean and int
 * settings each come with unset and isSet methods, so callers can tell an explicit value from the
 * default.
 */
package com.obvivio.birt.flash.charts.model.flashcharts;

import org.eclipse.birt.chart.model.IChartObject;

public interface AxisLabelFormat extends IChartObject
{
	public static final String copyright = "Copyright (c) 2008 Sample Vendor.\r\nAll rights reserved.\r\n"; //$NON-NLS-1$

	boolean isAutoAbbreviation();

	void setAutoAbbreviation(boolean value);

	void unsetAutoAbbreviation();

	boolean isSetAutoAbbreviation();

	boolean isForceTrailingZeros();

	void setForceTrailingZeros(boolean value);

	void unsetForceTrailingZeros();

	boolean isSetForceTrailingZeros();

	boolean isFormatNumbers();

	void setFormatNumbers(boolean value);

	void unsetFormatNumbers();

	boolean isSetFormatNumbers();

	int getFractionDigits();

	void setFractionDigits(int value);

	void unsetFractionDigits();

	boolean isSetFractionDigits();

	/**
	 * Prefix and suffix have no unset or isSet pair; the implementation treats a null string as
	 * not set.
	 */
	String getPrefix();

	void setPrefix(String value);

	String getSuffix();

	void setSuffix(String value);

	AxisLabelFormat copyInstance();
}
