package com.obvivio.birt.flash.charts.serialize;

import com.obvivio.birt.chart.serialize.ActuateChartParser;
import com.obvivio.birt.flash.charts.model.flashcharts.AxisLabelFormat;
import com.obvivio.birt.flash.charts.model.flashcharts.FlashChart;
import com.obvivio.birt.flash.charts.model.flashcharts.FlashChartsFactory;
import com.obvivio.birt.flash.charts.model.flashcharts.FlashChartsPackage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.birt.chart.exception.ChartException;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

/**
 * Instantiating this class runs the static block below, which is how the FlashCharts parsers get
 * registered with ActuateChartParser. The constants mirror those in FlashChartsWriter.
 */
public class FlashChartsParserExt {

  /**
   * Name of the format for versioning
   */
  public static final String FORMAT_NAME = "ActuateChart";

  public static final String VERSION_ATTR_NAME = "version";
  public static final String VERSION = "1.0";


  /**
   * Name to use for the value of a simple (one-attribute) eObject
   */
  public static final String BODY = "_body";

  /**
   * Name to use for the object type for an object in XML attribute format,
   *     e.g., <<code>object type="blah" >...</code>
   */
  public static final String TYPE = "_type";

  /**
   * Name to use for the object ID for an object in XML attribute format
   */
  public static final String ID = "_id";

  /**
   * Name to use for the object nil value for an object in XML attribute format
   */
  public static final String NIL = "_nil";

  /**
   * Load all EPackages and all parsers.
   */
  static {
    // The FlashCharts package is merged into the parser's packages before any parser for its
    // classes is registered.
    List<EPackage> esl = new ArrayList<EPackage>();
    Collections.addAll( esl, FlashChartsPackage.eINSTANCE );
    ActuateChartParser.mergePackages( esl );

    // One parser instance per EClass; each is built with the same EClass it is registered under.
    ActuateChartParser.regEObjectParser( FlashChartsPackage.Literals.AXIS_LABEL_FORMAT, new AxisLabelFormatParser( FlashChartsPackage.Literals.AXIS_LABEL_FORMAT ) );
    ActuateChartParser.regEObjectParser( FlashChartsPackage.Literals.FLASH_CHART, new FlashChartParser( FlashChartsPackage.Literals.FLASH_CHART ) );
  }



  /**
   * Class which handles parsing of a single AxisLabelFormat
   */
  private static class AxisLabelFormatParser extends ActuateChartParser.EObjectParserBase<AxisLabelFormat> {
    public AxisLabelFormatParser( final EClass eClass ) {
      super( eClass );
    }

    public void setAttribute( final AxisLabelFormat eObj, final String name, final String value )
        throws ChartException {
      // The cases are the attribute feature ids returned by getAttrFeatureId. An id outside 0-5
      // is silently ignored. Boolean.valueOf gives false for anything but a case-insensitive
      // "true", including null. Integer.valueOf throws NumberFormatException on non-numeric text.
      switch( getAttrFeatureId( name ) ) {
      case FlashChartsPackage.AXIS_LABEL_FORMAT__AUTO_ABBREVIATION:
        eObj.setAutoAbbreviation( Boolean.valueOf( value ) );
        break;
      case FlashChartsPackage.AXIS_LABEL_FORMAT__FORCE_TRAILING_ZEROS:
        eObj.setForceTrailingZeros( Boolean.valueOf( value ) );
        break;
      case FlashChartsPackage.AXIS_LABEL_FORMAT__FORMAT_NUMBERS:
        eObj.setFormatNumbers( Boolean.valueOf( value ) );
        break;
      case FlashChartsPackage.AXIS_LABEL_FORMAT__FRACTION_DIGITS:
        eObj.setFractionDigits( Integer.valueOf( value ) );
        break;
      case FlashChartsPackage.AXIS_LABEL_FORMAT__PREFIX:
        eObj.setPrefix( parseStringValue( value ) );
        break;
      case FlashChartsPackage.AXIS_LABEL_FORMAT__SUFFIX:
        eObj.setSuffix( parseStringValue( value ) );
        break;
      }
    }

    @Override
    public AxisLabelFormat startNew( final EObject defaultValue, final EReference ref ) {
      return FlashChartsFactory.eINSTANCE.createAxisLabelFormat();
    }
  }

  /**
   * Class which handles parsing of a single FlashChart
   */
  private static class FlashChartParser extends ActuateChartParser.EObjectParserBase<FlashChart> {
    public FlashChartParser( final EClass eClass ) {
      super( eClass );
    }

    public void setAttribute( final FlashChart eObj, final String name, final String value )
        throws ChartException {
      // Only feature ids 3-11 are handled here; names resolving to 0-2 or anything else set
      // nothing on the object.
      switch( getAttrFeatureId( name ) ) {
      case FlashChartsPackage.FLASH_CHART__DOUGHNUT_RADIUS:
        eObj.setDoughnutRadius( Integer.valueOf( value ) );
        break;
      case FlashChartsPackage.FLASH_CHART__PIE_RADIUS:
        eObj.setPieRadius( Integer.valueOf( value ) );
        break;
      case FlashChartsPackage.FLASH_CHART__PLOT_FILL_ANGLE:
        eObj.setPlotFillAngle( Integer.valueOf( value ) );
        break;
      case FlashChartsPackage.FLASH_CHART__SCROLLABLE:
        eObj.setScrollable( Boolean.valueOf( value ) );
        break;
      case FlashChartsPackage.FLASH_CHART__SHOW_TOOLTIP:
        eObj.setShowTooltip( Boolean.valueOf( value ) );
        break;
      case FlashChartsPackage.FLASH_CHART__USE_ANIMATION:
        eObj.setUseAnimation( Boolean.valueOf( value ) );
        break;
      case FlashChartsPackage.FLASH_CHART__USE_DEFAULT_ANIMATION:
        eObj.setUseDefaultAnimation( Boolean.valueOf( value ) );
        break;
      case FlashChartsPackage.FLASH_CHART__USE_DEFAULT_INTERACTIVITY:
        eObj.setUseDefaultInteractivity( Boolean.valueOf( value ) );
        break;
      case FlashChartsPackage.FLASH_CHART__USE_ROUND_EDGES:
        eObj.setUseRoundEdges( Boolean.valueOf( value ) );
        break;
      }
    }

    @Override
    public FlashChart startNew( final EObject defaultValue, final EReference ref ) {
      return FlashChartsFactory.eINSTANCE.createFlashChart();
    }
  }
}
