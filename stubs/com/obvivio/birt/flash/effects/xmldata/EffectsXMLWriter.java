/*
 * Stand-in for the effects XML writer of the maker's flash effects plug-in
 * (com.obvivio.birt.flash.effects.xmldata), which is not available here. Only what this project
 * calls.
 */
package com.obvivio.birt.flash.effects.xmldata;

import com.obvivio.birt.flash.charts.xmldata.XMLDataWriter;
import com.obvivio.birt.flash.effects.Effect;
import com.obvivio.birt.flash.effects.Font;
import com.obvivio.birt.flash.effects.script.IEffectScriptHandler;

import org.eclipse.birt.chart.exception.ChartException;
import org.eclipse.birt.chart.factory.RunTimeContext;
import org.eclipse.birt.chart.script.AbstractScriptHandler;
import org.eclipse.emf.common.util.EList;

/**
 * Writes a chart's effects into its data XML as styles: a definition per effect (a font style
 * where the effect's action has an enabled font) and an application of each effect to the chart
 * object it names. A script handler that takes effect events gets beforeDrawEffect and
 * afterDrawEffect around each definition, while its start tag still takes attributes.
 */
public class EffectsXMLWriter
{
	private final EList<Effect> effects;

	private final XMLDataWriter writer;

	private final RunTimeContext rtc;

	public EffectsXMLWriter( EList<Effect> effects, XMLDataWriter writer, RunTimeContext rtc )
	{
		this.effects = effects;
		this.writer = writer;
		this.rtc = rtc;
	}

	/**
	 * Writes nothing for a chart without effects.
	 */
	public void generateEffectsXML( ) throws ChartException
	{
		if ( effects == null || effects.isEmpty( ) )
		{
			return;
		}
		writer.openTag( "styles" ); //$NON-NLS-1$
		writer.openTag( "definition" ); //$NON-NLS-1$
		for ( Effect effect : effects )
		{
			writer.openTag( "style" ); //$NON-NLS-1$
			fire( "beforeDrawEffect", effect ); //$NON-NLS-1$
			writer.attribute( "name", effect.getName( ) ); //$NON-NLS-1$
			writer.attribute( "type", "font" ); //$NON-NLS-1$ //$NON-NLS-2$
			Font font = effect.getAction( ) == null ? null : effect.getAction( ).getFont( );
			if ( font != null && font.isEnabled( ) )
			{
				writer.attribute( "font", font.getFamily( ) ); //$NON-NLS-1$
				if ( font.isSetSize( ) )
				{
					writer.attribute( "size", font.getSize( ) ); //$NON-NLS-1$
				}
				writer.attribute( "color", font.getColor( ) ); //$NON-NLS-1$
				writer.attribute( "bgColor", font.getTextBoxBackgroundColor( ) ); //$NON-NLS-1$
				writer.attribute( "bold", font.isBold( ) ); //$NON-NLS-1$
				writer.attribute( "italic", font.isItalic( ) ); //$NON-NLS-1$
				writer.attribute( "underline", font.isUnderline( ) ); //$NON-NLS-1$
			}
			fire( "afterDrawEffect", effect ); //$NON-NLS-1$
			writer.closeTag( "style" ); //$NON-NLS-1$
		}
		writer.closeTag( "definition" ); //$NON-NLS-1$
		writer.openTag( "application" ); //$NON-NLS-1$
		for ( Effect effect : effects )
		{
			if ( effect.getApplyTo( ) != null )
			{
				writer.openTag( "apply" ); //$NON-NLS-1$
				writer.attribute( "toObject", effect.getApplyTo( ) ); //$NON-NLS-1$
				writer.attribute( "styles", effect.getName( ) ); //$NON-NLS-1$
				writer.closeTag( "apply" ); //$NON-NLS-1$
			}
		}
		writer.closeTag( "application" ); //$NON-NLS-1$
		writer.closeTag( "styles" ); //$NON-NLS-1$
	}

	private void fire( String event, Effect effect ) throws ChartException
	{
		if ( rtc.getScriptHandler( ) instanceof IEffectScriptHandler )
		{
			AbstractScriptHandler.callFunction( rtc.getScriptHandler( ),
					event,
					effect,
					rtc.getScriptContext( ) );
		}
	}
}
