package com.obvivio.birt.flash.charts.model.flashcharts.util;

import com.obvivio.birt.flash.charts.model.flashcharts.AxisLabelFormat;
import com.obvivio.birt.flash.charts.model.flashcharts.FlashChart;
import com.obvivio.birt.flash.charts.model.flashcharts.FlashChartsPackage;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc --> The <b>Adapter Factory</b> for the model. It provides
 * an adapter <code>createXXX</code> method for each class of the model. <!--
 * end-user-doc -->
 * 
 */
public class FlashChartsAdapterFactory extends AdapterFactoryImpl {
	public static final String copyright = "Copyright (c) 2008 Example Corporation.\r\nAll rights reserved.\r\n";

	/**
	 * <!-- begin-user-doc --> Creates an instance of the adapter factory. <!--
	 * end-user-doc -->
	 * 
	 * @generated
	 */
	public FlashChartsAdapterFactory() {
		if (modelPackage == null) {
			modelPackage = FlashChartsPackage.eINSTANCE;
		}
	}

	/**
	 * Returns whether this factory is applicable for the type of the object.
	 * 
	 * @return whether this factory is applicable for the type of the object.
	 * @generated
	 */
	public boolean isFactoryForType(Object object) {
		if (object == modelPackage) {
			return true;
		}
		if (object instanceof EObject) {
			return ((EObject) object).eClass().getEPackage() == modelPackage;
		}
		return false;
	}

	protected static FlashChartsPackage modelPackage;

	protected FlashChartsSwitch<Adapter> modelSwitch = new FlashChartsSwitch<Adapter>() {
		public Adapter caseAxisLabelFormat(AxisLabelFormat object) {
			return createAxisLabelFormatAdapter();
		}

		public Adapter caseFlashChart(FlashChart object) {
			return createFlashChartAdapter();
		}

		public Adapter defaultCase(EObject object) {
			return createEObjectAdapter();
		}
	};

	/**
	 * <!-- begin-user-doc --> Creates an adapter for the <code>target</code>.
	 * <!-- end-user-doc -->
	 * 
	 * @param target the object to adapt.
	 * @return the adapter for the <code>target</code>.
	 * @generated
	 */
	public Adapter createAdapter(Notifier target) {
		return modelSwitch.doSwitch((EObject) target);
	}

	/**
	 * Creates a new adapter for an object of class '
	 * {@link com.obvivio.birt.flash.charts.model.flashcharts.AxisLabelFormat
	 * <em>Axis Label Format</em>}'. <!-- begin-user-doc --> This default
	 * implementation returns null so that we can easily ignore cases; it's
	 * useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.obvivio.birt.flash.charts.model.flashcharts.AxisLabelFormat
	 * @generated
	 */
	public Adapter createAxisLabelFormatAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '
	 * {@link com.obvivio.birt.flash.charts.model.flashcharts.FlashChart <em>Element</em>}
	 * '. <!-- begin-user-doc --> This default implementation returns null so
	 * that we can easily ignore cases; it's useful to ignore a case when
	 * inheritance will catch all the cases anyway. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.obvivio.birt.flash.charts.model.flashcharts.FlashChart
	 * @generated
	 */
	public Adapter createFlashChartAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for the default case. <!-- begin-user-doc --> This
	 * default implementation returns null. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @generated
	 */
	public Adapter createEObjectAdapter() {
		return null;
	}

}
