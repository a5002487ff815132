/*
 * Builds flash chart models in memory the way a designer would, for tests to render or compare.
 * Each chart builder creates a BIRT chart whose category series reads row["Category"] and whose
 * value series reads row["Value"], wraps it in a FlashChart made by the flash charts factory, and
 * then sets options that only the flash chart has. The effect builder makes an effect, its action
 * and a font through EMF's reflective create, and sets most of their fields by feature name
 * through set.
 */
package com.obvivio.birt.flash.charts;

import com.obvivio.birt.flash.charts.model.flashcharts.AxisLabelFormat;
import com.obvivio.birt.flash.charts.model.flashcharts.FlashChart;
import com.obvivio.birt.flash.charts.model.flashcharts.FlashChartsFactory;
import com.obvivio.birt.flash.effects.Effect;
import com.obvivio.birt.flash.effects.EffectsPackage;
import com.obvivio.birt.flash.effects.Font;

import org.eclipse.birt.chart.model.ChartWithAxes;
import org.eclipse.birt.chart.model.ChartWithoutAxes;
import org.eclipse.birt.chart.model.attribute.ActionType;
import org.eclipse.birt.chart.model.attribute.TriggerCondition;
import org.eclipse.birt.chart.model.attribute.impl.TooltipValueImpl;
import org.eclipse.birt.chart.model.attribute.impl.URLValueImpl;
import org.eclipse.birt.chart.model.component.Axis;
import org.eclipse.birt.chart.model.component.Series;
import org.eclipse.birt.chart.model.component.impl.MarkerLineImpl;
import org.eclipse.birt.chart.model.component.impl.SeriesImpl;
import org.eclipse.birt.chart.model.data.SeriesDefinition;
import org.eclipse.birt.chart.model.data.impl.ActionImpl;
import org.eclipse.birt.chart.model.data.impl.NumberDataElementImpl;
import org.eclipse.birt.chart.model.data.impl.QueryImpl;
import org.eclipse.birt.chart.model.data.impl.SeriesDefinitionImpl;
import org.eclipse.birt.chart.model.data.impl.TriggerImpl;
import org.eclipse.birt.chart.model.impl.ChartWithAxesImpl;
import org.eclipse.birt.chart.model.impl.ChartWithoutAxesImpl;
import org.eclipse.birt.chart.model.type.impl.BarSeriesImpl;
import org.eclipse.birt.chart.model.type.impl.PieSeriesImpl;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Flash chart models as a designer builds them.
 */
public class Charts
{
	/**
	 * A column chart of row["Value"] by row["Category"] with flash options, an axis label format
	 * and an effect on the caption.
	 */
	public static FlashChart column( )
	{
		// The x axis is the first primary base axis of the new chart, and the y axis is found from
		// it, so both are in place before any series definition is added to them.
		ChartWithAxes cwa = ChartWithAxesImpl.create( );
		cwa.setType( "Column Chart" );
		cwa.setSubType( "Side-by-side" );
		cwa.getTitle( ).getLabel( ).getCaption( ).setValue( "Sales" );
		Axis xAxis = cwa.getPrimaryBaseAxes( )[0];
		xAxis.getTitle( ).getCaption( ).setValue( "Month" );
		xAxis.getTitle( ).setVisible( true );
		Axis yAxis = cwa.getPrimaryOrthogonalAxis( xAxis );
		yAxis.getTitle( ).getCaption( ).setValue( "Amount" );
		// create is given the y axis and its result is not kept, so the line at 50 reaches the
		// chart only through the axis it is created on.
		MarkerLineImpl.create( yAxis, NumberDataElementImpl.create( 50 ) );

		SeriesDefinition sdX = SeriesDefinitionImpl.create( );
		sdX.getSeriesPalette( ).shift( 0 );
		Series category = SeriesImpl.create( );
		category.getDataDefinition( ).add( QueryImpl.create( "row[\"Category\"]" ) );
		sdX.getSeries( ).add( category );
		xAxis.getSeriesDefinitions( ).add( sdX );

		// Each series definition sits on its own axis: the category definition on the x axis and
		// the value definition on the y axis.
		SeriesDefinition sdY = SeriesDefinitionImpl.create( );
		Series bars = BarSeriesImpl.create( );
		bars.setSeriesIdentifier( "Amount" );
		bars.getDataDefinition( ).add( QueryImpl.create( "row[\"Value\"]" ) );
		// The mouse-over trigger shows the value data as a tooltip.
		bars.getTriggers( ).add( TriggerImpl.create( TriggerCondition.ONMOUSEOVER_LITERAL,
				ActionImpl.create( ActionType.SHOW_TOOLTIP_LITERAL,
						TooltipValueImpl.create( 200, "valueData" ) ) ) );
		// The click trigger opens the quoted "detail.html" expression in a new window, with cat,
		// val and ser as the names of the category, value and series parameters.
		bars.getTriggers( ).add( TriggerImpl.create( TriggerCondition.ONCLICK_LITERAL,
				ActionImpl.create( ActionType.URL_REDIRECT_LITERAL,
						URLValueImpl.create( "\"detail.html\"", "_blank", "cat", "val", "ser" ) ) ) );
		sdY.getSeries( ).add( bars );
		yAxis.getSeriesDefinitions( ).add( sdY );

		// The BIRT chart becomes the model's chart, and the flash options go beside it: no
		// scrolling, round edges, a plot fill at 45 and no animation.
		FlashChart fcm = FlashChartsFactory.eINSTANCE.createFlashChart( );
		fcm.setChart( cwa );
		fcm.setScrollable( false );
		fcm.setUseRoundEdges( true );
		fcm.setPlotFillAngle( 45 );
		fcm.setUseAnimation( false );
		// Axis labels get one fraction digit and a "$" prefix.
		AxisLabelFormat format = FlashChartsFactory.eINSTANCE.createAxisLabelFormat( );
		format.setFractionDigits( 1 );
		format.setPrefix( "$" );
		fcm.setAxisLabelFormat( format );
		// The effect is applied to the caption.
		fcm.getEffects( ).add( effect( "CaptionFont", "CAPTION" ) );
		return fcm;
	}

