package com.obvivio.birt.flash.charts.nls;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Messages of the FlashCharts extension, read from messages.properties beside this class.
 */
public class Messages
{

	private static final String BUNDLE_NAME = "com.obvivio.birt.flash.charts.nls.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle( BUNDLE_NAME );

	private Messages( )
	{
	}

	/**
	 * A missing key gives the key between exclamation marks.
	 */
	public static String getString( String key )
	{
		try
		{
			return RESOURCE_BUNDLE.getString( key );
		}
		catch ( MissingResourceException e )
		{
			return '!' + key + '!';
		}
	}

	public static String getString( String key, Object arg )
	{
		return MessageFormat.format( getString( key ), new Object[]{
			arg
		} );
	}
}
