/*
 * Stand-in for the cube extraction hook of the maker's report engine
 * (com.obvivio.birt.report.engine.extension), which is not available here. Only what this
 * project calls; the viewer stand-in in stubs/viewer plays the engine's part.
 */
package com.obvivio.birt.report.engine.extension;

import com.obvivio.birt.report.engine.api.ICubeExtractionOption;
import com.obvivio.birt.report.engine.api.ICubeExtractionResultSet;

import org.eclipse.birt.core.exception.BirtException;
import org.eclipse.birt.report.engine.api.script.IReportContext;

/**
 * Writes an item's cube data: initialize, then output, then release.
 */
public interface ICubeExtractionExtension
{
	void initialize( IReportContext context, ICubeExtractionOption option ) throws BirtException;

	void output( ICubeExtractionResultSet results ) throws BirtException;

	void release( );
}
