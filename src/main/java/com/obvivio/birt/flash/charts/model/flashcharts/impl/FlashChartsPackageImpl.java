/*
 * Defines and registers the EMF metamodel for two classes: an axis label format with six
 * attributes, and a flash chart that holds a BIRT chart, a list of effects, an axis label format
 * and nine attributes. The static init() builds the single instance in a fixed order: it touches
 * the dependent packages, then createPackageContents() allocates the classes and features, then
 * initializePackageContents() types them and sets defaults, then the package is frozen and
 * registered under its namespace URI. The feature getters read each class's feature list by
 * position. They therefore work only after createPackageContents() has run, and only while the
 * creation order matches their indices. Three boolean flags make each of these steps run once.
 */
package com.obvivio.birt.flash.charts.model.flashcharts.impl;

import com.obvivio.birt.flash.charts.model.flashcharts.AxisLabelFormat;
import com.obvivio.birt.flash.charts.model.flashcharts.FlashChart;
import com.obvivio.birt.flash.charts.model.flashcharts.FlashChartsFactory;
import com.obvivio.birt.flash.charts.model.flashcharts.FlashChartsPackage;
import com.obvivio.birt.flash.effects.EffectsPackage;

import org.eclipse.birt.chart.model.ModelPackage;
import org.eclipse.birt.chart.model.attribute.AttributePackage;
import org.eclipse.birt.chart.model.component.ComponentPackage;
import org.eclipse.birt.chart.model.data.DataPackage;
import org.eclipse.birt.chart.model.layout.LayoutPackage;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;
import org.eclipse.emf.ecore.xml.type.XMLTypePackage;

/**
 * An implementation of the model <b>Package</b>.
 */
public class FlashChartsPackageImpl extends EPackageImpl implements FlashChartsPackage
{
	public final static String copyright = "Copyright (c) 2008 Example Vendor.\r\nAll rights reserved.\r\n"; //$NON-NLS-1$

	/**
	 * Metaclass for the axis label format. It stays null until createPackageContents() runs, so
	 * getAxisLabelFormat() and its feature getters must not be used before then.
	 */
	private EClass axisLabelFormatEClass = null;

	/**
	 * Metaclass for the flash chart, filled in by createPackageContents(). Its features 0 to 2 are
	 * references and 3 to 11 are attributes, and the getters below rely on this when casting.
	 */
	private EClass flashChartEClass = null;

	/**
	 * Creates an instance of the model <b>Package</b>, registered with
	 * {@link org.eclipse.emf.ecore.EPackage.Registry EPackage.Registry} by the package
	 * package URI value.
	 * <p>Note: the correct way to create the package is via the static
	 * factory method {@link #init init()}, which also performs
	 * initialization of the package, or returns the registered package,
	 * if one already exists.
	 * @see #init()
	 */
	private FlashChartsPackageImpl()
	{
		// Passes the namespace URI and the factory singleton to EPackageImpl. The constructor is
		// private, so new instances come only from init().
		super("http://www.birt.obvivio.com/FlashCharts", FlashChartsFactory.eINSTANCE); //$NON-NLS-1$
	}

	/**
	 * Static and set once by init(), never reset; from then on init() answers from the global
	 * registry instead of building anything.
	 */
	private static boolean isInited = false;

