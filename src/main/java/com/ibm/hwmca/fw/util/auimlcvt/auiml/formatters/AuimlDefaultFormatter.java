/*
 * Converts between raw values and display strings for one field and checks input, with all
 * behaviour driven by a Properties map of attributes such as type, required, bounds and increment.
 * setProperties must be called first: it stores the map, creates an optional formatter from the
 * class named by FORMAT-BINDING, and builds the validator list for the declared type. setAttribute
 * later edits one attribute and patches the existing validators in place rather than rebuilding
 * them. format prefers the bound formatter and otherwise converts by type. parse pre-converts
 * integral input, snaps spinner values to the increment grid, runs the validators, applies the
 * formatter and finally converts to the Java type matching the declared type.
 */
package com.ibm.hwmca.fw.util.auimlcvt.auiml.formatters;

import com.ibm.hwmca.fw.servlet.pmod.datamodel.PmDataFormatter;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.PmDataFormatterWithProperties;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.ValidationException;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.DateValidator;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.IntegralValidator;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.RealValidator;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.RequiredValidator;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.StringValidator;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.TimeValidator;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.Validator;
import com.ibm.hwmca.fw.servlet.pmod.util.DateFormatter;
import com.ibm.hwmca.fw.servlet.pmod.util.NoStandardFormatterException;
import com.ibm.hwmca.fw.servlet.pmod.util.ObjectFormatter;
import com.ibm.hwmca.fw.servlet.pmod.util.TimeFormatter;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.DataFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * A data formatter that is configured from a set of properties
 * and validates values according to their type.
 */

public class AuimlDefaultFormatter implements PmDataFormatterWithProperties
{
	/**
	 * Masks passed to Trace to tag messages: the F mask marks flow steps and most error reports,
	 * and the T mask marks method entry and exit and the format and parse paths.
	 */
	private static final String TRACE_MASKD = "XCVTADFD"; //debug trace mask
	private static final String TRACE_MASKF = "XCVTADFF"; //flow trace mask
	private static final String TRACE_MASKT = "XCVTADFT"; //drill-down trace mask

	/**
	 * Attribute map shared by every method; it is the caller's Properties object, kept by
	 * reference, so setAttribute writes go into that same object.
	 */
	private java.util.Properties attributes;

	/**
	 * Optional delegate; stays null unless FORMAT-BINDING names a loadable class or setFormatter
	 * is called, and format and parse fall back to type-based conversion while it is null.
	 */
	private PmDataFormatter formatter;

	/**
	 * Rebuilt on each setProperties call; setupValidators adds at most one type validator followed
	 * by at most one RequiredValidator, and setAttribute may later remove or append the
	 * RequiredValidator.
	 */
	private List validatorList;


	/**
	 * Entry point that must run before setAttribute, getAttribute or format, because it creates
	 * attributes and validatorList, which those methods read without a null check.
	 */
	public void setProperties(java.util.Properties p)
	{
		// A null map is replaced by an empty one, so the type is treated as unknown, no validators
		// are built and format uses the default string conversion.
		if(p == null)
			p = new java.util.Properties();

		attributes = p;
		// Formatter setup runs before validator setup, but both only read attributes, so it is the
		// assignment above that has to come first.
		setupFormatter();
		setupValidators();
	}


	public PmDataFormatter getFormatter()
	{
		return formatter;
	}


	/**
	 * A formatter set here survives a later setProperties unless the new map names a
	 * FORMAT-BINDING class that can be instantiated.
	 */
	public void setFormatter(PmDataFormatter f)
	{
		formatter = f;
	}


