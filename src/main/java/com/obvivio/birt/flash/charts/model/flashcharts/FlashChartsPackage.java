/*
 * Holds the metadata of the flashcharts model: its name, namespace and prefix, an int ID for each
 * class and each feature, accessors for the matching EClass, EAttribute and EReference objects,
 * and the Literals constants that cache them. The int feature IDs are the cases switched on in the
 * implementation classes' eGet, eSet, eUnset and eIsSet and are passed in change notifications.
 * The package singleton comes from the implementation's init(), and Literals reads its objects
 * from that singleton.
 */
package com.obvivio.birt.flash.charts.model.flashcharts;

import com.obvivio.birt.flash.charts.model.flashcharts.impl.FlashChartsPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

public interface FlashChartsPackage extends EPackage
{
	public static final String copyright = "Copyright (c) 2008 Sample Vendor.\r\nAll rights reserved.\r\n"; //$NON-NLS-1$

	/**
	 * Name, namespace URI and prefix together identify this package when models are registered and
	 * serialized.
	 */
	String eNAME = "flashcharts"; //$NON-NLS-1$

	String eNS_URI = "http://www.birt.obvivio.com/FlashCharts"; //$NON-NLS-1$

	String eNS_PREFIX = "FlashCharts"; //$NON-NLS-1$

	/**
	 * Built by the implementation's init() when this interface is first loaded; both the factory
	 * and Literals go through this instance.
	 */
	FlashChartsPackage eINSTANCE = FlashChartsPackageImpl.init();

	/**
	 * Class IDs: AxisLabelFormat is 0 and FlashChart is 1.
	 */
	int AXIS_LABEL_FORMAT = 0;

	/**
	 * Feature IDs of AxisLabelFormat run from 0 to 5 in declaration order. Changing one requires
	 * the matching case in the implementation's switch statements to change with it.
	 */
	int AXIS_LABEL_FORMAT__AUTO_ABBREVIATION = 0;

	int AXIS_LABEL_FORMAT__FORCE_TRAILING_ZEROS = 1;

	int AXIS_LABEL_FORMAT__FORMAT_NUMBERS = 2;

	int AXIS_LABEL_FORMAT__FRACTION_DIGITS = 3;

	int AXIS_LABEL_FORMAT__PREFIX = 4;

	int AXIS_LABEL_FORMAT__SUFFIX = 5;

	/**
	 * Equals the number of AxisLabelFormat features: IDs 0 to 5 give 6.
	 */
	int AXIS_LABEL_FORMAT_FEATURE_COUNT = 6;

	int FLASH_CHART = 1;

	/**
	 * FlashChart feature IDs start again at 0, because they are counted per class.
	 */
	int FLASH_CHART__CHART = 0;

	int FLASH_CHART__EFFECTS = 1;

	int FLASH_CHART__AXIS_LABEL_FORMAT = 2;

	int FLASH_CHART__DOUGHNUT_RADIUS = 3;

	int FLASH_CHART__PIE_RADIUS = 4;

	int FLASH_CHART__PLOT_FILL_ANGLE = 5;

	int FLASH_CHART__SCROLLABLE = 6;

	int FLASH_CHART__SHOW_TOOLTIP = 7;

	int FLASH_CHART__USE_ANIMATION = 8;

	int FLASH_CHART__USE_DEFAULT_ANIMATION = 9;

	int FLASH_CHART__USE_DEFAULT_INTERACTIVITY = 10;

	int FLASH_CHART__USE_ROUND_EDGES = 11;

	/**
	 * IDs 0 through 11 give 12; a new feature would take ID 12 and raise this count to 13.
	 */
	int FLASH_CHART_FEATURE_COUNT = 12;

	/**
	 * Each accessor returns the metadata object for the class or feature whose int ID is declared
	 * above.
	 */
	EClass getAxisLabelFormat();

	EAttribute getAxisLabelFormat_AutoAbbreviation();

	EAttribute getAxisLabelFormat_ForceTrailingZeros();

	EAttribute getAxisLabelFormat_FormatNumbers();

	EAttribute getAxisLabelFormat_FractionDigits();

	EAttribute getAxisLabelFormat_Prefix();

	EAttribute getAxisLabelFormat_Suffix();

