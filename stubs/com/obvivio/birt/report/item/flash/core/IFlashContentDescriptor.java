/*
 * Stand-in for the maker's flash core plug-in (com.obvivio.birt.report.item.flash.core), the
 * host connection of flash report items, which is not available here. Only what this project
 * calls.
 */
package com.obvivio.birt.report.item.flash.core;

import org.eclipse.birt.core.exception.BirtException;

/**
 * What a flash item's presentation produces: its data (for type 1, HTML text; null for no
 * output) and its size.
 */
public interface IFlashContentDescriptor
{
	Object getData( ) throws BirtException;

	int getType( );

	float getWidth( );

	float getHeight( );

	String getUnit( );
}
