/*
 * Stand-in for the maker's flash core plug-in (com.obvivio.birt.report.item.flash.core), the
 * host connection of flash report items, which is not available here. Only what this project
 * calls.
 */
package com.obvivio.birt.report.item.flash.core.adapter;

import com.ibm.icu.util.ULocale;

import java.util.Locale;

import org.eclipse.birt.report.model.api.extension.IMessages;
import org.eclipse.birt.report.model.api.extension.ReportItemFactory;

/**
 * A report item factory whose messages come from the subclass's getMessage.
 */
public abstract class FlashReportItemFactoryAdapter extends ReportItemFactory
{
	public abstract String getMessage( String key, ULocale locale );

	public IMessages getMessages( )
	{
		return new IMessages( ) {

			public String getMessage( String key, Locale locale )
			{
				return getMessage( key, ULocale.forLocale( locale ) );
			}

			public String getMessage( String key, ULocale locale )
			{
				return FlashReportItemFactoryAdapter.this.getMessage( key, locale );
			}
		};
	}
}