	/**
	 * Stores the value and then pushes it into matching validators already in validatorList;
	 * changing "type" here adds or swaps no type validator, since that happens only in
	 * setupValidators.
	 */
	public void setAttribute(String attrName, String value)
	{
		if(attrName == null)
			return;

		Trace.trace(TRACE_MASKF, "setAttribute(" + attrName + ", " + value + ")");

		attributes.put(attrName, value);

		// Each validator is matched by its class and only reacts to its own attribute names, for
		// example maxLength for StringValidator and earliest or latest for TimeValidator and
		// DateValidator.
		for(Iterator i = validatorList.iterator(); i.hasNext(); )//update any existing validators
		{
			Object o = i.next();
			if(o instanceof StringValidator)
			{
				if(attrName.equals("maxLength"))
				{
					try
					{
						int max = Integer.parseInt(value);
						((StringValidator)o).setMaxLength(max);
						Trace.trace(TRACE_MASKF, "Updated \'maxLength\' value of StringValidator");
					}
					catch(Exception e)
					{
						// For string length limits, an unparsable value such as "abc" resets the
						// limit to -1 instead of keeping the old one.
						Trace.trace(TRACE_MASKF, "Exception setting max length on string validator (" + value + "):" + e.getMessage());
						((StringValidator)o).setMaxLength(-1);
					}
				}
				else if(attrName.equals("minLength"))
				{
					try
					{
						int min = Integer.parseInt(value);
						((StringValidator)o).setMinLength(min);
						Trace.trace(TRACE_MASKF, "Updated \'minLength\' value of StringValidator");
					}
					catch(Exception e)
					{
						Trace.trace(TRACE_MASKF, "Exception setting min length on string validator (" + value + "):" + e.getMessage());
						((StringValidator)o).setMinLength(-1);
					}
				}
			}
			else if(o instanceof IntegralValidator)
			{
				// For IntegralValidator bounds, unlike string lengths, a parse failure is only
				// traced and the previous bound stays in place.
				if(attrName.equals("maxValue"))
				{
					try
					{
						int max = Integer.parseInt(value);
						((IntegralValidator)o).setMaxValue(max);
						Trace.trace(TRACE_MASKF, "Updated \'max\' value of IntegralValidator");
					}
					catch(Exception e)
					{
						Trace.trace(TRACE_MASKF, "Exception setting max value on integral validator (" + value + "):" + e.getMessage());
					}
				}
				else if(attrName.equals("minValue"))
				{
					try
					{
						int min = Integer.parseInt(value);
						((IntegralValidator)o).setMinValue(min);
						Trace.trace(TRACE_MASKF, "Updated \'min\' value of IntegralValidator");
					}
					catch(Exception e)
					{
						Trace.trace(TRACE_MASKF, "Exception setting min value on integral validator (" + value + "):" + e.getMessage());
					}
				}
			}
			else if(o instanceof RealValidator)
			{
				if(attrName.equals("maxValue"))
				{
					try
					{
						double max = Double.parseDouble(value);
						((RealValidator)o).setMaxValue(max);
						Trace.trace(TRACE_MASKF, "Updated \'max\' value of RealValidator");
					}
					catch(Exception e)
					{
						Trace.trace(TRACE_MASKF, "Exception setting max value on real validator (" + value + "):" + e.getMessage());
					}
				}
				else if(attrName.equals("minValue"))
				{
					try
					{
						double min = Double.parseDouble(value);
						((RealValidator)o).setMinValue(min);
						Trace.trace(TRACE_MASKF, "Updated \'min\' value of RealValidator");
					}
					catch(Exception e)
					{
						Trace.trace(TRACE_MASKF, "Exception setting min value on real validator (" + value + "):" + e.getMessage());
					}
				}
			}
			else if(o instanceof TimeValidator)
			{
				if(attrName.equals("earliest"))
				{
					try
					{
						// The string is turned into a Calendar through TimeFormatter, with the
						// Calendar Class object loaded once and cached in the static field on
						// first use.
						Calendar earlyCalendar = (Calendar)TimeFormatter.convert(value, calendarClass == null ? calendarClass = loadClass("java.util.Calendar") : calendarClass);
						((TimeValidator)o).setEarliest(earlyCalendar);
						Trace.trace(TRACE_MASKF, "Updated \'earliest\' value of TimeValidator");
					}
					catch(Exception e)
					{
						Trace.trace(TRACE_MASKF, "Exception setting earliest value on time validator (" + value + "):" + e.getMessage());
					}
				}
				else if(attrName.equals("latest"))
				{
					try
					{
						Calendar earlyCalendar = (Calendar)TimeFormatter.convert(value, calendarClass == null ? calendarClass = loadClass("java.util.Calendar") : calendarClass);
						((TimeValidator)o).setLatest(earlyCalendar);
						Trace.trace(TRACE_MASKF, "Updated \'latest\' value of TimeValidator");
					}
					catch(Exception e)
					{
						Trace.trace(TRACE_MASKF, "Exception setting earliest value on time validator (" + value + "):" + e.getMessage());
					}
				}
			}
			else if(o instanceof DateValidator)
			{
				if(attrName.equals("earliest"))
				{
					try
					{
						// DateValidator bounds are java.util.Date values produced by
						// DateFormatter, while TimeValidator bounds are Calendar values.
						Date earlyCalendar = (Date)DateFormatter.convert(value, dateClass == null ? dateClass = loadClass("java.util.Date") : dateClass);
						((DateValidator)o).setEarliest(earlyCalendar);
						Trace.trace(TRACE_MASKF, "Updated \'earliest\' value of DateValidator");
					}
					catch(Exception e)
					{
						Trace.trace(TRACE_MASKF, "Exception setting earliest value on date validator (" + value + "):" + e.getMessage());
					}
				}
				else if(attrName.equals("latest"))
				{
					try
					{
						Date earlyCalendar = (Date)DateFormatter.convert(value, dateClass == null ? dateClass = loadClass("java.util.Date") : dateClass);
						((DateValidator)o).setLatest(earlyCalendar);
						Trace.trace(TRACE_MASKF, "Updated \'latest\' value of DateValidator");
					}
					catch(Exception e)
					{
						Trace.trace(TRACE_MASKF, "Exception setting latest value on date validator (" + value + "):" + e.getMessage());
					}
				}
			}
			else if(o instanceof RequiredValidator)
			{
				// The match ignores case, so "false" or "False" also removes it; removing through
				// the iterator keeps the loop running while the list changes.
				if(attrName.equals("required") && value.equalsIgnoreCase("FALSE"))//remove RequiredValidator in this case
				{
					Trace.trace(TRACE_MASKF, "removed RequiredValidator");
					i.remove();
				}
			}
		}

		// Appends a RequiredValidator only when none is present, so repeated calls with "TRUE"
		// leave exactly one; the case-insensitive test differs from setupValidators, which accepts
		// only the exact "TRUE".
		if(attrName.equals("required") && value.equalsIgnoreCase("TRUE"))//add the RequiredValidator in this case
		{
			boolean found = false;

			for(Iterator i = validatorList.iterator(); i.hasNext(); )
			{
				if(i.next() instanceof RequiredValidator)
				{
					found = true;
					break;
				}
			}

			if(!found)
			{
				Trace.trace(TRACE_MASKF, "added RequiredValidator");
				validatorList.add(new RequiredValidator());
			}
		}
	}


