package com.obvivio.birt.flash.charts.xmldata;

import com.ibm.icu.util.ULocale;

import org.eclipse.birt.report.engine.api.TaskOption;

public class FlashChartRenderOption extends TaskOption
{
	
	protected static final String WIDTH	= "width";
	protected static final String HEIGHT = "height";
	protected static final String REFRESH = "refresh";
	
	protected static final String LOCALE = "locale";
	
	/**
	 * These two flags are plain fields, not entries in the option map, so they are not looked up
	 * by option name. Interactivity starts on and PDF mode starts off.
	 */
	private boolean isEnabledInteractivity = true;
	
	private boolean isInPDF = false;
	
	public FlashChartRenderOption( )
	{
	}
	
	/**
	 * Returns the option only when it is stored as a String. A missing option or one of another
	 * type gives an empty string, never null.
	 */
	public String getStringOption( String name )
	{
		Object value = options.get( name );
		if ( value instanceof String )
		{
			return (String) value;
		}
		return ""; //$NON-NLS-1$
	}

	/**
	 * get the width option.
	 * 
	 * @return the width.
	 */
	public int getWidth( )
	{
		return getIntOption( WIDTH, 0 );
	}

	/**
	 * set the width.
	 * 
	 * @param width
	 *            the width to set.
	 */
	public void setWidth( int width )
	{
		setOption( WIDTH, width );
	}

	/**
	 * get the height option.
	 * 
	 * @return the height.
	 */
	public int getHeight( )
	{
		return getIntOption( HEIGHT, 0 );
	}

	/**
	 * set the height.
	 * 
	 * @param height
	 *            the height to set.
	 */
	public void setHeight( int height )
	{
		setOption( HEIGHT, height );
	}

	/**
	 * get the refresh option.
	 * 
	 * @return the refresh.
	 */
	public boolean needRefresh( )
	{
		// When no refresh option has been set, refresh defaults to true.
		return getBooleanOption( REFRESH, true );
	}

	/**
	 * set the refresh.
	 * 
	 * @param bRefresh
	 *            the bRefresh to set.
	 */
	public void setNeedRefresh( boolean bRefresh )
	{
		setOption( REFRESH, bRefresh );
	}
	
	public ULocale getLocale( )
	{
		// When no locale is set this falls back to the default ULocale. Any other type stored
		// under this key makes the cast fail.
		Object locale = getOption( LOCALE );
		if ( locale == null )
		{
			return ULocale.getDefault();
		}
		return (ULocale) locale;
	}
	
	public void setLocale( ULocale locale )
	{
		setOption( LOCALE, locale );
	}
	
	public void enableInteractivity( boolean enabled )
	{
		this.isEnabledInteractivity = enabled;
	}
	
	public boolean isEnabledInteractivity( )
	{
		return isEnabledInteractivity;
	}
	
	public boolean isInPDF( )
	{
		return isInPDF;
	}
	
	public void setInPDF( boolean isInPDF )
	{
		this.isInPDF = isInPDF;
	}
}
