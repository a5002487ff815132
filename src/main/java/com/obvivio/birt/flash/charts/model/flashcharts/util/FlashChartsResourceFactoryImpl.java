package com.obvivio.birt.flash.charts.model.flashcharts.util;

import com.obvivio.birt.flash.charts.model.flashcharts.FlashChartsPackage;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceFactoryImpl;
import org.eclipse.emf.ecore.util.ExtendedMetaData;
import org.eclipse.emf.ecore.xmi.XMLResource;

/**
 * <!-- begin-user-doc --> The <b>Resource Factory</b> associated with the
 * package. <!-- end-user-doc -->
 * 
 * @see com.obvivio.birt.flash.charts.model.flashcharts.util.FlashChartsResourceImpl
 */
public class FlashChartsResourceFactoryImpl extends ResourceFactoryImpl {
	public static final String copyright = "Copyright (c) 2008 Example Corporation.\r\nAll rights reserved.\r\n";

	/**
	 * Creates an instance of the resource factory. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public FlashChartsResourceFactoryImpl() {
		super();
		ExtendedMetaData extendedMetaData = ExtendedMetaData.INSTANCE;
		extendedMetaData.putPackage("http://www.flashcharts.example/FlashCharts",
				FlashChartsPackage.eINSTANCE);
	}

	/**
	 * Creates an instance of the resource. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @generated
	 */
	public Resource createResource(URI uri) {
		XMLResource result = new FlashChartsResourceImpl(uri);
		result.getDefaultSaveOptions().put(XMLResource.OPTION_EXTENDED_META_DATA, Boolean.TRUE);
		result.getDefaultLoadOptions().put(XMLResource.OPTION_EXTENDED_META_DATA, Boolean.TRUE);
		
		//create the xmlns:xsi and xsi:schemaLocation
		result.getDefaultSaveOptions().put("SCHEMA_LOCATION", Boolean.TRUE);//$NON-NLS-1$

		result.getDefaultLoadOptions().put(XMLResource.OPTION_USE_ENCODED_ATTRIBUTE_STYLE, Boolean.TRUE);
		result.getDefaultSaveOptions().put(XMLResource.OPTION_USE_ENCODED_ATTRIBUTE_STYLE, Boolean.TRUE);
		result.getDefaultLoadOptions().put(XMLResource.OPTION_USE_LEXICAL_HANDLER, Boolean.TRUE);		
		return result;
	}

}