	/**
	 * Never returns null: a missing key or a non-String value both give an empty string.
	 */
	public String getAttribute(String attrName)
	{
		Trace.trace(TRACE_MASKT, "-> getAttribute(" + attrName + ")");

		Object o = attributes.get(attrName);

		if(o != null && o instanceof String)
		{
			Trace.trace(TRACE_MASKT, "<- getAttribute() returns: " + o);
			return (String)o;
		}

		Trace.trace(TRACE_MASKT, "<- getAttribute() returns empty string");
		return "";
	}


	/**
	 * Matches the type exactly, so "real" or "Integral" in lower or mixed case return false.
	 */
	public boolean isNumberProperty()
	{
		String type = getAttribute("type");

		if(type.equals("REAL") || type.equals("INTEGRAL"))
			return true;

		return false;
	}


	/**
	 * Creates the formatter through the no-argument constructor of the named class; if the name is
	 * missing or empty, or loading, construction or the cast fails, the current formatter field is
	 * left as it was.
	 */
	private void setupFormatter()
	{
		Trace.trace(TRACE_MASKF, "-> setupFormatter()");

		String formatBinding = (String)attributes.get("FORMAT-BINDING");
		if(formatBinding != null && !formatBinding.equals(""))
		{
			try
			{
				// A single instance is created here and reused by every later format and parse
				// call.
				formatter = (PmDataFormatter)Class.forName(formatBinding).newInstance();//only create one instance and save it.
				Trace.trace(TRACE_MASKF, "Set up formatter");
			}
			catch(Exception e)
			{
				Trace.trace(TRACE_MASKF, "Exception setting up formatter (" + formatBinding + "): " + e.getMessage());
			}
		}

		Trace.trace(TRACE_MASKF, "<- setupFormatter()");
	}


