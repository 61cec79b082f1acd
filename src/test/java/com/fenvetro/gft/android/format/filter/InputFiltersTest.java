/*
 * Checks what each keystroke filter lets stay in a field by typing a key sequence into an EditText
 * that uses only that filter, then reading back the text. The typed helper builds a new field for
 * every call, so no text or filter carries over from one assertion to the next. In each assertion,
 * a key that would take the value out of reach of the allowed values is refused, and the keys
 * before it stay.
 */
package com.fenvetro.gft.android.format.filter;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.widget.EditText;

import com.fenvetro.gft.android.AppDriver;
import com.fenvetro.mobtr.api.Decimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Keystroke filters of the study settings and the order ticket: what typing leaves in a field. */
@RunWith(RobolectricTestRunner.class)
public class InputFiltersTest {

	@Test
	public void rangeTakesTheFirstDigitsOfAValueInIt() {
		InputFilter range = new IntRangeInputFilter(Decimal.parse("10"), Decimal.parse("100"));
		assertEquals("15", typed(range, "15"));
		assertEquals("100", typed(range, "100"));
		// The keys 2 and 0 stay, because 20 lies in the range. The last 0 would make 200, which is
		// above 100, so that key is refused.
		assertEquals("20", typed(range, "200"));
		assertEquals("0.5", typed(new IntRangeInputFilter(Decimal.parse("0.1"), Decimal.parse("1")), "0.5"));
		// The last zero is refused because any number that starts with 0.0 stays below the lower
		// bound of 0.1. The keys "0." stay.
		assertEquals("0.", typed(new IntRangeInputFilter(Decimal.parse("0.1"), Decimal.parse("1")), "0.0"));
	}

	@Test
	public void stepTakesTheFirstDigitsOfAValueOnAStep() {
		InputFilter step = new StepInputFilter(10, 100, 5);
		assertEquals("25", typed(step, "25"));
		// With steps of 5 from 10, the key 7 would make 27, which is not on a step, so only the 2
		// stays.
		assertEquals("2", typed(step, "27"));
		assertEquals("95", typed(step, "95"));
		// A lone 0 can't begin any value from 1 up, so the field stays empty.
		assertEquals("", typed(new StepInputFilter(1, 500, 1), "0"));
		// With an upper bound of 0, typing is not capped here, so 12 stays in full.
		assertEquals("12", typed(new StepInputFilter(1, 0, 1), "12"));
	}

	/** Types the text key by key into a field with the filter. */
	private static String typed(InputFilter filter, String keys) {
		EditText field = new EditText(RuntimeEnvironment.getApplication());
		field.setFilters(new InputFilter[] {filter});
		AppDriver.typeKeys(field, keys);
		return field.getText().toString();
	}
}
