package com.obvivio.birt.flash.charts.model.flashcharts.util;

import com.obvivio.birt.flash.charts.model.flashcharts.AxisLabelFormat;
import com.obvivio.birt.flash.charts.model.flashcharts.FlashChart;
import com.obvivio.birt.flash.charts.model.flashcharts.FlashChartsPackage;

import org.eclipse.emf.ecore.EObject;

/**
 * The <b>Switch</b> for the model's inheritance hierarchy. doSwitch calls the case method of the
 * object's class; a case that returns null falls back to defaultCase.
 */
public class FlashChartsSwitch<T>
{
	public static final String copyright = "Copyright (c) 2008 Example Corporation.\r\nAll rights reserved.\r\n"; //$NON-NLS-1$

	public T doSwitch(EObject theEObject)
	{
		T result = null;
		if(theEObject.eClass().getEPackage() == FlashChartsPackage.eINSTANCE)
		{
			switch(theEObject.eClass().getClassifierID())
			{
				case FlashChartsPackage.AXIS_LABEL_FORMAT:
					result = caseAxisLabelFormat((AxisLabelFormat) theEObject);
					break;
				case FlashChartsPackage.FLASH_CHART:
					result = caseFlashChart((FlashChart) theEObject);
					break;
			}
		}
		return result == null ? defaultCase(theEObject) : result;
	}

	public T caseAxisLabelFormat(AxisLabelFormat object)
	{
		return null;
	}

	public T caseFlashChart(FlashChart object)
	{
		return null;
	}

	public T defaultCase(EObject object)
	{
		return null;
	}
}