	/**
	 * Type names are compared exactly; a missing or unknown type adds no type validator, and only
	 * the RequiredValidator may be added.
	 */
	private void setupValidators()
	{
		Trace.trace(TRACE_MASKT, "-> setupValidators()");

		// A fresh list replaces the old one, so validators patched earlier through setAttribute
		// are discarded.
		validatorList = new ArrayList();//save this structure for quick lookup

		//string validator
		String type = (String)attributes.get("type");
		if(type == null)
			type = "";

		// In every type branch, a bound that is empty or fails to parse is skipped with a trace,
		// leaving that validator's own default for it.
		if(type.equals("STRING"))
		{
			StringValidator stringValidator = new StringValidator();

			String maxLength = (String)attributes.get("maxLength");
			if(maxLength != null && !maxLength.equals(""))
			{
				try
				{
					int max = Integer.parseInt(maxLength);
					stringValidator.setMaxLength(max);
				}
				catch(Exception e)
				{
					Trace.trace(TRACE_MASKF, "Exception setting max length on string validator (" + maxLength + "):" + e.getMessage());
				}
			}

			String minLength = (String)attributes.get("minLength");
			if(minLength != null && !minLength.equals(""))
			{
				try
				{
					int min = Integer.parseInt(minLength);
					stringValidator.setMinLength(min);
				}
				catch(Exception e)
				{
					Trace.trace(TRACE_MASKF, "Exception setting min length on string validator (" + minLength + "):" + e.getMessage());
				}
			}

			validatorList.add(stringValidator);

			Trace.trace(TRACE_MASKF, "added string validator");
		}
		//integral validator
		else if(type.equals("INTEGRAL"))
		{
			IntegralValidator integralValidator = new IntegralValidator();

			String maxValue = (String)attributes.get("maxValue");
			if(maxValue != null && !maxValue.equals(""))
			{
				try
				{
					int max = Integer.parseInt(maxValue);
					integralValidator.setMaxValue(max);
				}
				catch(Exception e)
				{
					Trace.trace(TRACE_MASKF, "Exception setting max value on integral validator (" + maxValue + "):" + e.getMessage());
				}
			}

			String minValue = (String)attributes.get("minValue");
			if(minValue != null && !minValue.equals(""))
			{
				try
				{
					int min = Integer.parseInt(minValue);
					integralValidator.setMinValue(min);
				}
				catch(Exception e)
				{
					Trace.trace(TRACE_MASKF, "Exception setting min value on integral validator (" + minValue + "):" + e.getMessage());
				}
			}

			validatorList.add(integralValidator);

			Trace.trace(TRACE_MASKF, "added integral validator");
		}
		//real validator
		else if(type.equals("REAL"))
		{
			RealValidator realValidator = new RealValidator();

			String maxValue = (String)attributes.get("maxValue");
			if(maxValue != null && !maxValue.equals(""))
			{
				try
				{
					double max = Double.parseDouble(maxValue);
					realValidator.setMaxValue(max);
				}
				catch(Exception e)
				{
					Trace.trace(TRACE_MASKF, "Exception setting max value on real validator (" + maxValue + "):" + e.getMessage());
				}
			}

			String minValue = (String)attributes.get("minValue");
			if(minValue != null && !minValue.equals(""))
			{
				try
				{
					double min = Double.parseDouble(minValue);
					realValidator.setMinValue(min);
				}
				catch(Exception e)
				{
					Trace.trace(TRACE_MASKF, "Exception setting min value on real validator (" + minValue + "):" + e.getMessage());
				}
			}

			validatorList.add(realValidator);

			Trace.trace(TRACE_MASKF, "added real validator");
		}
		//Time validator
		else if(type.equals("TIME"))
		{
			TimeValidator timeValidator = new TimeValidator();

			String earliest = (String)attributes.get("earliest");
			if(earliest != null && !earliest.equals(""))
			{
				try
				{
					Calendar earlyCalendar = (Calendar)TimeFormatter.convert(earliest, calendarClass == null ? calendarClass = loadClass("java.util.Calendar") : calendarClass);
					timeValidator.setEarliest(earlyCalendar);
				}
				catch(Exception e)
				{
					Trace.trace(TRACE_MASKF, "Exception setting earliest value on time validator (" + earliest + "):" + e.getMessage());
				}
			}

			String latest = (String)attributes.get("latest");
			if(latest != null && !latest.equals(""))
			{
				try
				{
					Calendar lateCalendar = (Calendar)TimeFormatter.convert(latest, calendarClass == null ? calendarClass = loadClass("java.util.Calendar") : calendarClass);
					timeValidator.setLatest(lateCalendar);
				}
				catch(Exception e)
				{
					Trace.trace(TRACE_MASKF, "Exception setting latest value on time validator (" + latest + "):" + e.getMessage());
				}
			}

			validatorList.add(timeValidator);

			Trace.trace(TRACE_MASKF, "added time validator");
		}
		//Date validator
		else if(type.equals("DATE"))
		{
			DateValidator dateValidator = new DateValidator();

			String earliest = (String)attributes.get("earliest");
			if(earliest != null && !earliest.equals(""))
			{
				try
				{
					Date earlyCalendar = (Date)DateFormatter.convert(earliest, dateClass == null ? dateClass = loadClass("java.util.Date") : dateClass);
					dateValidator.setEarliest(earlyCalendar);
				}
				catch(Exception e)
				{
					Trace.trace(TRACE_MASKF, "Exception setting earliest value on date validator (" + earliest + "):" + e.getMessage());
				}
			}

			String latest = (String)attributes.get("latest");
			if(latest != null && !latest.equals(""))
			{
				try
				{
					Date lateCalendar = (Date)DateFormatter.convert(latest, dateClass == null ? dateClass = loadClass("java.util.Date") : dateClass);
					dateValidator.setLatest(lateCalendar);
				}
				catch(Exception e)
				{
					Trace.trace(TRACE_MASKF, "Exception setting latest value on date validator (" + latest + "):" + e.getMessage());
				}
			}

			validatorList.add(dateValidator);

			Trace.trace(TRACE_MASKF, "added date validator");
		}

		//Required validator
		String required = (String)attributes.get("required");
		if(required == null)
			required = "";

		if(required.equals("TRUE"))
		{
			RequiredValidator requiredValidator = new RequiredValidator();
			validatorList.add(requiredValidator);

			Trace.trace(TRACE_MASKF, "added required validator");
		}

		Trace.trace(TRACE_MASKT, "<- setupValidators()");
	}


