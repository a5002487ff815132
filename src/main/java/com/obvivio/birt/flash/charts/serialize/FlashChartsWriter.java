/*
 * Serializes a FlashChart model into ActuateChart XML through one SimpleXmlWriter, which it shares
 * with a chart writer and an effects writer, so all three add to the same stream in call order.
 * write opens a root element carrying a version attribute, hands the chart to writeFlashChart and
 * then closes the root. writeFlashChart emits only the scalar attributes that are set and then
 * adds the chart, each effect and the axis label format as child elements. All attributes are
 * written before any nested writer runs, since XML attributes belong to the element's start tag.
 */
package com.obvivio.birt.flash.charts.serialize;

import com.obvivio.birt.chart.serialize.ActuateChartWriter;
import com.obvivio.birt.chart.serialize.SimpleXmlWriter;
import com.obvivio.birt.flash.charts.model.flashcharts.AxisLabelFormat;
import com.obvivio.birt.flash.charts.model.flashcharts.FlashChart;
import com.obvivio.birt.flash.effects.Effect;
import com.obvivio.birt.flash.effects.serialize.FlashEffectsWriter;

import java.io.IOException;
import java.io.Writer;

import org.eclipse.birt.chart.exception.ChartException;

public class FlashChartsWriter {

  /**
   * Name of the format for versioning
   */
  public static final String FORMAT_NAME = "ActuateChart";

  /**
   * Written as an attribute on the root element, so a reader can check the format version before
   * parsing the body.
   */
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
    * One writer for the whole document; the chart and effects writers append their elements to it.
    */
   private final SimpleXmlWriter xmlWriter;
   /**
    * Turns the boolean, int and String values into attribute text.
    */
   private final SimpleXmlWriter.ValueConverter valueConverter = SimpleXmlWriter.defaultValueConverter();

  private final ActuateChartWriter chartWriter;
  private final FlashEffectsWriter effectsWriter;


   /**
    * The nested writers are built on the same xmlWriter, so their output lands inside whatever
    * element is open when they are called. This class never closes the Writer; Serializer.asXml
    * does that after write returns.
    */
   public FlashChartsWriter( final Writer writer ) {
     xmlWriter = new SimpleXmlWriter( writer );
     chartWriter = new ActuateChartWriter( xmlWriter );
     effectsWriter = new FlashEffectsWriter( xmlWriter );
   }


   /**
    * A null chart still produces a well-formed root element that holds only the version attribute.
    */
   public void write( final FlashChart eObj ) throws IOException, ChartException {
      xmlWriter.startEntity( FORMAT_NAME, true );
      xmlWriter.writeAttribute( VERSION_ATTR_NAME, VERSION );

      if( eObj != null ) {
         // The element is named by the model's EClass name rather than a fixed string.
         writeFlashChart( eObj.eClass().getName(), eObj );
      }

      xmlWriter.endEntity( true );
   }




   /**
    * A null format writes nothing, so the element is simply absent and a reader leaves the
    * reference unset.
    */
   public void writeAxisLabelFormat( final String name, final AxisLabelFormat eObj ) throws IOException, ChartException {
      if( eObj == null ) {
         return;
      }

      xmlWriter.startEntity( name, false );

      // Each boolean and int attribute is gated on its isSet flag, so a value that was never set
      // is omitted and stays unset when the XML is read back.
      if( eObj.isSetAutoAbbreviation() ) {
        xmlWriter.writeAttribute( "autoAbbreviation", valueConverter.valueToString( eObj.isAutoAbbreviation() ) );
      }

      if( eObj.isSetForceTrailingZeros() ) {
        xmlWriter.writeAttribute( "forceTrailingZeros", valueConverter.valueToString( eObj.isForceTrailingZeros() ) );
      }

      if( eObj.isSetFormatNumbers() ) {
        xmlWriter.writeAttribute( "formatNumbers", valueConverter.valueToString( eObj.isFormatNumbers() ) );
      }

      // An explicitly set 0 is written as "0", while an unset value is left out entirely.
      if( eObj.isSetFractionDigits() ) {
        xmlWriter.writeAttribute( "fractionDigits", valueConverter.valueToString( eObj.getFractionDigits() ) );
      }

      // Prefix and suffix have no isSet flag and are written whenever they are non-null, so an
      // empty string is still written out.
      if( eObj.getPrefix() != null ) {
        xmlWriter.writeAttribute( "prefix", valueConverter.valueToString( eObj.getPrefix() ) );
      }

      if( eObj.getSuffix() != null ) {
        xmlWriter.writeAttribute( "suffix", valueConverter.valueToString( eObj.getSuffix() ) );
      }

      xmlWriter.endEntity( false );
   }




   public void writeFlashChart( final String name, final FlashChart eObj ) throws IOException, ChartException {
      if( eObj == null ) {
         return;
      }

      xmlWriter.startEntity( name, false );

      if (eObj.isSetDoughnutRadius()) {
        xmlWriter.writeAttribute( "doughnutRadius", valueConverter.valueToString( eObj.getDoughnutRadius() ) );
      }

      if (eObj.isSetPieRadius())
      {
        xmlWriter.writeAttribute( "pieRadius", valueConverter.valueToString( eObj.getPieRadius() ) );
      }

      if (eObj.isSetPlotFillAngle())
      {
        xmlWriter.writeAttribute( "plotFillAngle", valueConverter.valueToString( eObj.getPlotFillAngle() ) );
      }

      if( eObj.isSetScrollable() ) {
        xmlWriter.writeAttribute( "scrollable", valueConverter.valueToString( eObj.isScrollable() ) );
      }

      if( eObj.isSetShowTooltip() ) {
        xmlWriter.writeAttribute( "showTooltip", valueConverter.valueToString( eObj.isShowTooltip() ) );
      }

      if (eObj.isSetUseAnimation())
      {
        xmlWriter.writeAttribute( "useAnimation", valueConverter.valueToString( eObj.isUseAnimation() ) );
      }

      if (eObj.isSetUseDefaultAnimation())
      {
        xmlWriter.writeAttribute( "useDefaultAnimation", valueConverter.valueToString( eObj.isUseDefaultAnimation() ) );
      }

      if( eObj.isSetUseDefaultInteractivity() ) {
        xmlWriter.writeAttribute( "useDefaultInteractivity", valueConverter.valueToString( eObj.isUseDefaultInteractivity() ) );
      }

      if( eObj.isSetUseRoundEdges() ) {
        xmlWriter.writeAttribute( "useRoundEdges", valueConverter.valueToString( eObj.isUseRoundEdges() ) );
      }

      // The Chart goes first among the children, under the element name "chart".
      chartWriter.writeChart( "chart", eObj.getChart(), true );

      // Each effect gets its own "effects" element in list order; an empty list writes none.
      for( Effect element : eObj.getEffects() ) {
        effectsWriter.writeEffect( "effects", element );
      }

      // The axis label format is the last child; if it is null, nothing is written.
      writeAxisLabelFormat( "axisLabelFormat", eObj.getAxisLabelFormat() );

      xmlWriter.endEntity( false );
   }


}
