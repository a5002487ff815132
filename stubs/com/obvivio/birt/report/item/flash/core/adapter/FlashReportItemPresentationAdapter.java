/*
 * Stand-in for the maker's flash core plug-in (com.obvivio.birt.report.item.flash.core), the
 * host connection of flash report items, which is not available here. Only what this project
 * calls; the viewer that answers data URLs is the stand-in command in stubs/viewer.
 */
package com.obvivio.birt.report.item.flash.core.adapter;

import com.obvivio.birt.report.item.flash.core.IFlashContentDescriptor;
import com.obvivio.birt.report.item.flash.core.IFlashEngineContext;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.eclipse.birt.core.exception.BirtException;
import org.eclipse.birt.report.engine.api.IReportDocument;
import org.eclipse.birt.report.engine.content.IReportContent;
import org.eclipse.birt.report.engine.content.impl.ReportContent;
import org.eclipse.birt.report.engine.extension.IBaseResultSet;
import org.eclipse.birt.report.engine.extension.ReportItemPresentationBase;
import org.eclipse.birt.report.model.api.BundleFactory;
import org.eclipse.birt.report.model.api.IBundleFactory;

/**
 * A presentation that asks the subclass for its content when BIRT hands it the result sets and
 * gives the content's data as the item's output.
 */
public abstract class FlashReportItemPresentationAdapter extends ReportItemPresentationBase
{
	/**
	 * The descriptor type of HTML text.
	 */
	public static final int TYPE_HTML = 1;

	static
	{
		// The maker's host installs a bundle factory; this runtime has none. Here a bundle's
		// resources are looked up on the class path.
		if ( BundleFactory.getBundleFactory( ) == null )
		{
			BundleFactory.setBundleFactory( new IBundleFactory( ) {

				public URL getBundleResource( String bundleName, String path )
				{
					return FlashReportItemPresentationAdapter.class.getClassLoader( )
							.getResource( path.startsWith( "/" ) ? path.substring( 1 ) : path ); //$NON-NLS-1$
				}
			} );
		}
	}

	private int outputType = OUTPUT_NONE;

	protected abstract IFlashContentDescriptor createContent( IFlashEngineContext flashContext )
			throws BirtException;

	@Override
	public Object onRowSets( final IBaseResultSet[] resultSets ) throws BirtException
	{
		IFlashContentDescriptor descriptor = createContent( new IFlashEngineContext( ) {

			public IBaseResultSet[] getResultSets( )
			{
				return resultSets;
			}

			public String createDataURL( String format, Map<String, Object> params,
					boolean isCube )
			{
				return FlashReportItemPresentationAdapter.this.createDataURL( format,
						params,
						isCube );
			}

			public String createContentURL( int type, String path, Object options )
			{
				String url = context.getResourceRenderURL( path );
				return url == null ? path : url;
			}
		} );
		if ( descriptor == null )
		{
			return null;
		}
		outputType = descriptor.getType( ) == TYPE_HTML ? OUTPUT_AS_HTML_TEXT : OUTPUT_NONE;
		return descriptor.getData( );
	}

	@Override
	public int getOutputType( )
	{
		return outputType;
	}

	/**
	 * The item's alternate text (its altText property).
	 */
	public String getFlashAltText( )
	{
		return modelHandle.getStringProperty( "altText" ); //$NON-NLS-1$
	}

	/**
	 * The viewer's extraction URL for this item: format, report document, instance id, cube flag
	 * and the given parameters. Null when the render does not come from a report document.
	 */
	private String createDataURL( String format, Map<String, Object> params, boolean isCube )
	{
		IReportContent report = content == null ? null : content.getReportContent( );
		if ( !( report instanceof ReportContent )
				|| ( (ReportContent) report ).getExecutionContext( ) == null )
		{
			return null;
		}
		IReportDocument document = ( (ReportContent) report ).getExecutionContext( )
				.getReportDocument( );
		if ( document == null )
		{
			return null;
		}
		StringBuilder url = new StringBuilder( "extract?__format=" ).append( encode( format ) ); //$NON-NLS-1$
		url.append( "&__document=" ).append( encode( document.getName( ) ) ); //$NON-NLS-1$
		url.append( "&__instanceid=" ) //$NON-NLS-1$
				.append( encode( content.getInstanceID( ).toUniqueString( ) ) );
		if ( isCube )
		{
			url.append( "&__cube=true" ); //$NON-NLS-1$
		}
		for ( Map.Entry<String, Object> param : params.entrySet( ) )
		{
			url.append( '&' ).append( encode( param.getKey( ) ) ).append( '=' ).append(
					encode( String.valueOf( param.getValue( ) ) ) );
		}
		return url.toString( );
	}

	private static String encode( String value )
	{
		try
		{
			return URLEncoder.encode( value, "UTF-8" ); //$NON-NLS-1$
		}
		catch ( UnsupportedEncodingException e )
		{
			throw new IllegalStateException( e );
		}
	}
}