	/**
	 * Returns the bound formatter's result unchanged when one exists; otherwise it converts by
	 * type and returns an empty string when no standard conversion applies.
	 */
	public String format(Object rawObject)
	{
		//1st try the formatter
		Trace.trace(TRACE_MASKT, "<> format()");
		if(formatter != null)
		{
			Trace.trace(TRACE_MASKT, "calling into specified formatter");

			return formatter.format(rawObject);
		}
		else
		{
			try
			{
				String type = (String)attributes.get("type");
				if(type == null)
					type = "";

				if(type.equals("DATE"))
				{
					Trace.trace(TRACE_MASKT, "calling into date formatter");
					return (String)DateFormatter.convert(rawObject, stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass);
				}
				else if(type.equals("TIME"))
				{
					Trace.trace(TRACE_MASKT, "calling into time formatter");
					return (String)TimeFormatter.convert(rawObject, stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass);
				}
				else if(type.equals("INTEGRAL"))//try and convert to an int first to resolve things like '712790557' to 712790557 rather than 7.12790557E8
				{
					// Going through Double and then Integer keeps large integral values in plain
					// digits; for example the string "712790557" becomes 7.12790557E8 as a Double,
					// then 712790557 as an Integer, then "712790557" as text.
					Trace.trace(TRACE_MASKT, "calling into double formatter then integral formatter");
					Object tmp = ObjectFormatter.convert(rawObject, doubleClass == null ? doubleClass = loadClass("java.lang.Double") : doubleClass);
					Object tmp2 = ObjectFormatter.convert(tmp, integerClass == null ? integerClass = loadClass("java.lang.Integer") : integerClass);

					return (String)ObjectFormatter.convert(tmp2, stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass);
				}

				Trace.trace(TRACE_MASKT, "calling into default formatter");
				return (String)ObjectFormatter.convert(rawObject, stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass);
			}
			catch(NoStandardFormatterException nsfe)
			{
				// Only NoStandardFormatterException is caught here; any other runtime failure from
				// the converters propagates to the caller.
				Trace.trace(TRACE_MASKF, "Exception in format(" + rawObject + "): " + nsfe.getMessage());
				return "";
			}
		}
	}


