package com.obvivio.birt.flash.charts;

import com.ibm.icu.util.ULocale;

import java.io.File;
import java.net.URL;
import java.util.IdentityHashMap;
import java.util.Map;

import org.eclipse.birt.core.framework.Platform;
import org.eclipse.birt.report.engine.api.EngineConfig;
import org.eclipse.birt.report.engine.api.IReportEngine;
import org.eclipse.birt.report.engine.api.IReportEngineFactory;
import org.eclipse.birt.report.model.api.DesignConfig;
import org.eclipse.birt.report.model.api.DesignEngine;
import org.eclipse.birt.report.model.api.ReportDesignHandle;
import org.eclipse.birt.report.model.api.SessionHandle;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * The BIRT platform with the plug-in loaded from the class path, as the tests use it.
 */
public class Birt
{
	private static IReportEngine engine;

	public static synchronized IReportEngine engine( ) throws Exception
	{
		if ( engine == null )
		{
			EngineConfig config = new EngineConfig( );
			Platform.startup( config );
			IReportEngineFactory factory = (IReportEngineFactory) Platform.createFactoryObject( IReportEngineFactory.EXTENSION_REPORT_ENGINE_FACTORY );
			engine = factory.createReportEngine( config );
		}
		return engine;
	}

	public static SessionHandle session( ) throws Exception
	{
		engine( );
		return new DesignEngine( new DesignConfig( ) ).newSessionHandle( ULocale.ENGLISH );
	}

	/**
	 * Opens a design of the test resources, or a file.
	 */
	public static ReportDesignHandle open( String name ) throws Exception
	{
		URL url = Birt.class.getResource( "/" + name );
		String path = url != null ? new File( url.toURI( ) ).getPath( ) : name;
		return session( ).openDesign( path );
	}

	/**
	 * EMF's structural equality, matching objects by identity: BIRT's colors define equals by
	 * value, which confuses EcoreUtil.equals' object map when two colors are alike.
	 */
	public static boolean modelEquals( EObject a, EObject b )
	{
		return new EcoreUtil.EqualityHelper( ) {

			private static final long serialVersionUID = 1L;

			private final Map<Object, EObject> matches = new IdentityHashMap<Object, EObject>( );

			@Override
			public EObject get( Object key )
			{
				return matches.get( key );
			}

			@Override
			public EObject put( EObject key, EObject value )
			{
				return matches.put( key, value );
			}
		}.equals( a, b );
	}
}
