/*
 * Formats amounts for display with zero, one or two decimals, using one shared static
 * DecimalFormat.
 */
package com.telnenia.AccountKeeper;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class Util {
	static DecimalFormat format = (DecimalFormat) NumberFormat.getInstance();

	static String doubleToString(double number) 
	{
		/*
		 * choose as many decimals as the number needs, at most two
		 */
		if (Math.round(number * 100.0) % 10 != 0) {
			// A nonzero hundredths digit selects two decimals: 12.35 gives "12.35", 12.5 gives
			// "12.5", and 12.0 gives "12".
			format.applyPattern("0.00");
		} else if (Math.round(number * 10.0) % 10 != 0) {
			format.applyPattern("0.0");
		} else {
			format.applyPattern("0");
		}

		return	format.format(number);
	}
}
