/*
 * Wraps a DataPointHints together with a tooltip string and an interactivity flag.
 * getValueAsString formats numeric orthogonal values with the NumberFormat passed to the
 * constructor and falls back to toString for anything else.
 */
package com.obvivio.birt.flash.charts.xmldata;

import com.ibm.icu.text.NumberFormat;

import org.eclipse.birt.chart.computation.DataPointHints;

/**
 * This class provides a simple wrapper to add a tooltip string to the normal DataPointHints class
 *
 */
public class FlashChartDataPointHints
{
	protected String tooltip;
	protected DataPointHints dph;
	private final NumberFormat numberformat;
	private boolean bInteractivityDisabled = false;
	
	public FlashChartDataPointHints(NumberFormat numberFormat){
		numberformat = numberFormat;
	}

	
	public boolean isInteractivityDisabled() 
	{
		return bInteractivityDisabled;
	}


	public void setInteractivityDisabled(boolean bInteractivityDisabled) 
	{
		this.bInteractivityDisabled = bInteractivityDisabled;
	}


	/**
	 * setDataPointHints must run first. A null orthogonal value fails the instanceof test and then
	 * throws a NullPointerException at toString.
	 */
	public String getValueAsString()
	{
		if (dph.getOrthogonalValue() instanceof Number){
			return numberformat.format(dph.getOrthogonalValue());
		}else{
			return dph.getOrthogonalValue().toString();
			
		}
	}
	public String getTooltip() 
	{
		return tooltip;
	}
	
	public void setTooltip(String tooltip) 
	{
		this.tooltip = tooltip;
	}
	public DataPointHints getDataPointHints() 
	{
		return dph;
	}
	
	public void setDataPointHints(DataPointHints dph) 
	{
		this.dph = dph;
	}
	
}
