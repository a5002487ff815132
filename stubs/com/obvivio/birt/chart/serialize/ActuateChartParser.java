/*
 * Stand-in for the chart serialization of the maker's chart plug-in
 * (com.obvivio.birt.chart.serialize), which is not available here. Only what this project calls.
 */
package com.obvivio.birt.chart.serialize;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.eclipse.birt.chart.exception.ChartException;
import org.eclipse.birt.chart.model.ModelPackage;
import org.eclipse.birt.chart.model.attribute.AttributePackage;
import org.eclipse.birt.chart.model.component.ComponentPackage;
import org.eclipse.birt.chart.model.data.DataPackage;
import org.eclipse.birt.chart.model.layout.LayoutPackage;
import org.eclipse.birt.chart.model.type.TypePackage;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads what the ActuateChart writers write: the "ActuateChart" root element holds one object
 * named after its class, whose child elements are its contained objects and the values of its
 * many-valued attributes. A class with a registered parser is read by it; every other class of
 * the merged packages (the BIRT chart model's to begin with) is read reflectively.
 */
public class ActuateChartParser
{
	public static final String FORMAT_NAME = "ActuateChart"; //$NON-NLS-1$

	private static final List<EPackage> packages = new ArrayList<EPackage>( );

	private static final Map<EClass, EObjectParserBase<?>> parsers = new HashMap<EClass, EObjectParserBase<?>>( );

	static
	{
		packages.add( ModelPackage.eINSTANCE );
		packages.add( AttributePackage.eINSTANCE );
		packages.add( ComponentPackage.eINSTANCE );
		packages.add( DataPackage.eINSTANCE );
		packages.add( LayoutPackage.eINSTANCE );
		packages.add( TypePackage.eINSTANCE );
	}

	/**
	 * Thrown, inside a SAXException, when the root element is not "ActuateChart".
	 */
	public static class NotActuateChartException extends Exception
	{
		private static final long serialVersionUID = 1L;

		public NotActuateChartException( String rootName )
		{
			super( "Root element " + rootName + " is not " + FORMAT_NAME ); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/**
	 * Creates and fills the objects of one class.
	 */
	public static abstract class EObjectParserBase<T extends EObject>
	{
		protected final EClass eClass;

		public EObjectParserBase( EClass eClass )
		{
			this.eClass = eClass;
		}

		public abstract void setAttribute( T eObj, String name, String value )
				throws ChartException;

		/**
		 * Creates the object for reference ref (null for the root); defaultValue is the value the
		 * reference holds before.
		 */
		public abstract T startNew( EObject defaultValue, EReference ref );

		/**
		 * The feature id of the named attribute in the class, or -1 when it has none.
		 */
		protected int getAttrFeatureId( String name )
		{
			EStructuralFeature feature = eClass.getEStructuralFeature( name );
			return feature instanceof EAttribute ? eClass.getFeatureID( feature ) : -1;
		}

		/**
		 * The XML parser has already resolved the escapes, so the text is the string itself.
		 */
		protected String parseStringValue( String value )
		{
			return value;
		}
	}

	private ActuateChartParser( )
	{
	}

	public static ActuateChartParser create( )
	{
		return new ActuateChartParser( );
	}

	public static synchronized void mergePackages( List<EPackage> list )
	{
		for ( EPackage ePackage : list )
		{
			if ( !packages.contains( ePackage ) )
			{
				packages.add( ePackage );
			}
		}
	}

	public static synchronized void regEObjectParser( EClass eClass, EObjectParserBase<?> parser )
	{
		parsers.put( eClass, parser );
	}

	/**
	 * Returns the root object. A document whose root is not "ActuateChart" throws a
	 * SAXException whose getException() is a NotActuateChartException.
	 */
	public EObject parse( InputStream in ) throws SAXException, ParserConfigurationException,
			IOException
	{
		Handler handler = new Handler( );
		SAXParserFactory.newInstance( ).newSAXParser( ).parse( in, handler );
		return handler.root;
	}

	private static synchronized EClass findClass( String prefix, String name )
	{
		for ( EPackage ePackage : packages )
		{
			EClassifier classifier = ePackage.getEClassifier( name );
			if ( classifier instanceof EClass
					&& ( prefix == null || prefix.equals( ePackage.getNsPrefix( ) ) ) )
			{
				return (EClass) classifier;
			}
		}
		return null;
	}

	private static synchronized EObjectParserBase<?> parserOf( EClass eClass )
	{
		return parsers.get( eClass );
	}

	private static class Handler extends DefaultHandler
	{
		private EObject root;

		private final Deque<EObject> objects = new ArrayDeque<EObject>( );

		private int depth = 0;

		@Override
		public void startElement( String uri, String localName, String qName, Attributes attrs )
				throws SAXException
		{
			depth++;
			if ( depth == 1 )
			{
				if ( !FORMAT_NAME.equals( qName ) )
				{
					throw new SAXException( new NotActuateChartException( qName ) );
				}
				return;
			}
			try
			{
				if ( depth == 2 )
				{
					EClass eClass = findClass( null, qName );
					if ( eClass == null || root != null )
					{
						throw new SAXException( "Unexpected element " + qName ); //$NON-NLS-1$
					}
					root = newObject( eClass, null, null, attrs );
					objects.push( root );
					return;
				}
				EObject parent = objects.peek( );
				EStructuralFeature feature = parent == null ? null
						: parent.eClass( ).getEStructuralFeature( qName );
				if ( feature instanceof EAttribute && feature.isMany( ) )
				{
					addValue( parent, (EAttribute) feature, attrs.getValue( ActuateChartWriter.BODY ) );
					objects.push( null );
				}
				else if ( feature instanceof EReference
						&& ( (EReference) feature ).isContainment( ) )
				{
					objects.push( newChild( parent, (EReference) feature, attrs ) );
				}
				else
				{
					throw new SAXException( "Unexpected element " + qName ); //$NON-NLS-1$
				}
			}
			catch ( ChartException e )
			{
				throw new SAXException( e );
			}
			catch ( RuntimeException e )
			{
				throw new SAXException( e );
			}
		}

		@Override
		public void endElement( String uri, String localName, String qName )
		{
			if ( depth > 1 )
			{
				objects.pop( );
			}
			depth--;
		}

		@SuppressWarnings("unchecked")
		private static void addValue( EObject parent, EAttribute attr, String text )
		{
			( (EList<Object>) parent.eGet( attr ) ).add( EcoreUtil.createFromString( attr.getEAttributeType( ),
					text ) );
		}

		@SuppressWarnings("unchecked")
		private EObject newChild( EObject parent, EReference ref, Attributes attrs )
				throws SAXException, ChartException
		{
			EClass eClass = ref.getEReferenceType( );
			String type = attrs.getValue( ActuateChartWriter.TYPE );
			if ( type != null )
			{
				int colon = type.indexOf( ':' );
				eClass = findClass( colon < 0 ? null : type.substring( 0, colon ),
						type.substring( colon + 1 ) );
				if ( eClass == null )
				{
					throw new SAXException( "Unknown type " + type ); //$NON-NLS-1$
				}
			}
			EObject child = newObject( eClass,
					ref.isMany( ) ? null : (EObject) parent.eGet( ref ),
					ref,
					attrs );
			if ( ref.isMany( ) )
			{
				( (EList<EObject>) parent.eGet( ref ) ).add( child );
			}
			else
			{
				parent.eSet( ref, child );
			}
			return child;
		}

		@SuppressWarnings({"unchecked", "rawtypes"})
		private static EObject newObject( EClass eClass, EObject defaultValue, EReference ref,
				Attributes attrs ) throws ChartException
		{
			EObjectParserBase parser = parserOf( eClass );
			EObject obj = parser != null ? parser.startNew( defaultValue, ref )
					: EcoreUtil.create( eClass );
			for ( int i = 0; i < attrs.getLength( ); i++ )
			{
				String name = attrs.getQName( i );
				if ( name.startsWith( "_" ) ) //$NON-NLS-1$
				{
					continue;
				}
				if ( parser != null )
				{
					parser.setAttribute( obj, name, attrs.getValue( i ) );
					continue;
				}
				EStructuralFeature feature = eClass.getEStructuralFeature( name );
				if ( !( feature instanceof EAttribute ) )
				{
					throw new IllegalArgumentException( "Unknown attribute " + name ); //$NON-NLS-1$
				}
				obj.eSet( feature,
						EcoreUtil.createFromString( ( (EAttribute) feature ).getEAttributeType( ),
								attrs.getValue( i ) ) );
			}
			return obj;
		}
	}
}
