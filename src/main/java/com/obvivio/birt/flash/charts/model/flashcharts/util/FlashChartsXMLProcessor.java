/*
 * Configures an EMF XMLProcessor for the flash charts model. The constructor uses the global
 * package registry and forces the model package to initialize. getRegistrations then maps both the
 * xml extension and the wildcard extension to FlashChartsResourceFactoryImpl, so that factory
 * creates the resources this processor loads or saves.
 */
package com.obvivio.birt.flash.charts.model.flashcharts.util;

import com.obvivio.birt.flash.charts.model.flashcharts.FlashChartsPackage;

import java.util.Map;

import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.xmi.util.XMLProcessor;

public class FlashChartsXMLProcessor extends XMLProcessor {

    public final static String copyright = "Copyright (c) 2008 Example Vendor Inc.\r\nAll rights reserved.\r\n"; //$NON-NLS-1$

    /**
     * Public constructor to instantiate the helper.
     */
    public FlashChartsXMLProcessor( ) {
        super( EPackage.Registry.INSTANCE );
        // Touching eINSTANCE initializes and registers the model package before any document is
        // parsed.
        FlashChartsPackage.eINSTANCE.eClass( );
    }

    /**
     * Register for "*" and "xml" file extensions the FlashChartsResourceFactoryImpl
     * factory.
     */
    @Override
    protected Map<String, Resource.Factory> getRegistrations( ) {
        // The map is built once, lazily. The super call must run first because it creates the
        // registrations map that the two puts below write into.
        if ( registrations == null ) {
            super.getRegistrations( );
            registrations.put( XML_EXTENSION, new FlashChartsResourceFactoryImpl( ) );
            registrations.put( STAR_EXTENSION, new FlashChartsResourceFactoryImpl( ) );
        }
        return registrations;
    }
}