	/**
	 * A pie chart of row["Value"] by row["Category"].
	 */
	public static FlashChart pie( )
	{
		// Unlike the column chart, this chart has no axes, so the category definition goes
		// straight on the chart and the value definition is nested inside the category definition.
		ChartWithoutAxes cwoa = ChartWithoutAxesImpl.create( );
		cwoa.setType( "Pie Chart" );
		cwoa.setSubType( "Standard" );
		SeriesDefinition sdX = SeriesDefinitionImpl.create( );
		sdX.getSeriesPalette( ).shift( 0 );
		Series category = SeriesImpl.create( );
		category.getDataDefinition( ).add( QueryImpl.create( "row[\"Category\"]" ) );
		sdX.getSeries( ).add( category );
		cwoa.getSeriesDefinitions( ).add( sdX );
		SeriesDefinition sdY = SeriesDefinitionImpl.create( );
		Series pie = PieSeriesImpl.create( );
		pie.getDataDefinition( ).add( QueryImpl.create( "row[\"Value\"]" ) );
		sdY.getSeries( ).add( pie );
		sdX.getSeriesDefinitions( ).add( sdY );

		FlashChart fcm = FlashChartsFactory.eINSTANCE.createFlashChart( );
		fcm.setChart( cwoa );
		// A pie radius of 80 and tooltips turned off are the only flash options set.
		fcm.setPieRadius( 80 );
		fcm.setShowTooltip( false );
		return fcm;
	}

	/**
	 * An effect with an enabled font of size 14, other font fields unset.
	 */
	public static Effect effect( String name, String applyTo )
	{
		// EcoreUtil.create makes an instance of the class from the effects package; the caller
		// then fills in name, applyTo and the action.
		Effect effect = (Effect) EcoreUtil.create( EffectsPackage.eINSTANCE.getEffect( ) );
		set( effect, "name", name );
		set( effect, "applyTo", applyTo );
		EObject action = EcoreUtil.create( EffectsPackage.eINSTANCE.getAction( ) );
		set( effect, "action", action );
		// Only enabled and size are set on the font, so its other fields keep their model
		// defaults.
		Font font = (Font) EcoreUtil.create( EffectsPackage.eINSTANCE.getFont( ) );
		set( font, "enabled", true );
		font.setSize( 14 );
		set( action, "font", font );
		return effect;
	}

	/**
	 * Looks the feature up by name on the object's own class and sets it reflectively, so the
	 * value must match the type of that feature.
	 */
	private static void set( EObject obj, String feature, Object value )
	{
		obj.eSet( obj.eClass( ).getEStructuralFeature( feature ), value );
	}
}
