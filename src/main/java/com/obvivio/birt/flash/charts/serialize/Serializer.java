/*
 * Converts FlashChart models to and from XML bytes through a lazily created singleton. Its static
 * block registers the FlashCharts EMF package under its namespace URI and runs the static setup of
 * the parser extension classes, which register the element parsers with ActuateChartParser. asXml
 * writes ActuateChart XML via FlashChartsWriter. fromXml reads that format back with
 * ActuateChartParser; when the input turns out to be another format, it rewinds the stream and
 * loads it as an EMF XML resource in fromXmlOld.
 */
package com.obvivio.birt.flash.charts.serialize;

import com.obvivio.birt.chart.serialize.ActuateChartParser;
import com.obvivio.birt.chart.serialize.ActuateChartSerializer;
import com.obvivio.birt.flash.charts.model.flashcharts.FlashChart;
import com.obvivio.birt.flash.charts.model.flashcharts.FlashChartsPackage;
import com.obvivio.birt.flash.charts.model.flashcharts.util.FlashChartsResourceFactoryImpl;
import com.obvivio.birt.flash.effects.serialize.FlashEffectsParserExt;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.eclipse.birt.chart.computation.IConstants;
import org.eclipse.birt.chart.exception.ChartException;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.XMLParserPool;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.impl.XMLParserPoolImpl;
import org.xml.sax.SAXException;

public class Serializer {

  /**
   * Stays null until the first call to instance().
   */
  private static Serializer serializerInstance = null;

  /**
   * Lends a name-to-feature map for each EMF load; fromXmlOld takes one before loading and gives
   * it back afterwards.
   */
  private final ActuateChartSerializer.MapXMLNameToFeaturePool mapXmlNameToFeaturePool = new ActuateChartSerializer.MapXMLNameToFeaturePool();
  /**
   * A single parser pool, shared by all EMF loads.
   */
  private static final XMLParserPool XmlParserPoolEMF;
  private final ActuateChartParser acParser = ActuateChartParser.create();

  /**
   * Register our EMF packages with the global EMF registry
   */
  static {
    // Maps the namespace URI to the package so that EMF loads can resolve elements in that
    // namespace.
    EPackage.Registry.INSTANCE.put( "http://www.birt.obvivio.com/FlashCharts", FlashChartsPackage.eINSTANCE );

    // EXTENDERS: If you add a new parser, add a reference to its ext class here.  Otherwise, it won't be set up.
    new FlashChartsParserExt();
    // Each construction forces that class to initialize, which runs its static block that merges
    // packages and registers parsers; the objects themselves are discarded.
    new FlashEffectsParserExt();

    XmlParserPoolEMF = new XMLParserPoolImpl();
  }


  private Serializer() {

  }

  /**
   * Synchronized so that concurrent first calls cannot create two instances.
   */
  public static final synchronized Serializer instance() {
    if( serializerInstance == null ) {
      serializerInstance = new Serializer();
    }
    return serializerInstance;
  }

  public ByteArrayOutputStream asXml(FlashChart fcm, boolean bStripHeaders) throws IOException {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    if (fcm == null)
    {
      // A null model yields an empty stream rather than a root element.
      return baos;
    }

    if ( fcm.getChart() != null )
    {
    	// Strips the run-time sections from the caller's own chart before writing, so the change
    	// shows in the passed model too.
    	fcm.getChart().clearSections( IConstants.RUN_TIME );
    }

    // UTF-8, the encoding fromXml reads back.
    Writer w = new BufferedWriter(new OutputStreamWriter(baos, "UTF-8"));
    try {
      new FlashChartsWriter(w).write(fcm);
    } catch (ChartException e) {
      // A ChartException fails the write, as a failed read does in fromXml.
      throw new IOException( e.getLocalizedMessage() );
    }
    // Closing flushes the BufferedWriter; without this, baos could be missing the end of the
    // document.
    w.close();
    return baos;
  }

  public FlashChart fromXml( ByteArrayInputStream byais, boolean bStripHeaders ) throws IOException {
    try
    {
      // The first attempt assumes the ActuateChart format written by asXml.
      return (FlashChart) acParser.parse( byais );
    }
    catch( SAXException e ) {
      // If we found that it wasn't Actuate Chart, then reparse as EMF
      if (e.getException() instanceof ActuateChartParser.NotActuateChartException) {
        // Rewinds to the stream's mark, normally its start, so the fallback reparses the whole
        // input and not just what the first parser left unread.
        byais.reset();
        return fromXmlOld( byais, bStripHeaders );
      }
      else {
        throw new IOException( e.getLocalizedMessage() );
      }
    }
    catch( ParserConfigurationException e )
    {
      throw new IOException( e.getLocalizedMessage() );
    }
  }

  public FlashChart fromXmlOld( ByteArrayInputStream byais, boolean bStripHeaders ) throws IOException {
    ResourceSet chartResourceSet = new ResourceSetImpl();
    // Binds the extension "flashchart" to the FlashCharts resource factory so that the URI below
    // gets the matching resource type.
    chartResourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put("flashchart", new FlashChartsResourceFactoryImpl());
    // The URI only selects the factory; the content comes from the stream passed to load.
    Resource chartResource = chartResourceSet.createResource( URI.createFileURI( "test.flashchart" ));

    // load the resource
    Map<String, Object> options = new HashMap<String, Object>();
    options.put(XMLResource.OPTION_ENCODING, "UTF-8");

    Map<Object, Object> mapXmlNameToFeature = mapXmlNameToFeaturePool.get();
    options.put( XMLResource.OPTION_USE_XML_NAME_TO_FEATURE_MAP, mapXmlNameToFeature);
    options.put( XMLResource.OPTION_USE_PARSER_POOL, XmlParserPoolEMF );
    if (bStripHeaders) {
      options.put( XMLResource.OPTION_DECLARE_XML, Boolean.FALSE );
    }

    chartResource.load( byais, options);

    mapXmlNameToFeaturePool.release( mapXmlNameToFeature );
    // Returns the first root object; an empty resource makes get(0) throw
    // IndexOutOfBoundsException.
    return (FlashChart) chartResource.getContents().get(0);
  }

}
