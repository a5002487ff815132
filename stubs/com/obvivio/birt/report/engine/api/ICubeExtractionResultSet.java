/*
 * Stand-in for the cube extraction API of the maker's report engine
 * (com.obvivio.birt.report.engine.api), which is not available here. Only what this project
 * calls.
 */
package com.obvivio.birt.report.engine.api;

import org.eclipse.birt.core.exception.BirtException;
import org.eclipse.birt.data.engine.olap.api.ICubeCursor;
import org.eclipse.birt.data.engine.olap.api.query.IBaseCubeQueryDefinition;

/**
 * The result of an item's cube query, handed to a cube extraction.
 */
public interface ICubeExtractionResultSet
{
	ICubeCursor getCubeCursor( ) throws BirtException;

	/**
	 * The query that gave these results.
	 */
	IBaseCubeQueryDefinition getCubeQuery( );
}