	/**
	 * Creates, registers, and initializes the <b>Package</b> for this
	 * model, after touching the packages it depends on.
	 * <p>Once initialized, later calls return the registered package.
	 * @see #createPackageContents()
	 * @see #initializePackageContents()
	 */
	public static FlashChartsPackage init()
	{
		// Later calls take this path and return whatever the global registry holds for the
		// namespace URI, normally the instance registered at the end of the first call.
		if (isInited)
			return (FlashChartsPackage) EPackage.Registry.INSTANCE.getEPackage("http://www.birt.obvivio.com/FlashCharts"); //$NON-NLS-1$

		// Obtain or create and register package
		FlashChartsPackageImpl theFlashChartsPackage = (FlashChartsPackageImpl) (EPackage.Registry.INSTANCE
				.get("http://www.birt.obvivio.com/FlashCharts") instanceof FlashChartsPackageImpl ? EPackage.Registry.INSTANCE //$NON-NLS-1$
				.get("http://www.birt.obvivio.com/FlashCharts") //$NON-NLS-1$
				: new FlashChartsPackageImpl());

		// Set before the dependent packages are touched, so a call to init() that arrives while
		// they initialize takes the early return instead of building a second instance.
		isInited = true;

		// Initialize simple dependencies
		EffectsPackage.eINSTANCE.eClass();
		// Each eINSTANCE access forces that package to initialize. The effects, model and XML type
		// packages must be registered before initializePackageContents() fetches them from the
		// registry by URI.
		AttributePackage.eINSTANCE.eClass();
		DataPackage.eINSTANCE.eClass();
		ComponentPackage.eINSTANCE.eClass();
		LayoutPackage.eINSTANCE.eClass();
		ModelPackage.eINSTANCE.eClass();
		XMLTypePackage.eINSTANCE.eClass();

		// Create package meta-data objects
		theFlashChartsPackage.createPackageContents();

		// Initialize created meta-data
		theFlashChartsPackage.initializePackageContents();

		// Freeze the package
		theFlashChartsPackage.freeze();

		// Update the registry and return the package
		EPackage.Registry.INSTANCE.put("http://www.birt.obvivio.com/FlashCharts", theFlashChartsPackage); //$NON-NLS-1$
		// The package returned here has been frozen and registered, and later init() calls fetch
		// this same object from the registry.
		return theFlashChartsPackage;
	}

	public EClass getAxisLabelFormat()
	{
		return axisLabelFormatEClass;
	}

