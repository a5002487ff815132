/*
 * Stand-in for the cube extraction API of the maker's report engine
 * (com.obvivio.birt.report.engine.api), which is not available here. Only what this project
 * calls.
 */
package com.obvivio.birt.report.engine.api;

import java.io.OutputStream;

import org.eclipse.birt.report.engine.api.IHTMLActionHandler;

/**
 * What a cube extraction writes to and with: named options ("UserParameters", the viewer's
 * request parameters), the output stream and the action handler.
 */
public interface ICubeExtractionOption
{
	Object getOption( String name );

	OutputStream getOutputStream( );

	IHTMLActionHandler getActionHandler( );
}