	/**
	 * Runs five stages in order: integral pre-conversion, spinner snapping, validation, formatter
	 * parsing, then conversion to the declared type; only validation and formatter failures raise
	 * ValidationException.
	 */
	public Object parse(Object source) throws ValidationException
	{
		Trace.trace(TRACE_MASKT, "<> parse()");

		String type = (String)attributes.get("type");

		if(type == null)
			type = "";

		//first try and parse object into proper type.
		try
		{
			// The pre-conversion is best-effort: if the value cannot become a Double or Integer,
			// the exception is swallowed and the original source goes on unchanged.
			if(type.equals("INTEGRAL"))//try and convert to an int first to resolve things like '712790557' to 712790557 rather than 7.12790557E8
			{
				Double d = (Double)ObjectFormatter.convert(source, doubleClass == null ? doubleClass = loadClass("java.lang.Double") : doubleClass);
				source = (Integer)ObjectFormatter.convert(d, integerClass == null ? integerClass = loadClass("java.lang.Integer") : integerClass);
			}
		}
		catch(NoStandardFormatterException nsfe)
		{
		}


		// Snapping happens before validation, so bounds are checked against the adjusted value
		// rather than the value the user typed.
		source = checkSpinners(source);

		//check spinners off of an integral or float type

		if(validatorList != null)
		{
			// Validators run in list order and the first failure that is not swallowed stops the
			// loop.
			for(Iterator i = validatorList.iterator(); i.hasNext(); )
			{
				Validator v = (Validator)i.next();
				try
				{
					v.validate(source);
				}
				catch(ValidationException ve)
				{
					// If required is exactly "TRUE", any validator failure is rethrown; if it is
					// not, only a failure on an empty String is ignored, and every other failure
					// still propagates.
					Object o = attributes.get("required");
					if(o != null && o.equals("TRUE"))
						throw ve;//validation exception still gets thrown when required = "TRUE"

					if(source instanceof String)
					{
						if(source == null || ((String)source).equals(""))//empty input is accepted when not required
						{
							Trace.trace(TRACE_MASKF, "swallowing exception: " + ve.getMessage());
						}
						else
							throw ve;
					}
					else
					{
						throw ve;
					}
				}
			}
		}

		Trace.trace(TRACE_MASKF, "passed validators in parse()");

		// With no formatter, the validated source goes on to the final type conversion as-is.
		Object parsedVal = source;
		if(formatter != null)
		{
			Trace.trace(TRACE_MASKT, "calling in to formatter.parse()");
			try
			{
				// A String source given to a formatter that is also a DataFormatter uses the
				// String overload of parse; every other combination uses the Object overload of
				// PmDataFormatter.
				if(source instanceof String && formatter instanceof DataFormatter)
				{
					Trace.trace(TRACE_MASKF, "formatter(String) returns: " + ((DataFormatter)formatter).parse((String)source));
					parsedVal = ((DataFormatter)formatter).parse((String)source);
				}
				else
				{
					Trace.trace(TRACE_MASKF, "formatter(Object) returns: " + formatter.parse(source));
					parsedVal = formatter.parse(source);
				}
			}
			catch(Exception e)
			{
				Trace.trace(TRACE_MASKF, "error in formatter.parse(): " + e.getMessage());
				// Any formatter failure is rewrapped as a ValidationException that carries only
				// its localized message, so the original exception type is lost to the caller.
				throw new ValidationException(e.getLocalizedMessage());
			}
		}
		else
		{
			Trace.trace(TRACE_MASKF, "no formatter specified.");
		}

		Trace.trace(TRACE_MASKF, "Converting parsed val to proper type");

		//convert Object to appropriate type if no exception occurred while trying to come up with 'parsedVal'
		try
		{
			// STRING, INTEGRAL and REAL go through ObjectFormatter, while both DATE and TIME end
			// up as Calendar objects through their own formatters.
			if(type.equals("STRING"))
			{
				return ObjectFormatter.convert(parsedVal, stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass);
			}
			else if(type.equals("INTEGRAL"))
			{
				return ObjectFormatter.convert(parsedVal, integerClass == null ? integerClass = loadClass("java.lang.Integer") : integerClass);
			}
			else if(type.equals("REAL"))
			{
				return ObjectFormatter.convert(parsedVal, doubleClass == null ? doubleClass = loadClass("java.lang.Double") : doubleClass);
			}
			else if(type.equals("DATE"))
			{
				return DateFormatter.convert(parsedVal, calendarClass == null ? calendarClass = loadClass("java.util.Calendar") : calendarClass);
			}
			else if(type.equals("TIME"))
			{
				return TimeFormatter.convert(parsedVal, calendarClass == null ? calendarClass = loadClass("java.util.Calendar") : calendarClass);
			}
			//else just return the parsed val
			else
			{
				return parsedVal;
			}
		}
		catch(Exception e)
		{
			// When the final conversion fails, the unconverted value is returned instead, with an
			// empty string turned into null; for example an INTEGRAL field given "" yields null.
			return parsedVal == null ? null : "".equals(parsedVal) ? null : parsedVal;//convert "" values to null for consistency
		}
	}


