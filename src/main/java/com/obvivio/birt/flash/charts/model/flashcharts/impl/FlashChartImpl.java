/*
 * Stores one flash chart model as an EMF object: a contained chart, a lazily built containment
 * list of effects, a contained axis label format, and option attributes that each pair a value
 * field with a default constant and a set flag. The typed setters change a field and send an EMF
 * notification only when eNotificationRequired reports that listeners exist. The reference setters
 * first move the child into or out of this container and then dispatch all gathered notices
 * together. eGet, eSet, eUnset and eIsSet route FlashChartsPackage feature IDs to those typed
 * members, so reflective EMF code such as XML loading and saving sees the same state. copyInstance
 * builds a fresh instance and fills it through set.
 */
package com.obvivio.birt.flash.charts.model.flashcharts.impl;

import com.obvivio.birt.flash.charts.model.flashcharts.AxisLabelFormat;
import com.obvivio.birt.flash.charts.model.flashcharts.FlashChart;
import com.obvivio.birt.flash.charts.model.flashcharts.FlashChartsPackage;
import com.obvivio.birt.flash.effects.Effect;

import java.util.Collection;

import org.eclipse.birt.chart.model.Chart;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * Holds the chart, its effects and axis label format, and the flash options. The nine option
 * attributes keep an ESet flag beside the value, so "unset" differs from "set to the default".
 */
public class FlashChartImpl extends EObjectImpl implements FlashChart
{
	public static final String copyright = "Copyright (c) 2008 Sample Vendor.\r\nAll rights reserved.\r\n"; //$NON-NLS-1$

	/**
	 * Null until a chart is stored; references keep no set flag, and eIsSet reports this feature
	 * set exactly when the field is non-null.
	 */
	protected Chart chart;

	/**
	 * Stays null until getEffects first runs; eIsSet checks for null before calling isEmpty, and
	 * eInverseRemove goes through getEffects so the list exists there.
	 */
	protected EList<Effect> effects;

	/**
	 * Null means no axis label format; like chart, eUnset clears it to null rather than restoring
	 * a default.
	 */
	protected AxisLabelFormat axisLabelFormat;

	/**
	 * With default 0, setDoughnutRadius(0) leaves the value unchanged yet turns doughnutRadiusESet
	 * true, so eIsSet returns true and toString prints 0 instead of <unset>.
	 */
	protected static final int DOUGHNUT_RADIUS_EDEFAULT = 0;

	protected int doughnutRadius = DOUGHNUT_RADIUS_EDEFAULT;

	/**
	 * Turned true by every setDoughnutRadius call and false only by unsetDoughnutRadius; set
	 * copies it straight from the source without calling the setter.
	 */
	protected boolean doughnutRadiusESet;

	/**
	 * Follows the same value, flag and default-constant pattern as doughnutRadius, as do all the
	 * attributes below.
	 */
	protected static final int PIE_RADIUS_EDEFAULT = 0;

	protected int pieRadius = PIE_RADIUS_EDEFAULT;

	protected boolean pieRadiusESet;

	protected static final int PLOT_FILL_ANGLE_EDEFAULT = 0;

	protected int plotFillAngle = PLOT_FILL_ANGLE_EDEFAULT;

	protected boolean plotFillAngleESet;

	/**
	 * False by default, so unsetScrollable switches scrolling off.
	 */
	protected static final boolean SCROLLABLE_EDEFAULT = false;

	protected boolean scrollable = SCROLLABLE_EDEFAULT;

	protected boolean scrollableESet;

	/**
	 * Defaults to true, so unsetShowTooltip turns tooltips back on, and a freshly built object
	 * returns true here while isSetShowTooltip is still false.
	 */
	protected static final boolean SHOW_TOOLTIP_EDEFAULT = true;

	protected boolean showTooltip = SHOW_TOOLTIP_EDEFAULT;

	protected boolean showTooltipESet;

	/**
	 * Also true by default, as are the two default-behaviour flags below; unsetting any of them
	 * leaves the value true.
	 */
	protected static final boolean USE_ANIMATION_EDEFAULT = true;

	protected boolean useAnimation = USE_ANIMATION_EDEFAULT;

	protected boolean useAnimationESet;

	protected static final boolean USE_DEFAULT_ANIMATION_EDEFAULT = true;

