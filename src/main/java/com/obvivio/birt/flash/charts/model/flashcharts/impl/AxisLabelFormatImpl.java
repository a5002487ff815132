/*
 * Stores one set of axis-label format settings and reports each change to registered listeners.
 * Each boolean and int setting keeps its value in a field together with a flag that records
 * whether it was set explicitly. Setters and unsetters update both, then send a SET or UNSET
 * notification carrying the old value, the new value and whether the set-state changed. The
 * reflective eGet, eSet, eUnset and eIsSet methods map the package's feature IDs onto these typed
 * methods. copyInstance duplicates the values and flags through set() without sending
 * notifications.
 */
package com.obvivio.birt.flash.charts.model.flashcharts.impl;

import com.obvivio.birt.flash.charts.model.flashcharts.AxisLabelFormat;
import com.obvivio.birt.flash.charts.model.flashcharts.FlashChartsPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class AxisLabelFormatImpl extends EObjectImpl implements AxisLabelFormat
{
	public static final String copyright = "Copyright (c) 2008 Sample Vendor.\r\nAll rights reserved.\r\n"; //$NON-NLS-1$

	/**
	 * Model default for autoAbbreviation. Each value field starts at its default, so getters
	 * return defaults before any set call: true, false, true, 2, null, null.
	 */
	protected static final boolean AUTO_ABBREVIATION_EDEFAULT = true;

	protected boolean autoAbbreviation = AUTO_ABBREVIATION_EDEFAULT;

	/**
	 * True only after an explicit set, and false again after unset. It stays separate from the
	 * value because an explicit true and the default true hold the same value.
	 */
	protected boolean autoAbbreviationESet;

	protected static final boolean FORCE_TRAILING_ZEROS_EDEFAULT = false;

	protected boolean forceTrailingZeros = FORCE_TRAILING_ZEROS_EDEFAULT;

	protected boolean forceTrailingZerosESet;

	protected static final boolean FORMAT_NUMBERS_EDEFAULT = true;

	protected boolean formatNumbers = FORMAT_NUMBERS_EDEFAULT;

	protected boolean formatNumbersESet;

	protected static final int FRACTION_DIGITS_EDEFAULT = 2;

	protected int fractionDigits = FRACTION_DIGITS_EDEFAULT;

	protected boolean fractionDigitsESet;

	/**
	 * Prefix and suffix have no set flag; eIsSet treats any non-null string as set.
	 */
	protected static final String PREFIX_EDEFAULT = null;

	protected String prefix = PREFIX_EDEFAULT;

	protected static final String SUFFIX_EDEFAULT = null;

	protected String suffix = SUFFIX_EDEFAULT;

	/**
	 * Protected, so instances come from the package's factory or from copyInstance.
	 */
	protected AxisLabelFormatImpl()
	{
		super();
	}

	/**
	 * Links this object to its AxisLabelFormat metadata, which the reflective lookups rely on.
	 */
	@Override
	protected EClass eStaticClass()
	{
		return FlashChartsPackage.Literals.AXIS_LABEL_FORMAT;
	}

	public boolean isAutoAbbreviation()
	{
		return autoAbbreviation;
	}

	public void setAutoAbbreviation(boolean newAutoAbbreviation)
	{
		// The old value and old flag must be read before they are overwritten, because the
		// notification reports both.
		boolean oldAutoAbbreviation = autoAbbreviation;
		autoAbbreviation = newAutoAbbreviation;
		boolean oldAutoAbbreviationESet = autoAbbreviationESet;
		autoAbbreviationESet = true;
		// The notification object is built only when something is listening. The last argument is
		// true when this call moved the feature from unset to set.
		if(eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					FlashChartsPackage.AXIS_LABEL_FORMAT__AUTO_ABBREVIATION, oldAutoAbbreviation, autoAbbreviation,
					!oldAutoAbbreviationESet));
	}

	/**
	 * Resets to the default and clears the flag. The UNSET notification carries true as its last
	 * argument only if the feature had been set before this call.
	 */
	public void unsetAutoAbbreviation()
	{
		boolean oldAutoAbbreviation = autoAbbreviation;
		boolean oldAutoAbbreviationESet = autoAbbreviationESet;
		autoAbbreviation = AUTO_ABBREVIATION_EDEFAULT;
		autoAbbreviationESet = false;
		if(eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET,
					FlashChartsPackage.AXIS_LABEL_FORMAT__AUTO_ABBREVIATION, oldAutoAbbreviation,
					AUTO_ABBREVIATION_EDEFAULT, oldAutoAbbreviationESet));
	}

	/**
	 * Reports the flag, not the value: after setAutoAbbreviation(true) this returns true even
	 * though true is also the default.
	 */
	public boolean isSetAutoAbbreviation()
	{
		return autoAbbreviationESet;
	}

	public boolean isForceTrailingZeros()
	{
		return forceTrailingZeros;
	}

	public void setForceTrailingZeros(boolean newForceTrailingZeros)
	{
		boolean oldForceTrailingZeros = forceTrailingZeros;
		forceTrailingZeros = newForceTrailingZeros;
		boolean oldForceTrailingZerosESet = forceTrailingZerosESet;
		forceTrailingZerosESet = true;
		if(eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					FlashChartsPackage.AXIS_LABEL_FORMAT__FORCE_TRAILING_ZEROS, oldForceTrailingZeros,
					forceTrailingZeros, !oldForceTrailingZerosESet));
	}

	public void unsetForceTrailingZeros()
	{
		boolean oldForceTrailingZeros = forceTrailingZeros;
		boolean oldForceTrailingZerosESet = forceTrailingZerosESet;
		forceTrailingZeros = FORCE_TRAILING_ZEROS_EDEFAULT;
		forceTrailingZerosESet = false;
		if(eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET,
					FlashChartsPackage.AXIS_LABEL_FORMAT__FORCE_TRAILING_ZEROS, oldForceTrailingZeros,
					FORCE_TRAILING_ZEROS_EDEFAULT, oldForceTrailingZerosESet));
	}

	public boolean isSetForceTrailingZeros()
	{
		return forceTrailingZerosESet;
	}

	public boolean isFormatNumbers()
	{
		return formatNumbers;
	}

	public void setFormatNumbers(boolean newFormatNumbers)
	{
		boolean oldFormatNumbers = formatNumbers;
		formatNumbers = newFormatNumbers;
		boolean oldFormatNumbersESet = formatNumbersESet;
		formatNumbersESet = true;
		if(eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					FlashChartsPackage.AXIS_LABEL_FORMAT__FORMAT_NUMBERS, oldFormatNumbers, formatNumbers,
					!oldFormatNumbersESet));
	}

	public void unsetFormatNumbers()
	{
		boolean oldFormatNumbers = formatNumbers;
		boolean oldFormatNumbersESet = formatNumbersESet;
		formatNumbers = FORMAT_NUMBERS_EDEFAULT;
		formatNumbersESet = false;
		if(eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET,
					FlashChartsPackage.AXIS_LABEL_FORMAT__FORMAT_NUMBERS, oldFormatNumbers, FORMAT_NUMBERS_EDEFAULT,
					oldFormatNumbersESet));
	}

	public boolean isSetFormatNumbers()
	{
		return formatNumbersESet;
	}

	public int getFractionDigits()
	{
		return fractionDigits;
	}

	/**
	 * Any int is stored; no range is checked here.
	 */
	public void setFractionDigits(int newFractionDigits)
	{
		int oldFractionDigits = fractionDigits;
		fractionDigits = newFractionDigits;
		boolean oldFractionDigitsESet = fractionDigitsESet;
		fractionDigitsESet = true;
		if(eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					FlashChartsPackage.AXIS_LABEL_FORMAT__FRACTION_DIGITS, oldFractionDigits, fractionDigits,
					!oldFractionDigitsESet));
	}

	public void unsetFractionDigits()
	{
		int oldFractionDigits = fractionDigits;
		boolean oldFractionDigitsESet = fractionDigitsESet;
		fractionDigits = FRACTION_DIGITS_EDEFAULT;
		fractionDigitsESet = false;
		if(eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET,
					FlashChartsPackage.AXIS_LABEL_FORMAT__FRACTION_DIGITS, oldFractionDigits,
					FRACTION_DIGITS_EDEFAULT, oldFractionDigitsESet));
	}

	public boolean isSetFractionDigits()
	{
		return fractionDigitsESet;
	}

	public String getPrefix()
	{
		return prefix;
	}

	/**
	 * Never touches a flag and always sends a plain SET notification, even when clearing the
	 * prefix to null.
	 */
	public void setPrefix(String newPrefix)
	{
		String oldPrefix = prefix;
		prefix = newPrefix;
		if(eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, FlashChartsPackage.AXIS_LABEL_FORMAT__PREFIX,
					oldPrefix, prefix));
	}

	public String getSuffix()
	{
		return suffix;
	}

	public void setSuffix(String newSuffix)
	{
		String oldSuffix = suffix;
		suffix = newSuffix;
		if(eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, FlashChartsPackage.AXIS_LABEL_FORMAT__SUFFIX,
					oldSuffix, suffix));
	}

	/**
	 * Boxes booleans to Boolean.TRUE or Boolean.FALSE and the fraction digits to Integer; feature
	 * IDs not listed here go to the superclass.
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType)
	{
		switch(featureID)
		{
			case FlashChartsPackage.AXIS_LABEL_FORMAT__AUTO_ABBREVIATION:
				return isAutoAbbreviation() ? Boolean.TRUE : Boolean.FALSE;
			case FlashChartsPackage.AXIS_LABEL_FORMAT__FORCE_TRAILING_ZEROS:
				return isForceTrailingZeros() ? Boolean.TRUE : Boolean.FALSE;
			case FlashChartsPackage.AXIS_LABEL_FORMAT__FORMAT_NUMBERS:
				return isFormatNumbers() ? Boolean.TRUE : Boolean.FALSE;
			case FlashChartsPackage.AXIS_LABEL_FORMAT__FRACTION_DIGITS:
				return Integer.valueOf(getFractionDigits());
			case FlashChartsPackage.AXIS_LABEL_FORMAT__PREFIX:
				return getPrefix();
			case FlashChartsPackage.AXIS_LABEL_FORMAT__SUFFIX:
				return getSuffix();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * newValue must be a Boolean for the three flags and an Integer for fraction digits; null or
	 * another type fails on the cast or unboxing. Going through the typed setters keeps the set
	 * flags and notifications consistent.
	 */
	@Override
	public void eSet(int featureID, Object newValue)
	{
		switch(featureID)
		{
			case FlashChartsPackage.AXIS_LABEL_FORMAT__AUTO_ABBREVIATION:
				setAutoAbbreviation(((Boolean)newValue).booleanValue());
				return;
			case FlashChartsPackage.AXIS_LABEL_FORMAT__FORCE_TRAILING_ZEROS:
				setForceTrailingZeros(((Boolean)newValue).booleanValue());
				return;
			case FlashChartsPackage.AXIS_LABEL_FORMAT__FORMAT_NUMBERS:
				setFormatNumbers(((Boolean)newValue).booleanValue());
				return;
			case FlashChartsPackage.AXIS_LABEL_FORMAT__FRACTION_DIGITS:
				setFractionDigits(((Integer)newValue).intValue());
				return;
			case FlashChartsPackage.AXIS_LABEL_FORMAT__PREFIX:
				setPrefix((String)newValue);
				return;
			case FlashChartsPackage.AXIS_LABEL_FORMAT__SUFFIX:
				setSuffix((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID)
	{
		switch(featureID)
		{
			case FlashChartsPackage.AXIS_LABEL_FORMAT__AUTO_ABBREVIATION:
				unsetAutoAbbreviation();
				return;
			case FlashChartsPackage.AXIS_LABEL_FORMAT__FORCE_TRAILING_ZEROS:
				unsetForceTrailingZeros();
				return;
			case FlashChartsPackage.AXIS_LABEL_FORMAT__FORMAT_NUMBERS:
				unsetFormatNumbers();
				return;
			case FlashChartsPackage.AXIS_LABEL_FORMAT__FRACTION_DIGITS:
				unsetFractionDigits();
				return;
			// With no unset method for prefix and suffix, unsetting means setting null, which
			// sends SET rather than UNSET.
			case FlashChartsPackage.AXIS_LABEL_FORMAT__PREFIX:
				setPrefix(PREFIX_EDEFAULT);
				return;
			case FlashChartsPackage.AXIS_LABEL_FORMAT__SUFFIX:
				setSuffix(SUFFIX_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * The four flagged features answer from their flags, while prefix and suffix compare against
	 * their null defaults.
	 */
	@Override
	public boolean eIsSet(int featureID)
	{
		switch(featureID)
		{
			case FlashChartsPackage.AXIS_LABEL_FORMAT__AUTO_ABBREVIATION:
				return isSetAutoAbbreviation();
			case FlashChartsPackage.AXIS_LABEL_FORMAT__FORCE_TRAILING_ZEROS:
				return isSetForceTrailingZeros();
			case FlashChartsPackage.AXIS_LABEL_FORMAT__FORMAT_NUMBERS:
				return isSetFormatNumbers();
			case FlashChartsPackage.AXIS_LABEL_FORMAT__FRACTION_DIGITS:
				return isSetFractionDigits();
			case FlashChartsPackage.AXIS_LABEL_FORMAT__PREFIX:
				// PREFIX_EDEFAULT is null, so this reduces to prefix != null; the equals branch is
				// taken only for a non-null default.
				return PREFIX_EDEFAULT == null ? prefix != null : !PREFIX_EDEFAULT.equals(prefix);
			case FlashChartsPackage.AXIS_LABEL_FORMAT__SUFFIX:
				return SUFFIX_EDEFAULT == null ? suffix != null : !SUFFIX_EDEFAULT.equals(suffix);
		}
		return super.eIsSet(featureID);
	}

	/**
	 * Proxies print only the superclass text, because their feature values are not loaded.
	 */
	@Override
	public String toString()
	{
		if(eIsProxy())
			return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (autoAbbreviation: "); //$NON-NLS-1$
		// Unset features print as <unset> rather than their default value. For example, an
		// untouched object shows "fractionDigits: <unset>" and not 2.
		if(autoAbbreviationESet)
			result.append(autoAbbreviation);
		else
			result.append("<unset>"); //$NON-NLS-1$
		result.append(", forceTrailingZeros: "); //$NON-NLS-1$
		if(forceTrailingZerosESet)
			result.append(forceTrailingZeros);
		else
			result.append("<unset>"); //$NON-NLS-1$
		result.append(", formatNumbers: "); //$NON-NLS-1$
		if(formatNumbersESet)
			result.append(formatNumbers);
		else
			result.append("<unset>"); //$NON-NLS-1$
		result.append(", fractionDigits: "); //$NON-NLS-1$
		if(fractionDigitsESet)
			result.append(fractionDigits);
		else
			result.append("<unset>"); //$NON-NLS-1$
		// A null prefix or suffix is printed as the text "null" by StringBuffer.append.
		result.append(", prefix: "); //$NON-NLS-1$
		result.append(prefix);
		result.append(", suffix: "); //$NON-NLS-1$
		result.append(suffix);
		result.append(')');
		return result.toString();
	}

	/**
	 * Copies values and set flags straight into the fields, bypassing the setters, so no
	 * notifications are sent and the flags match the source. For example, a source whose
	 * fractionDigits is unset yields a copy that holds 2 and reports isSetFractionDigits false.
	 * Strings are shared, not duplicated.
	 */
	protected void set(AxisLabelFormat src)
	{
		this.autoAbbreviation = src.isAutoAbbreviation();
		this.autoAbbreviationESet = src.isSetAutoAbbreviation();
		this.forceTrailingZeros = src.isForceTrailingZeros();
		this.forceTrailingZerosESet = src.isSetForceTrailingZeros();
		this.formatNumbers = src.isFormatNumbers();
		this.formatNumbersESet = src.isSetFormatNumbers();
		this.fractionDigits = src.getFractionDigits();
		this.fractionDigitsESet = src.isSetFractionDigits();
		this.prefix = src.getPrefix();
		this.suffix = src.getSuffix();
	}

	/**
	 * Builds a fresh, listener-free instance and fills it through set(this), so the copy starts
	 * with the same values and set-state as this object.
	 */
	@Override
	public AxisLabelFormat copyInstance()
	{
		AxisLabelFormatImpl dest = new AxisLabelFormatImpl();
		dest.set(this);
		return dest;
	}
}