	/**
	 * Snaps numeric input to the nearest multiple of increment when both increment and minValue
	 * are set, returning the adjusted value as a String; otherwise, or on any conversion failure,
	 * the source comes back untouched.
	 */
	private Object checkSpinners(Object source) throws ValidationException
	{
		String type = (String)attributes.get("type");
		if(type == null)
			type = "";

		String increment = (String)attributes.get("increment");
		if(increment == null)
			increment = "";

		String min = (String)attributes.get("minValue");
		if(min == null)
			min = "";

		try
		{
			// minValue only enables the adjustment; the grid is built from multiples of increment
			// alone, not counted from minValue.
			if(!increment.equals("") && !min.equals(""))//may have 'changed' value
			{
				Double incr = (Double)ObjectFormatter.convert(increment, doubleClass == null ? doubleClass = loadClass("java.lang.Double") : doubleClass);
				double incrVal = incr.doubleValue();

				if(type.equals("INTEGRAL"))
				{
					Integer tmp = (Integer)ObjectFormatter.convert(source, integerClass == null ? integerClass = loadClass("java.lang.Integer") : integerClass);
					int tmpVal = tmp.intValue();

					// Subtracting one increment does not change the remainder modulo the
					// increment, so the nearest grid point is the same with or without this step.
					double offsetVal = tmpVal - incrVal;//don't offset by minValue.

					double remainder = offsetVal % incrVal;
					// Java's % keeps the sign of the dividend, so a negative remainder is shifted
					// into the range from zero up to increment; for example with increment 5 and
					// source -3, offset -8 gives -3, which becomes 2.
					if(remainder < 0)
						remainder += incrVal;
					if(remainder != 0)//value is off the increment step
					{
						// Rounds to the nearer grid point, with exact halves going up; with
						// increment 5, source 12 gives remainder 2 and becomes 10, source 13 gives
						// remainder 3 and becomes 15, and source -3 becomes -5.
						if(remainder < incrVal/2)
						{
							tmpVal -= (int)remainder;
						}
						else
						{
							tmpVal += ((int)incrVal - (int)remainder);
						}
						source = (new Integer(tmpVal)).toString();
					}
				}
				else if(type.equals("REAL"))
				{
					// The REAL branch uses the same arithmetic in floating point, so remainders
					// are approximate; with increment 0.5 and source 1.2 the remainder is about
					// 0.2, and the result is about 1.0.
					Double tmp = (Double)ObjectFormatter.convert(source, doubleClass == null ? doubleClass = loadClass("java.lang.Double") : doubleClass);
					double tmpVal = tmp.doubleValue();

					double offsetVal = tmpVal - incrVal;//don't offset by minValue.

					double remainder = offsetVal % incrVal;
					if(remainder < 0)
						remainder += incrVal;
					if(remainder != 0)//value is off the increment step
					{
						if(remainder < incrVal/2)
						{
							tmpVal -= remainder;
						}
						else
						{
							tmpVal += (incrVal - remainder);
						}
						// A value is replaced only when it was off the grid; a value already on it
						// keeps its original type, which may be an Integer from the pre-conversion
						// in parse.
						source = (new Double(tmpVal)).toString();
					}
				}
			}
		}
		catch(Exception e)
		{
			// Failures such as a non-numeric increment or source are traced and ignored so that
			// snapping never blocks parsing.
			Trace.trace(TRACE_MASKF, "Exception in checkSpinners(" + source + ") .. ignoring for now");
			Trace.trace(TRACE_MASKF, e);
			//ignore for now.  Don't want a formatting exception to cause this to plunk out.
		}

		return source;
	}

	//cached Class objects used as conversion targets
	static Class calendarClass = null;
	/**
	 * These fields are filled lazily by the inline null checks at each call site and are shared by
	 * all instances; concurrent first use may just load the same Class twice.
	 */
	static Class dateClass = null;
	static Class stringClass = null;
	static Class doubleClass = null;
	static Class integerClass = null;

	/**
	 * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so it can be used
	 * inside expressions; it is only given standard library class names here.
	 */
	static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch(ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