	EClass getFlashChart();

	EReference getFlashChart_Chart();

	EReference getFlashChart_Effects();

	EReference getFlashChart_AxisLabelFormat();

	EAttribute getFlashChart_DoughnutRadius();

	EAttribute getFlashChart_PieRadius();

	EAttribute getFlashChart_PlotFillAngle();

	EAttribute getFlashChart_Scrollable();

	EAttribute getFlashChart_ShowTooltip();

	EAttribute getFlashChart_UseAnimation();

	EAttribute getFlashChart_UseDefaultAnimation();

	EAttribute getFlashChart_UseDefaultInteractivity();

	EAttribute getFlashChart_UseRoundEdges();

	/**
	 * Returns the factory that creates instances of this package's classes.
	 */
	FlashChartsFactory getFlashChartsFactory();

	/**
	 * Each constant is filled in from eINSTANCE the first time Literals is touched. For example,
	 * AxisLabelFormatImpl.eStaticClass reads AXIS_LABEL_FORMAT, which requires the package to be
	 * initialized by then.
	 */
	public interface Literals
	{
		EClass AXIS_LABEL_FORMAT = FlashChartsPackage.eINSTANCE.getAxisLabelFormat();

		EAttribute AXIS_LABEL_FORMAT__AUTO_ABBREVIATION = FlashChartsPackage.eINSTANCE.getAxisLabelFormat_AutoAbbreviation();

		EAttribute AXIS_LABEL_FORMAT__FORCE_TRAILING_ZEROS = FlashChartsPackage.eINSTANCE.getAxisLabelFormat_ForceTrailingZeros();

		EAttribute AXIS_LABEL_FORMAT__FORMAT_NUMBERS = FlashChartsPackage.eINSTANCE.getAxisLabelFormat_FormatNumbers();

		EAttribute AXIS_LABEL_FORMAT__FRACTION_DIGITS = FlashChartsPackage.eINSTANCE.getAxisLabelFormat_FractionDigits();

		EAttribute AXIS_LABEL_FORMAT__PREFIX = FlashChartsPackage.eINSTANCE.getAxisLabelFormat_Prefix();

		EAttribute AXIS_LABEL_FORMAT__SUFFIX = FlashChartsPackage.eINSTANCE.getAxisLabelFormat_Suffix();

		EClass FLASH_CHART = FlashChartsPackage.eINSTANCE.getFlashChart();

		EReference FLASH_CHART__CHART = FlashChartsPackage.eINSTANCE.getFlashChart_Chart();

		EReference FLASH_CHART__EFFECTS = FlashChartsPackage.eINSTANCE.getFlashChart_Effects();

		EReference FLASH_CHART__AXIS_LABEL_FORMAT = FlashChartsPackage.eINSTANCE.getFlashChart_AxisLabelFormat();

		EAttribute FLASH_CHART__DOUGHNUT_RADIUS = FlashChartsPackage.eINSTANCE.getFlashChart_DoughnutRadius();

		EAttribute FLASH_CHART__PIE_RADIUS = FlashChartsPackage.eINSTANCE.getFlashChart_PieRadius();

		EAttribute FLASH_CHART__PLOT_FILL_ANGLE = FlashChartsPackage.eINSTANCE.getFlashChart_PlotFillAngle();

		EAttribute FLASH_CHART__SCROLLABLE = FlashChartsPackage.eINSTANCE.getFlashChart_Scrollable();

		EAttribute FLASH_CHART__SHOW_TOOLTIP = FlashChartsPackage.eINSTANCE.getFlashChart_ShowTooltip();

		EAttribute FLASH_CHART__USE_ANIMATION = FlashChartsPackage.eINSTANCE.getFlashChart_UseAnimation();

		EAttribute FLASH_CHART__USE_DEFAULT_ANIMATION = FlashChartsPackage.eINSTANCE.getFlashChart_UseDefaultAnimation();

		EAttribute FLASH_CHART__USE_DEFAULT_INTERACTIVITY = FlashChartsPackage.eINSTANCE.getFlashChart_UseDefaultInteractivity();

		EAttribute FLASH_CHART__USE_ROUND_EDGES = FlashChartsPackage.eINSTANCE.getFlashChart_UseRoundEdges();
	}
}
