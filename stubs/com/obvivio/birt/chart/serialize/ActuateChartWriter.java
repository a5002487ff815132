/*
 * Stand-in for the chart serialization of the maker's chart plug-in
 * (com.obvivio.birt.chart.serialize), which is not available here. Only what this project calls.
 */
package com.obvivio.birt.chart.serialize;

import java.io.IOException;
import java.util.List;

import org.eclipse.birt.chart.model.Chart;
import org.eclipse.birt.chart.model.ModelPackage;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Writes EMF objects, a BIRT chart model among them, as entities: each set attribute as an XML
 * attribute, each value of a many-valued attribute as a child entity holding it in "_body", and
 * each contained object as a child entity named after its reference. "_type" names an object's
 * class (namespace prefix and class name) where it is not the reference's type.
 * ActuateChartParser reads it back.
 */
public class ActuateChartWriter
{
	public static final String TYPE = "_type"; //$NON-NLS-1$

	public static final String BODY = "_body"; //$NON-NLS-1$

	private final SimpleXmlWriter xmlWriter;

	public ActuateChartWriter( SimpleXmlWriter xmlWriter )
	{
		this.xmlWriter = xmlWriter;
	}

	/**
	 * bWriteType names the chart's concrete type in any case; otherwise it is named where it is
	 * not Chart. A null chart writes nothing.
	 */
	public void writeChart( String name, Chart cm, boolean bWriteType ) throws IOException
	{
		writeObject( name, cm, bWriteType ? null : ModelPackage.Literals.CHART );
	}

	/**
	 * Writes obj as the entity name; refType is the type its reader expects. A null object
	 * writes nothing.
	 */
	public void writeObject( String name, EObject obj, EClass refType ) throws IOException
	{
		if ( obj == null )
		{
			return;
		}
		xmlWriter.startEntity( name, false );
		EClass eClass = obj.eClass( );
		if ( eClass != refType )
		{
			xmlWriter.writeAttribute( TYPE, typeName( eClass ) );
		}
		for ( EAttribute attr : eClass.getEAllAttributes( ) )
		{
			if ( !attr.isMany( ) && isWritten( obj, attr ) && obj.eGet( attr ) != null )
			{
				xmlWriter.writeAttribute( attr.getName( ),
						EcoreUtil.convertToString( attr.getEAttributeType( ), obj.eGet( attr ) ) );
			}
		}
		for ( EAttribute attr : eClass.getEAllAttributes( ) )
		{
			if ( attr.isMany( ) && isWritten( obj, attr ) )
			{
				for ( Object value : (List<?>) obj.eGet( attr ) )
				{
					xmlWriter.startEntity( attr.getName( ), false );
					xmlWriter.writeAttribute( BODY,
							EcoreUtil.convertToString( attr.getEAttributeType( ), value ) );
					xmlWriter.endEntity( false );
				}
			}
		}
		for ( EReference ref : eClass.getEAllContainments( ) )
		{
			if ( !isWritten( obj, ref ) )
			{
				continue;
			}
			if ( ref.isMany( ) )
			{
				for ( Object child : (List<?>) obj.eGet( ref ) )
				{
					writeObject( ref.getName( ), (EObject) child, ref.getEReferenceType( ) );
				}
			}
			else
			{
				writeObject( ref.getName( ), (EObject) obj.eGet( ref ), ref.getEReferenceType( ) );
			}
		}
		xmlWriter.endEntity( false );
	}

	private static boolean isWritten( EObject obj, EStructuralFeature feature )
	{
		return !feature.isTransient( ) && !feature.isDerived( ) && obj.eIsSet( feature );
	}

	static String typeName( EClass eClass )
	{
		return eClass.getEPackage( ).getNsPrefix( ) + ':' + eClass.getName( );
	}
}
