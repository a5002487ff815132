/*
 * Creates the objects of the FlashCharts package: create switches on the classifier ID of the
 * requested EClass and calls the matching factory method, which constructs the implementation
 * class directly. init returns the factory already registered under the package namespace URI when
 * there is one, and otherwise a new factory. getFlashChartsPackage casts the factory's package to
 * the FlashCharts package type.
 */
package com.obvivio.birt.flash.charts.model.flashcharts.impl;

import com.obvivio.birt.flash.charts.model.flashcharts.AxisLabelFormat;
import com.obvivio.birt.flash.charts.model.flashcharts.FlashChart;
import com.obvivio.birt.flash.charts.model.flashcharts.FlashChartsFactory;
import com.obvivio.birt.flash.charts.model.flashcharts.FlashChartsPackage;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

/**
 * An implementation of the model <b>Factory</b>.
 */
public class FlashChartsFactoryImpl extends EFactoryImpl implements FlashChartsFactory
{
	public static final String copyright = "Copyright (c) 2008 Sample Vendor.\r\nAll rights reserved.\r\n"; //$NON-NLS-1$

	/**
	 * Returns the factory registered for the package's namespace, or a new one when none is
	 * registered yet.
	 */
	public static FlashChartsFactory init()
	{
		// The registry lookup may give null or a factory of another type; instanceof is false for
		// both, so either case falls through to a new factory.
		EFactory registered = EPackage.Registry.INSTANCE.getEFactory(FlashChartsPackage.eNS_URI);
		if(registered instanceof FlashChartsFactory)
			return (FlashChartsFactory) registered;
		// The new instance is returned without being registered by this method.
		return new FlashChartsFactoryImpl();
	}

	public FlashChartsFactoryImpl()
	{
		super();
	}

	@Override
	public EObject create(EClass eClass)
	{
		// Only the axis label format and flash chart classes can be created; any other class,
		// including one from another package, throws IllegalArgumentException naming it.
		switch(eClass.getClassifierID())
		{
			case FlashChartsPackage.AXIS_LABEL_FORMAT:
				return createAxisLabelFormat();
			case FlashChartsPackage.FLASH_CHART:
				return createFlashChart();
			default:
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	public AxisLabelFormat createAxisLabelFormat()
	{
		return new AxisLabelFormatImpl();
	}

	public FlashChart createFlashChart()
	{
		return new FlashChartImpl();
	}

	public FlashChartsPackage getFlashChartsPackage()
	{
		return (FlashChartsPackage) getEPackage();
	}
}