	protected boolean useDefaultAnimation = USE_DEFAULT_ANIMATION_EDEFAULT;

	protected boolean useDefaultAnimationESet;

	protected static final boolean USE_DEFAULT_INTERACTIVITY_EDEFAULT = true;

	protected boolean useDefaultInteractivity = USE_DEFAULT_INTERACTIVITY_EDEFAULT;

	protected boolean useDefaultInteractivityESet;

	/**
	 * False by default, like scrollable, so unsetting it switches round edges off.
	 */
	protected static final boolean USE_ROUND_EDGES_EDEFAULT = false;

	protected boolean useRoundEdges = USE_ROUND_EDGES_EDEFAULT;

	protected boolean useRoundEdgesESet;

	/**
	 * Protected: instances are made by FlashChartsFactoryImpl.createFlashChart in this package, by
	 * copyInstance, or by subclasses.
	 */
	protected FlashChartImpl()
	{
		super();
	}

	@Override
	protected EClass eStaticClass()
	{
		// Ties this object to the FLASH_CHART metaclass, against which the feature IDs in the
		// switches below are resolved.
		return FlashChartsPackage.Literals.FLASH_CHART;
	}

	public Chart getChart()
	{
		return chart;
	}

	/**
	 * Stores the reference without touching the chart's container link and only records the SET
	 * notice in the chain, so the caller decides when it is sent; the caller must dispatch the
	 * returned chain, which stays null when nothing was recorded.
	 */
	public NotificationChain basicSetChart(Chart newChart, NotificationChain msgs)
	{
		Chart oldChart = chart;
		chart = newChart;
		if(eNotificationRequired())
		{
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET,
					FlashChartsPackage.FLASH_CHART__CHART, oldChart, newChart);
			// A null chain is replaced by this notice, which then acts as the chain; otherwise the
			// notice is appended.
			if(msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * The old chart is released from this container and the new one is taken from its former
	 * container before it is stored.
	 */
	public void setChart(Chart newChart)
	{
		// Compared by identity, not equals: passing the chart already held skips the container
		// steps but, with listeners attached, still sends a SET notice whose old and new values
		// are the same object.
		if(newChart != chart)
		{
			NotificationChain msgs = null;
			// EOPPOSITE_FEATURE_BASE minus the feature ID is the form EMF uses for a containment
			// with no opposite reference on the child.
			if(chart != null)
				msgs = ((InternalEObject) chart).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - FlashChartsPackage.FLASH_CHART__CHART, null, msgs);
			if(newChart != null)
				msgs = ((InternalEObject) newChart).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - FlashChartsPackage.FLASH_CHART__CHART, null, msgs);
			// The field changes only after both container steps, and the notices from all three
			// steps share one chain.
			msgs = basicSetChart(newChart, msgs);
			// One dispatch, after the field already holds the new chart, so listeners never
			// observe the chart half moved.
			if(msgs != null)
				msgs.dispatch();
		}
		else if(eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, FlashChartsPackage.FLASH_CHART__CHART, newChart, newChart));
	}

	/**
	 * Built on first use as a containment list tagged with the effects feature ID, so adding an
	 * effect makes this object its container and notices carry that feature.
	 */
	public EList<Effect> getEffects()
	{
		if(effects == null)
		{
			effects = new EObjectContainmentEList<Effect>(Effect.class, this, FlashChartsPackage.FLASH_CHART__EFFECTS);
		}
		return effects;
	}

	public AxisLabelFormat getAxisLabelFormat()
	{
		return axisLabelFormat;
	}

	/**
	 * Same contract as basicSetChart, for the axis label format: record the notice and leave
	 * dispatch to the caller.
	 */
	public NotificationChain basicSetAxisLabelFormat(AxisLabelFormat newAxisLabelFormat, NotificationChain msgs)
	{
		AxisLabelFormat oldAxisLabelFormat = axisLabelFormat;
		axisLabelFormat = newAxisLabelFormat;
		if(eNotificationRequired())
		{
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET,
					FlashChartsPackage.FLASH_CHART__AXIS_LABEL_FORMAT, oldAxisLabelFormat, newAxisLabelFormat);
			if(msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Same steps as setChart: release the old format, take the new one, store it, then dispatch
	 * every notice at once; passing the object already held only sends a notice with equal old and
	 * new values.
	 */
	public void setAxisLabelFormat(AxisLabelFormat newAxisLabelFormat)
	{
		if(newAxisLabelFormat != axisLabelFormat)
		{
			NotificationChain msgs = null;
			if(axisLabelFormat != null)
				msgs = ((InternalEObject) axisLabelFormat).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - FlashChartsPackage.FLASH_CHART__AXIS_LABEL_FORMAT, null, msgs);
			if(newAxisLabelFormat != null)
				msgs = ((InternalEObject) newAxisLabelFormat).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - FlashChartsPackage.FLASH_CHART__AXIS_LABEL_FORMAT, null, msgs);
			msgs = basicSetAxisLabelFormat(newAxisLabelFormat, msgs);
			if(msgs != null)
				msgs.dispatch();
		}
		else if(eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, FlashChartsPackage.FLASH_CHART__AXIS_LABEL_FORMAT, newAxisLabelFormat, newAxisLabelFormat));
	}

	public int getDoughnutRadius()
	{
		return doughnutRadius;
	}

	/**
	 * Marks the attribute set and notifies with a flag telling whether it was unset before; a
	 * first call with 40 sends old 0, new 40 and true, and a second call with 40 sends old 40, new
	 * 40 and false.
	 */
	public void setDoughnutRadius(int newDoughnutRadius)
	{
		int oldDoughnutRadius = doughnutRadius;
		doughnutRadius = newDoughnutRadius;
		boolean oldDoughnutRadiusESet = doughnutRadiusESet;
		doughnutRadiusESet = true;
		if(eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, FlashChartsPackage.FLASH_CHART__DOUGHNUT_RADIUS, oldDoughnutRadius, doughnutRadius,
					!oldDoughnutRadiusESet));
	}

	/**
	 * Restores 0 and clears the flag; the UNSET notice carries the old value and whether it had
	 * been set, so calling this on an unset attribute still notifies, with old 0 and false.
	 */
	public void unsetDoughnutRadius()
	{
		int oldDoughnutRadius = doughnutRadius;
		boolean oldDoughnutRadiusESet = doughnutRadiusESet;
		doughnutRadius = DOUGHNUT_RADIUS_EDEFAULT;
		doughnutRadiusESet = false;
		if(eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, FlashChartsPackage.FLASH_CHART__DOUGHNUT_RADIUS, oldDoughnutRadius,
					DOUGHNUT_RADIUS_EDEFAULT, oldDoughnutRadiusESet));
	}

	/**
	 * Reads only the flag, since getDoughnutRadius returns 0 both when unset and when explicitly
	 * set to 0.
	 */
	public boolean isSetDoughnutRadius()
	{
		return doughnutRadiusESet;
	}

	public int getPieRadius()
	{
		return pieRadius;
	}

	public void setPieRadius(int newPieRadius)
	{
		int oldPieRadius = pieRadius;
		pieRadius = newPieRadius;
		boolean oldPieRadiusESet = pieRadiusESet;
		pieRadiusESet = true;
		if(eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, FlashChartsPackage.FLASH_CHART__PIE_RADIUS, oldPieRadius, pieRadius,
					!oldPieRadiusESet));
	}

	public void unsetPieRadius()
	{
		int oldPieRadius = pieRadius;
		boolean oldPieRadiusESet = pieRadiusESet;
		pieRadius = PIE_RADIUS_EDEFAULT;
		pieRadiusESet = false;
		if(eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, FlashChartsPackage.FLASH_CHART__PIE_RADIUS, oldPieRadius,
					PIE_RADIUS_EDEFAULT, oldPieRadiusESet));
	}

	public boolean isSetPieRadius()
	{
		return pieRadiusESet;
	}

	public int getPlotFillAngle()
	{
		return plotFillAngle;
	}

	/**
	 * Same set-and-flag pattern as setDoughnutRadius; no range check is made, so negative or large
	 * angles are stored as given.
	 */
	public void setPlotFillAngle(int newPlotFillAngle)
	{
		int oldPlotFillAngle = plotFillAngle;
		plotFillAngle = newPlotFillAngle;
		boolean oldPlotFillAngleESet = plotFillAngleESet;
		plotFillAngleESet = true;
		if(eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, FlashChartsPackage.FLASH_CHART__PLOT_FILL_ANGLE, oldPlotFillAngle, plotFillAngle,
					!oldPlotFillAngleESet));
	}

	public void unsetPlotFillAngle()
	{
		int oldPlotFillAngle = plotFillAngle;
		boolean oldPlotFillAngleESet = plotFillAngleESet;
		plotFillAngle = PLOT_FILL_ANGLE_EDEFAULT;
		plotFillAngleESet = false;
		if(eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, FlashChartsPackage.FLASH_CHART__PLOT_FILL_ANGLE, oldPlotFillAngle,
					PLOT_FILL_ANGLE_EDEFAULT, oldPlotFillAngleESet));
	}

	public boolean isSetPlotFillAngle()
	{
		return plotFillAngleESet;
	}

	public boolean isScrollable()
	{
		return scrollable;
	}

	public void setScrollable(boolean newScrollable)
	{
		boolean oldScrollable = scrollable;
		scrollable = newScrollable;
		boolean oldScrollableESet = scrollableESet;
		scrollableESet = true;
		if(eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, FlashChartsPackage.FLASH_CHART__SCROLLABLE, oldScrollable, scrollable,
					!oldScrollableESet));
	}

	public void unsetScrollable()
	{
		boolean oldScrollable = scrollable;
		boolean oldScrollableESet = scrollableESet;
		scrollable = SCROLLABLE_EDEFAULT;
		scrollableESet = false;
		if(eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, FlashChartsPackage.FLASH_CHART__SCROLLABLE, oldScrollable,
					SCROLLABLE_EDEFAULT, oldScrollableESet));
	}

	public boolean isSetScrollable()
	{
		return scrollableESet;
	}

	public boolean isShowTooltip()
	{
		return showTooltip;
	}

	public void setShowTooltip(boolean newShowTooltip)
	{
		boolean oldShowTooltip = showTooltip;
		showTooltip = newShowTooltip;
		boolean oldShowTooltipESet = showTooltipESet;
		showTooltipESet = true;
		if(eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, FlashChartsPackage.FLASH_CHART__SHOW_TOOLTIP, oldShowTooltip, showTooltip,
					!oldShowTooltipESet));
	}

	/**
	 * Resets to true, not false, and clears the flag, so the UNSET notice carries true as its new
	 * value.
	 */
	public void unsetShowTooltip()
	{
		boolean oldShowTooltip = showTooltip;
		boolean oldShowTooltipESet = showTooltipESet;
		showTooltip = SHOW_TOOLTIP_EDEFAULT;
		showTooltipESet = false;
		if(eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, FlashChartsPackage.FLASH_CHART__SHOW_TOOLTIP, oldShowTooltip,
					SHOW_TOOLTIP_EDEFAULT, oldShowTooltipESet));
	}

	public boolean isSetShowTooltip()
	{
		return showTooltipESet;
	}

	public boolean isUseAnimation()
	{
		return useAnimation;
	}

	public void setUseAnimation(boolean newUseAnimation)
	{
		boolean oldUseAnimation = useAnimation;
		useAnimation = newUseAnimation;
		boolean oldUseAnimationESet = useAnimationESet;
		useAnimationESet = true;
		if(eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, FlashChartsPackage.FLASH_CHART__USE_ANIMATION, oldUseAnimation, useAnimation,
					!oldUseAnimationESet));
	}

	/**
	 * Resets animation to on and clears the flag; the UNSET notice carries true as its new value.
	 */
	public void unsetUseAnimation()
	{
		boolean oldUseAnimation = useAnimation;
		boolean oldUseAnimationESet = useAnimationESet;
		useAnimation = USE_ANIMATION_EDEFAULT;
		useAnimationESet = false;
		if(eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, FlashChartsPackage.FLASH_CHART__USE_ANIMATION, oldUseAnimation,
					USE_ANIMATION_EDEFAULT, oldUseAnimationESet));
	}

	public boolean isSetUseAnimation()
	{
		return useAnimationESet;
	}

	public boolean isUseDefaultAnimation()
	{
		return useDefaultAnimation;
	}

	public void setUseDefaultAnimation(boolean newUseDefaultAnimation)
	{
		boolean oldUseDefaultAnimation = useDefaultAnimation;
		useDefaultAnimation = newUseDefaultAnimation;
		boolean oldUseDefaultAnimationESet = useDefaultAnimationESet;
		useDefaultAnimationESet = true;
		if(eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, FlashChartsPackage.FLASH_CHART__USE_DEFAULT_ANIMATION, oldUseDefaultAnimation, useDefaultAnimation,
					!oldUseDefaultAnimationESet));
	}

	public void unsetUseDefaultAnimation()
	{
		boolean oldUseDefaultAnimation = useDefaultAnimation;
		boolean oldUseDefaultAnimationESet = useDefaultAnimationESet;
		useDefaultAnimation = USE_DEFAULT_ANIMATION_EDEFAULT;
		useDefaultAnimationESet = false;
		if(eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, FlashChartsPackage.FLASH_CHART__USE_DEFAULT_ANIMATION, oldUseDefaultAnimation,
					USE_DEFAULT_ANIMATION_EDEFAULT, oldUseDefaultAnimationESet));
	}

	public boolean isSetUseDefaultAnimation()
	{
		return useDefaultAnimationESet;
	}

	public boolean isUseDefaultInteractivity()
	{
		return useDefaultInteractivity;
	}

	public void setUseDefaultInteractivity(boolean newUseDefaultInteractivity)
	{
		boolean oldUseDefaultInteractivity = useDefaultInteractivity;
		useDefaultInteractivity = newUseDefaultInteractivity;
		boolean oldUseDefaultInteractivityESet = useDefaultInteractivityESet;
		useDefaultInteractivityESet = true;
		if(eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, FlashChartsPackage.FLASH_CHART__USE_DEFAULT_INTERACTIVITY, oldUseDefaultInteractivity, useDefaultInteractivity,
					!oldUseDefaultInteractivityESet));
	}

	public void unsetUseDefaultInteractivity()
	{
		boolean oldUseDefaultInteractivity = useDefaultInteractivity;
		boolean oldUseDefaultInteractivityESet = useDefaultInteractivityESet;
		useDefaultInteractivity = USE_DEFAULT_INTERACTIVITY_EDEFAULT;
		useDefaultInteractivityESet = false;
		if(eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, FlashChartsPackage.FLASH_CHART__USE_DEFAULT_INTERACTIVITY, oldUseDefaultInteractivity,
					USE_DEFAULT_INTERACTIVITY_EDEFAULT, oldUseDefaultInteractivityESet));
	}

	public boolean isSetUseDefaultInteractivity()
	{
		return useDefaultInteractivityESet;
	}

	public boolean isUseRoundEdges()
	{
		return useRoundEdges;
	}

	public void setUseRoundEdges(boolean newUseRoundEdges)
	{
		boolean oldUseRoundEdges = useRoundEdges;
		useRoundEdges = newUseRoundEdges;
		boolean oldUseRoundEdgesESet = useRoundEdgesESet;
		useRoundEdgesESet = true;
		if(eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, FlashChartsPackage.FLASH_CHART__USE_ROUND_EDGES, oldUseRoundEdges, useRoundEdges,
					!oldUseRoundEdgesESet));
	}

	/**
	 * Resets round edges to off and clears the flag.
	 */
	public void unsetUseRoundEdges()
	{
		boolean oldUseRoundEdges = useRoundEdges;
		boolean oldUseRoundEdgesESet = useRoundEdgesESet;
		useRoundEdges = USE_ROUND_EDGES_EDEFAULT;
		useRoundEdgesESet = false;
		if(eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, FlashChartsPackage.FLASH_CHART__USE_ROUND_EDGES, oldUseRoundEdges,
					USE_ROUND_EDGES_EDEFAULT, oldUseRoundEdgesESet));
	}

	public boolean isSetUseRoundEdges()
	{
		return useRoundEdgesESet;
	}

	/**
	 * EMF calls this when a contained child leaves this object, for example when it is added to
	 * another container. The single references are cleared through their basic setters so no
	 * further inverse calls are made, and an effect is dropped from the list with basicRemove
	 * without calling back into the effect.
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs)
	{
		switch(featureID)
		{
			case FlashChartsPackage.FLASH_CHART__CHART:
				return basicSetChart(null, msgs);
			case FlashChartsPackage.FLASH_CHART__EFFECTS:
				return ((InternalEList<?>) getEffects()).basicRemove(otherEnd, msgs);
			case FlashChartsPackage.FLASH_CHART__AXIS_LABEL_FORMAT:
				return basicSetAxisLabelFormat(null, msgs);
		}
		// Feature IDs not handled here go to EObjectImpl's handling.
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * resolve and coreType are not consulted for any feature handled here; int values come back
	 * boxed as Integer and booleans as the shared Boolean constants.
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType)
	{
		switch(featureID)
		{
			case FlashChartsPackage.FLASH_CHART__CHART:
				return getChart();
			case FlashChartsPackage.FLASH_CHART__EFFECTS:
				return getEffects();
			case FlashChartsPackage.FLASH_CHART__AXIS_LABEL_FORMAT:
				return getAxisLabelFormat();
			case FlashChartsPackage.FLASH_CHART__DOUGHNUT_RADIUS:
				return Integer.valueOf(getDoughnutRadius());
			case FlashChartsPackage.FLASH_CHART__PIE_RADIUS:
				return Integer.valueOf(getPieRadius());
			case FlashChartsPackage.FLASH_CHART__PLOT_FILL_ANGLE:
				return Integer.valueOf(getPlotFillAngle());
			case FlashChartsPackage.FLASH_CHART__SCROLLABLE:
				return isScrollable() ? Boolean.TRUE : Boolean.FALSE;
			case FlashChartsPackage.FLASH_CHART__SHOW_TOOLTIP:
				return isShowTooltip() ? Boolean.TRUE : Boolean.FALSE;
			case FlashChartsPackage.FLASH_CHART__USE_ANIMATION:
				return isUseAnimation() ? Boolean.TRUE : Boolean.FALSE;
			case FlashChartsPackage.FLASH_CHART__USE_DEFAULT_ANIMATION:
				return isUseDefaultAnimation() ? Boolean.TRUE : Boolean.FALSE;
			case FlashChartsPackage.FLASH_CHART__USE_DEFAULT_INTERACTIVITY:
				return isUseDefaultInteractivity() ? Boolean.TRUE : Boolean.FALSE;
			case FlashChartsPackage.FLASH_CHART__USE_ROUND_EDGES:
				return isUseRoundEdges() ? Boolean.TRUE : Boolean.FALSE;
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * Reflective write used by generic EMF code. The value must match the feature: a Chart, an
	 * AxisLabelFormat, a Collection of Effect, an Integer or a Boolean. Any other type makes the
	 * cast throw ClassCastException, and a null Integer or Boolean throws NullPointerException.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue)
	{
		switch(featureID)
		{
			case FlashChartsPackage.FLASH_CHART__CHART:
				setChart((Chart) newValue);
				return;
			case FlashChartsPackage.FLASH_CHART__EFFECTS:
				// The effects list is replaced, not merged: every current effect is removed before
				// the new ones are added.
				getEffects().clear();
				getEffects().addAll((Collection<? extends Effect>) newValue);
				return;
			case FlashChartsPackage.FLASH_CHART__AXIS_LABEL_FORMAT:
				setAxisLabelFormat((AxisLabelFormat) newValue);
				return;
			case FlashChartsPackage.FLASH_CHART__DOUGHNUT_RADIUS:
				setDoughnutRadius(((Integer)newValue).intValue());
				return;
			case FlashChartsPackage.FLASH_CHART__PIE_RADIUS:
				setPieRadius(((Integer)newValue).intValue());
				return;
			case FlashChartsPackage.FLASH_CHART__PLOT_FILL_ANGLE:
				setPlotFillAngle(((Integer)newValue).intValue());
				return;
			case FlashChartsPackage.FLASH_CHART__SCROLLABLE:
				setScrollable(((Boolean)newValue).booleanValue());
				return;
			case FlashChartsPackage.FLASH_CHART__SHOW_TOOLTIP:
				setShowTooltip(((Boolean)newValue).booleanValue());
				return;
			case FlashChartsPackage.FLASH_CHART__USE_ANIMATION:
				setUseAnimation(((Boolean)newValue).booleanValue());
				return;
			case FlashChartsPackage.FLASH_CHART__USE_DEFAULT_ANIMATION:
				setUseDefaultAnimation(((Boolean)newValue).booleanValue());
				return;
			case FlashChartsPackage.FLASH_CHART__USE_DEFAULT_INTERACTIVITY:
				setUseDefaultInteractivity(((Boolean)newValue).booleanValue());
				return;
			case FlashChartsPackage.FLASH_CHART__USE_ROUND_EDGES:
				setUseRoundEdges(((Boolean)newValue).booleanValue());
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * References are set to null and the effects list emptied, while each attribute goes through
	 * its unset method, which restores the default and clears the flag.
	 */
	@Override
	public void eUnset(int featureID)
	{
		switch(featureID)
		{
			case FlashChartsPackage.FLASH_CHART__CHART:
				setChart((Chart) null);
				return;
			case FlashChartsPackage.FLASH_CHART__EFFECTS:
				getEffects().clear();
				return;
			case FlashChartsPackage.FLASH_CHART__AXIS_LABEL_FORMAT:
				setAxisLabelFormat((AxisLabelFormat) null);
				return;
			case FlashChartsPackage.FLASH_CHART__DOUGHNUT_RADIUS:
				unsetDoughnutRadius();
				return;
			case FlashChartsPackage.FLASH_CHART__PIE_RADIUS:
				unsetPieRadius();
				return;
			case FlashChartsPackage.FLASH_CHART__PLOT_FILL_ANGLE:
				unsetPlotFillAngle();
				return;
			case FlashChartsPackage.FLASH_CHART__SCROLLABLE:
				unsetScrollable();
				return;
			case FlashChartsPackage.FLASH_CHART__SHOW_TOOLTIP:
				unsetShowTooltip();
				return;
			case FlashChartsPackage.FLASH_CHART__USE_ANIMATION:
				unsetUseAnimation();
				return;
			case FlashChartsPackage.FLASH_CHART__USE_DEFAULT_ANIMATION:
				unsetUseDefaultAnimation();
				return;
			case FlashChartsPackage.FLASH_CHART__USE_DEFAULT_INTERACTIVITY:
				unsetUseDefaultInteractivity();
				return;
			case FlashChartsPackage.FLASH_CHART__USE_ROUND_EDGES:
				unsetUseRoundEdges();
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * References count as set when non-null, and effects only when the list exists and has an
	 * element, so merely calling getEffects does not make the feature set; attributes report their
	 * flags.
	 */
	@Override
	public boolean eIsSet(int featureID)
	{
		switch(featureID)
		{
			case FlashChartsPackage.FLASH_CHART__CHART:
				return chart != null;
			case FlashChartsPackage.FLASH_CHART__EFFECTS:
				return effects != null && !effects.isEmpty();
			case FlashChartsPackage.FLASH_CHART__AXIS_LABEL_FORMAT:
				return axisLabelFormat != null;
			case FlashChartsPackage.FLASH_CHART__DOUGHNUT_RADIUS:
				return isSetDoughnutRadius();
			case FlashChartsPackage.FLASH_CHART__PIE_RADIUS:
				return isSetPieRadius();
			case FlashChartsPackage.FLASH_CHART__PLOT_FILL_ANGLE:
				return isSetPlotFillAngle();
			case FlashChartsPackage.FLASH_CHART__SCROLLABLE:
				return isSetScrollable();
			case FlashChartsPackage.FLASH_CHART__SHOW_TOOLTIP:
				return isSetShowTooltip();
			case FlashChartsPackage.FLASH_CHART__USE_ANIMATION:
				return isSetUseAnimation();
			case FlashChartsPackage.FLASH_CHART__USE_DEFAULT_ANIMATION:
				return isSetUseDefaultAnimation();
			case FlashChartsPackage.FLASH_CHART__USE_DEFAULT_INTERACTIVITY:
				return isSetUseDefaultInteractivity();
			case FlashChartsPackage.FLASH_CHART__USE_ROUND_EDGES:
				return isSetUseRoundEdges();
		}
		return super.eIsSet(featureID);
	}

	/**
	 * A proxy prints only the superclass text. Otherwise each attribute is listed in order with
	 * its value, or <unset> when its flag is false; after only setPieRadius(50), the text reads
	 * doughnutRadius: <unset>, pieRadius: 50, and <unset> for every other attribute.
	 */
	@Override
	public String toString()
	{
		if(eIsProxy())
			return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (");
		result.append("doughnutRadius: "); //$NON-NLS-1$
		if(doughnutRadiusESet)
			result.append(doughnutRadius);
		else
			result.append("<unset>"); //$NON-NLS-1$
		result.append(", pieRadius: "); //$NON-NLS-1$
		if(pieRadiusESet)
			result.append(pieRadius);
		else
			result.append("<unset>"); //$NON-NLS-1$
		result.append(", plotFillAngle: "); //$NON-NLS-1$
		if(plotFillAngleESet)
			result.append(plotFillAngle);
		else
			result.append("<unset>"); //$NON-NLS-1$
		result.append(", scrollable: "); //$NON-NLS-1$
		if(scrollableESet)
			result.append(scrollable);
		else
			result.append("<unset>"); //$NON-NLS-1$
		result.append(", showTooltip: "); //$NON-NLS-1$
		if(showTooltipESet)
			result.append(showTooltip);
		else
			result.append("<unset>"); //$NON-NLS-1$
		result.append(", useAnimation: "); //$NON-NLS-1$
		if(useAnimationESet)
			result.append(useAnimation);
		else
			result.append("<unset>"); //$NON-NLS-1$
		result.append(", useDefaultAnimation: "); //$NON-NLS-1$
		if(useDefaultAnimationESet)
			result.append(useDefaultAnimation);
		else
			result.append("<unset>"); //$NON-NLS-1$
		result.append(", useDefaultInteractivity: "); //$NON-NLS-1$
		if(useDefaultInteractivityESet)
			result.append(useDefaultInteractivity);
		else
			result.append("<unset>"); //$NON-NLS-1$
		result.append(", useRoundEdges: "); //$NON-NLS-1$
		if(useRoundEdgesESet)
			result.append(useRoundEdges);
		else
			result.append("<unset>"); //$NON-NLS-1$
		result.append(')');
		return result.toString();
	}

	/**
	 * Copies the option values with their set flags, and deep copies of the chart, the effects
	 * and the axis label format, which this object then contains.
	 */
	protected void set(FlashChart src)
	{
		// The chart is copied with its own copyInstance and stored through setChart, so this
		// object becomes the copy's container and listeners are notified.
		if(src.getChart() != null)
			setChart(src.getChart().copyInstance());
		// Each effect is deep copied with EcoreUtil.copy and appended; effects already in this
		// list stay, which makes no difference in copyInstance, where the list starts empty.
		for(Effect effect : src.getEffects())
			getEffects().add(EcoreUtil.copy(effect));
		if(src.getAxisLabelFormat() != null)
			setAxisLabelFormat(src.getAxisLabelFormat().copyInstance());
		// Attributes are written to the fields directly, skipping the setters, so no notices are
		// sent and each set flag is copied as it is; an unset source attribute stays unset in the
		// copy.
		this.doughnutRadius = src.getDoughnutRadius();
		this.doughnutRadiusESet = src.isSetDoughnutRadius();
		this.pieRadius = src.getPieRadius();
		this.pieRadiusESet = src.isSetPieRadius();
		this.plotFillAngle = src.getPlotFillAngle();
		this.plotFillAngleESet = src.isSetPlotFillAngle();
		this.scrollable = src.isScrollable();
		this.scrollableESet = src.isSetScrollable();
		this.showTooltip = src.isShowTooltip();
		this.showTooltipESet = src.isSetShowTooltip();
		this.useAnimation = src.isUseAnimation();
		this.useAnimationESet = src.isSetUseAnimation();
		this.useDefaultAnimation = src.isUseDefaultAnimation();
		this.useDefaultAnimationESet = src.isSetUseDefaultAnimation();
		this.useDefaultInteractivity = src.isUseDefaultInteractivity();
		this.useDefaultInteractivityESet = src.isSetUseDefaultInteractivity();
		this.useRoundEdges = src.isUseRoundEdges();
		this.useRoundEdgesESet = src.isSetUseRoundEdges();
	}

	/**
	 * The new object has no container and no adapters, and shares no chart, effect or format
	 * object with this one.
	 */
	@Override
	public FlashChart copyInstance()
	{
		FlashChartImpl dest = new FlashChartImpl();
		dest.set(this);
		return dest;
	}
}