	/**
	 * Index 0 comes from the order of the createEAttribute calls in createPackageContents(), where
	 * autoAbbreviation is created first. The AxisLabelFormat getters down to suffix at index 5
	 * follow the same scheme.
	 */
	public EAttribute getAxisLabelFormat_AutoAbbreviation()
	{
		return (EAttribute) axisLabelFormatEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getAxisLabelFormat_ForceTrailingZeros()
	{
		return (EAttribute) axisLabelFormatEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getAxisLabelFormat_FormatNumbers()
	{
		return (EAttribute) axisLabelFormatEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getAxisLabelFormat_FractionDigits()
	{
		return (EAttribute) axisLabelFormatEClass.getEStructuralFeatures().get(3);
	}

	public EAttribute getAxisLabelFormat_Prefix()
	{
		return (EAttribute) axisLabelFormatEClass.getEStructuralFeatures().get(4);
	}

	public EAttribute getAxisLabelFormat_Suffix()
	{
		return (EAttribute) axisLabelFormatEClass.getEStructuralFeatures().get(5);
	}

	public EClass getFlashChart()
	{
		return flashChartEClass;
	}

	/**
	 * Positions 0 to 2 of the FlashChart feature list hold the three references, which is why
	 * these getters can cast to EReference.
	 */
	public EReference getFlashChart_Chart()
	{
		return (EReference) flashChartEClass.getEStructuralFeatures().get(0);
	}

	public EReference getFlashChart_Effects()
	{
		return (EReference) flashChartEClass.getEStructuralFeatures().get(1);
	}

	public EReference getFlashChart_AxisLabelFormat()
	{
		return (EReference) flashChartEClass.getEStructuralFeatures().get(2);
	}

	/**
	 * Attributes start at index 3 because the three references were created first. For example,
	 * doughnutRadius is the fourth feature created, so it sits at index 3.
	 */
	public EAttribute getFlashChart_DoughnutRadius()
	{
		return (EAttribute) flashChartEClass.getEStructuralFeatures().get(3);
	}

	public EAttribute getFlashChart_PieRadius()
	{
		return (EAttribute) flashChartEClass.getEStructuralFeatures().get(4);
	}

	public EAttribute getFlashChart_PlotFillAngle()
	{
		return (EAttribute) flashChartEClass.getEStructuralFeatures().get(5);
	}

	public EAttribute getFlashChart_Scrollable()
	{
		return (EAttribute) flashChartEClass.getEStructuralFeatures().get(6);
	}

	public EAttribute getFlashChart_ShowTooltip()
	{
		return (EAttribute) flashChartEClass.getEStructuralFeatures().get(7);
	}

	public EAttribute getFlashChart_UseAnimation()
	{
		return (EAttribute) flashChartEClass.getEStructuralFeatures().get(8);
	}

	public EAttribute getFlashChart_UseDefaultAnimation()
	{
		return (EAttribute) flashChartEClass.getEStructuralFeatures().get(9);
	}

	public EAttribute getFlashChart_UseDefaultInteractivity()
	{
		return (EAttribute) flashChartEClass.getEStructuralFeatures().get(10);
	}

	public EAttribute getFlashChart_UseRoundEdges()
	{
		return (EAttribute) flashChartEClass.getEStructuralFeatures().get(11);
	}

	public FlashChartsFactory getFlashChartsFactory()
	{
		// Returns the factory held by the package, cast to the model's own factory type; the
		// constructor supplied FlashChartsFactory.eINSTANCE.
		return (FlashChartsFactory) getEFactoryInstance();
	}

	/**
	 * Guard for createPackageContents(). It belongs to this instance, unlike the static isInited.
	 */
	private boolean isCreated = false;

	/**
	 * Creates the meta-model objects for the package.  This method is
	 * guarded to have no affect on any invocation but its first.
	 */
	public void createPackageContents()
	{
		// A second call returns early, so the classes and features are never created twice and the
		// positions the getters read stay stable.
		if (isCreated)
			return;
		isCreated = true;

		// Create classes and their features
		axisLabelFormatEClass = createEClass(AXIS_LABEL_FORMAT);
		// Features are appended in call order, so autoAbbreviation gets index 0 and suffix gets
		// index 5. The getters above hardcode these positions, so reordering these lines means
		// reordering their indices too.
		createEAttribute(axisLabelFormatEClass, AXIS_LABEL_FORMAT__AUTO_ABBREVIATION);
		createEAttribute(axisLabelFormatEClass, AXIS_LABEL_FORMAT__FORCE_TRAILING_ZEROS);
		createEAttribute(axisLabelFormatEClass, AXIS_LABEL_FORMAT__FORMAT_NUMBERS);
		createEAttribute(axisLabelFormatEClass, AXIS_LABEL_FORMAT__FRACTION_DIGITS);
		createEAttribute(axisLabelFormatEClass, AXIS_LABEL_FORMAT__PREFIX);
		createEAttribute(axisLabelFormatEClass, AXIS_LABEL_FORMAT__SUFFIX);

		// createEClass takes the class ID constant, and FLASH_CHART receives its features in the
		// order of the lines below.
		flashChartEClass = createEClass(FLASH_CHART);
		// The three references come first and take positions 0 to 2. An attribute moved among them
		// would break the EReference casts in getFlashChart_Chart() through
		// getFlashChart_AxisLabelFormat().
		createEReference(flashChartEClass, FLASH_CHART__CHART);
		createEReference(flashChartEClass, FLASH_CHART__EFFECTS);
		createEReference(flashChartEClass, FLASH_CHART__AXIS_LABEL_FORMAT);
		// The attributes follow at positions 3 to 11, matching getFlashChart_DoughnutRadius() at 3
		// through getFlashChart_UseRoundEdges() at 11.
		createEAttribute(flashChartEClass, FLASH_CHART__DOUGHNUT_RADIUS);
		createEAttribute(flashChartEClass, FLASH_CHART__PIE_RADIUS);
		createEAttribute(flashChartEClass, FLASH_CHART__PLOT_FILL_ANGLE);
		createEAttribute(flashChartEClass, FLASH_CHART__SCROLLABLE);
		createEAttribute(flashChartEClass, FLASH_CHART__SHOW_TOOLTIP);
		createEAttribute(flashChartEClass, FLASH_CHART__USE_ANIMATION);
		createEAttribute(flashChartEClass, FLASH_CHART__USE_DEFAULT_ANIMATION);
		createEAttribute(flashChartEClass, FLASH_CHART__USE_DEFAULT_INTERACTIVITY);
		createEAttribute(flashChartEClass, FLASH_CHART__USE_ROUND_EDGES);
	}

	/**
	 * Guard for initializePackageContents(), kept per instance like isCreated.
	 */
	private boolean isInitialized = false;

	/**
	 * Complete the initialization of the package and its meta-model.  This
	 * method is guarded to have no affect on any invocation but its first.
	 */
	public void initializePackageContents()
	{
		// Runs once, and only after createPackageContents(), because the feature getters used
		// below read the lists that method fills.
		if (isInitialized)
			return;
		isInitialized = true;

		// Initialize package
		setName("flashcharts"); //$NON-NLS-1$
		setNsPrefix("FlashCharts"); //$NON-NLS-1$
		// The same URI literal is used by the constructor, init() and createResource(). Changing
		// one without the others would register and look up the package under different keys.
		setNsURI("http://www.birt.obvivio.com/FlashCharts"); //$NON-NLS-1$

		// Obtain other dependent packages
		XMLTypePackage theXMLTypePackage = (XMLTypePackage) EPackage.Registry.INSTANCE
				.getEPackage(XMLTypePackage.eNS_URI);
		// This lookup and the next one depend on those packages already being registered, which
		// init() ensures by touching their eINSTANCE first.
		ModelPackage theModelPackage = (ModelPackage) EPackage.Registry.INSTANCE
				.getEPackage(ModelPackage.eNS_URI);
		// The effects package is found by its literal URI rather than by a constant.
		EffectsPackage theEffectsPackage = (EffectsPackage) EPackage.Registry.INSTANCE
				.getEPackage("http://www.birt.obvivio.com/FlashEffects"); //$NON-NLS-1$

		// Initialize classes and features; add operations and parameters
		initEClass(axisLabelFormatEClass, AxisLabelFormat.class,
				"AxisLabelFormat", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		// Each attribute takes an XML Schema type from XMLTypePackage, a default literal and
		// bounds 0 to 1. Being unsettable, an unset autoAbbreviation can be told apart from one
		// explicitly set to its default of true.
		initEAttribute(
				getAxisLabelFormat_AutoAbbreviation(),
				theXMLTypePackage.getBoolean(),
				"autoAbbreviation", "true", 0, 1, AxisLabelFormat.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$ //$NON-NLS-2$
		initEAttribute(
				getAxisLabelFormat_ForceTrailingZeros(),
				theXMLTypePackage.getBoolean(),
				"forceTrailingZeros", "false", 0, 1, AxisLabelFormat.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$ //$NON-NLS-2$
		initEAttribute(
				getAxisLabelFormat_FormatNumbers(),
				theXMLTypePackage.getBoolean(),
				"formatNumbers", "true", 0, 1, AxisLabelFormat.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$ //$NON-NLS-2$
		// fractionDigits defaults to the literal "2", which is converted through the XML int type.
		initEAttribute(
				getAxisLabelFormat_FractionDigits(),
				theXMLTypePackage.getInt(),
				"fractionDigits", "2", 0, 1, AxisLabelFormat.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$ //$NON-NLS-2$
		// prefix and suffix have no default literal and are not unsettable, so whether they count
		// as set is judged against their null default.
		initEAttribute(
				getAxisLabelFormat_Prefix(),
				theXMLTypePackage.getString(),
				"prefix", null, 0, 1, AxisLabelFormat.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(
				getAxisLabelFormat_Suffix(),
				theXMLTypePackage.getString(),
				"suffix", null, 0, 1, AxisLabelFormat.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		// FlashChart is registered as a concrete, non-interface class whose instances implement
		// the FlashChart interface.
		initEClass(flashChartEClass, FlashChart.class, "FlashChart", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		// The chart reference is required (bounds 1 to 1) and composite, so a FlashChart contains
		// its BIRT chart; proxies are not resolved.
		initEReference(
				getFlashChart_Chart(),
				theModelPackage.getChart(),
				null, "chart", null, 1, 1, FlashChart.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		// Upper bound -1 makes effects an unbounded, ordered containment list, and lower bound 0
		// allows it to be empty.
		initEReference(
				getFlashChart_Effects(),
				theEffectsPackage.getEffect(),
				null, "effects", null, 0, -1, FlashChart.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		// This targets the package's own AxisLabelFormat class, which must already exist from
		// createPackageContents(); the reference is required and composite.
		initEReference(
				getFlashChart_AxisLabelFormat(),
				this.getAxisLabelFormat(),
				null, "axisLabelFormat", null, 1, 1, FlashChart.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		// doughnutRadius, pieRadius and plotFillAngle are unsettable ints with no default literal.
		initEAttribute(
				getFlashChart_DoughnutRadius(),
				theXMLTypePackage.getInt(),
				"doughnutRadius", null, 0, 1, FlashChart.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(
				getFlashChart_PieRadius(),
				theXMLTypePackage.getInt(),
				"pieRadius", null, 0, 1, FlashChart.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(
				getFlashChart_PlotFillAngle(),
				theXMLTypePackage.getInt(),
				"plotFillAngle", null, 0, 1, FlashChart.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(
				getFlashChart_Scrollable(),
				theXMLTypePackage.getBoolean(),
				"scrollable", null, 0, 1, FlashChart.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		// showTooltip, useAnimation, useDefaultAnimation and useDefaultInteractivity default to
		// true, while scrollable and useRoundEdges have no default literal.
		initEAttribute(
				getFlashChart_ShowTooltip(),
				theXMLTypePackage.getBoolean(),
				"showTooltip", "true", 0, 1, FlashChart.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$ //$NON-NLS-2$
		initEAttribute(
				getFlashChart_UseAnimation(),
				theXMLTypePackage.getBoolean(),
				"useAnimation", "true", 0, 1, FlashChart.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$ //$NON-NLS-2$
		initEAttribute(
				getFlashChart_UseDefaultAnimation(),
				theXMLTypePackage.getBoolean(),
				"useDefaultAnimation", "true", 0, 1, FlashChart.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$ //$NON-NLS-2$
		initEAttribute(
				getFlashChart_UseDefaultInteractivity(),
				theXMLTypePackage.getBoolean(),
				"useDefaultInteractivity", "true", 0, 1, FlashChart.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$ //$NON-NLS-2$
		initEAttribute(
				getFlashChart_UseRoundEdges(),
				theXMLTypePackage.getBoolean(),
				"useRoundEdges", null, 0, 1, FlashChart.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		// Create resource
		createResource("http://www.birt.obvivio.com/FlashCharts"); //$NON-NLS-1$

		// Create annotations
		createExtendedMetaDataAnnotations();
	}

	/**
	 * Initializes the annotations for <b>http:///org/eclipse/emf/ecore/util/ExtendedMetaData</b>.
	 */
	protected void createExtendedMetaDataAnnotations()
	{
		// The ExtendedMetaData source key tells EMF's XML handling how each class and feature maps
		// to XML names and kinds.
		String source = "http:///org/eclipse/emf/ecore/util/ExtendedMetaData"; //$NON-NLS-1$
		// Kind "empty" declares that AxisLabelFormat content has no child elements, so all six of
		// its features are written as XML attributes below.
		addAnnotation(
				axisLabelFormatEClass,
				source,
				new String[]
				{ "name", "AxisLabelFormat", //$NON-NLS-1$ //$NON-NLS-2$
						"kind", "empty" //$NON-NLS-1$ //$NON-NLS-2$
				});
		// Each annotation's name matches the feature name given in initEAttribute, so the XML
		// attribute names equal the model names.
		addAnnotation(getAxisLabelFormat_AutoAbbreviation(), source, new String[]
		{ "kind", "attribute", //$NON-NLS-1$ //$NON-NLS-2$
				"name", "autoAbbreviation" //$NON-NLS-1$ //$NON-NLS-2$
		});
		addAnnotation(getAxisLabelFormat_ForceTrailingZeros(), source, new String[]
		{ "kind", "attribute", //$NON-NLS-1$ //$NON-NLS-2$
				"name", "forceTrailingZeros" //$NON-NLS-1$ //$NON-NLS-2$
		});
		addAnnotation(getAxisLabelFormat_FormatNumbers(), source, new String[]
		{ "kind", "attribute", //$NON-NLS-1$ //$NON-NLS-2$
				"name", "formatNumbers" //$NON-NLS-1$ //$NON-NLS-2$
		});
		addAnnotation(getAxisLabelFormat_FractionDigits(), source, new String[]
		{ "kind", "attribute", //$NON-NLS-1$ //$NON-NLS-2$
				"name", "fractionDigits" //$NON-NLS-1$ //$NON-NLS-2$
		});
		addAnnotation(getAxisLabelFormat_Prefix(), source, new String[]
		{ "kind", "attribute", //$NON-NLS-1$ //$NON-NLS-2$
				"name", "prefix" //$NON-NLS-1$ //$NON-NLS-2$
		});
		addAnnotation(getAxisLabelFormat_Suffix(), source, new String[]
		{ "kind", "attribute", //$NON-NLS-1$ //$NON-NLS-2$
				"name", "suffix" //$NON-NLS-1$ //$NON-NLS-2$
		});
		// Kind "elementOnly" allows child elements but no mixed text, which suits the three
		// references that are written as elements below.
		addAnnotation(
				flashChartEClass,
				source,
				new String[]
				{ "name", "FlashChart", //$NON-NLS-1$ //$NON-NLS-2$
						"kind", "elementOnly" //$NON-NLS-1$ //$NON-NLS-2$
				});
		// The references are written as child elements in the package's target namespace, while
		// the nine attributes stay XML attributes.
		addAnnotation(getFlashChart_Chart(), source, new String[]
		{ "kind", "element", //$NON-NLS-1$ //$NON-NLS-2$
				"name", "chart", "namespace", "##targetNamespace" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		});
		addAnnotation(getFlashChart_Effects(), source, new String[]
		{ "kind", "element", //$NON-NLS-1$ //$NON-NLS-2$
				"name", "effects", "namespace", "##targetNamespace" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		});
		addAnnotation(getFlashChart_AxisLabelFormat(), source, new String[]
		{ "kind", "element", //$NON-NLS-1$ //$NON-NLS-2$
				"name", "axisLabelFormat", "namespace", "##targetNamespace" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		});
		addAnnotation(getFlashChart_DoughnutRadius(), source, new String[]
		{ "kind", "attribute", //$NON-NLS-1$ //$NON-NLS-2$
				"name", "doughnutRadius" //$NON-NLS-1$ //$NON-NLS-2$
		});
		addAnnotation(getFlashChart_PieRadius(), source, new String[]
		{ "kind", "attribute", //$NON-NLS-1$ //$NON-NLS-2$
				"name", "pieRadius" //$NON-NLS-1$ //$NON-NLS-2$
		});
		addAnnotation(getFlashChart_PlotFillAngle(), source, new String[]
		{ "kind", "attribute", //$NON-NLS-1$ //$NON-NLS-2$
				"name", "plotFillAngle" //$NON-NLS-1$ //$NON-NLS-2$
		});
		addAnnotation(getFlashChart_Scrollable(), source, new String[]
		{ "kind", "attribute", //$NON-NLS-1$ //$NON-NLS-2$
				"name", "scrollable" //$NON-NLS-1$ //$NON-NLS-2$
		});
		addAnnotation(getFlashChart_ShowTooltip(), source, new String[]
		{ "kind", "attribute", //$NON-NLS-1$ //$NON-NLS-2$
				"name", "showTooltip" //$NON-NLS-1$ //$NON-NLS-2$
		});
		addAnnotation(getFlashChart_UseAnimation(), source, new String[]
		{ "kind", "attribute", //$NON-NLS-1$ //$NON-NLS-2$
				"name", "useAnimation" //$NON-NLS-1$ //$NON-NLS-2$
		});
		addAnnotation(getFlashChart_UseDefaultAnimation(), source, new String[]
		{ "kind", "attribute", //$NON-NLS-1$ //$NON-NLS-2$
				"name", "useDefaultAnimation" //$NON-NLS-1$ //$NON-NLS-2$
		});
		addAnnotation(getFlashChart_UseDefaultInteractivity(), source, new String[]
		{ "kind", "attribute", //$NON-NLS-1$ //$NON-NLS-2$
				"name", "useDefaultInteractivity" //$NON-NLS-1$ //$NON-NLS-2$
		});
		addAnnotation(getFlashChart_UseRoundEdges(), source, new String[]
		{ "kind", "attribute", //$NON-NLS-1$ //$NON-NLS-2$
				"name", "useRoundEdges" //$NON-NLS-1$ //$NON-NLS-2$
		});
	}

}
