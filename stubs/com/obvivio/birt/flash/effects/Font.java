/*
 * Stand-in for the effects model of the maker's flash effects plug-in
 * (com.obvivio.birt.flash.effects). Only what this project calls.
 */
package com.obvivio.birt.flash.effects;

import org.eclipse.emf.ecore.EObject;

/**
 * The font of an effect. Colors are six-digit hex strings without '#'. Size, bold, italic and
 * underline are unsettable, so an unset field can be filled from the report's style.
 */
public interface Font extends EObject
{
	boolean isEnabled( );

	String getFamily( );

	void setFamily( String value );

	int getSize( );

	void setSize( int value );

	boolean isSetSize( );

	String getColor( );

	void setColor( String value );

	String getTextBoxBackgroundColor( );

	void setTextBoxBackgroundColor( String value );

	boolean isBold( );

	void setBold( boolean value );

	boolean isSetBold( );

	boolean isItalic( );

	void setItalic( boolean value );

	boolean isSetItalic( );

	boolean isUnderline( );

	void setUnderline( boolean value );

	boolean isSetUnderline( );
}
