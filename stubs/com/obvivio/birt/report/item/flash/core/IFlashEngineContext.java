/*
 * Stand-in for the maker's flash core plug-in (com.obvivio.birt.report.item.flash.core), the
 * host connection of flash report items, which is not available here. Only what this project
 * calls.
 */
package com.obvivio.birt.report.item.flash.core;

import java.util.Map;

import org.eclipse.birt.report.engine.extension.IBaseResultSet;

/**
 * What the engine gives a flash item's presentation while it renders.
 */
public interface IFlashEngineContext
{
	/**
	 * The result sets BIRT handed the item.
	 */
	IBaseResultSet[] getResultSets( );

	/**
	 * The URL from which the viewer serves the item's data in the given extraction format, or
	 * null when no report document is rendered.
	 */
	String createDataURL( String format, Map<String, Object> params, boolean isCube );

	/**
	 * The URL under which the output shows the content at the given path.
	 */
	String createContentURL( int type, String path, Object options );
}
