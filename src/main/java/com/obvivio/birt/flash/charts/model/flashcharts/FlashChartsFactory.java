/*
 * Creates the model objects of this package, AxisLabelFormat and FlashChart, through the shared
 * instance that the implementation's init() supplies when this interface is first loaded.
 */
package com.obvivio.birt.flash.charts.model.flashcharts;

import com.obvivio.birt.flash.charts.model.flashcharts.impl.FlashChartsFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

public interface FlashChartsFactory extends EFactory
{
	public static final String copyright = "Copyright (c) 2008 Sample Vendor.\r\nAll rights reserved.\r\n"; //$NON-NLS-1$

	FlashChartsFactory eINSTANCE = FlashChartsFactoryImpl.init();

	AxisLabelFormat createAxisLabelFormat();

	FlashChart createFlashChart();

	FlashChartsPackage getFlashChartsPackage();
}
