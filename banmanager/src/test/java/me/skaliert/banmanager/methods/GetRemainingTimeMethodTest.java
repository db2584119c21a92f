/*
 * Checks how getRemainingTime splits the span between two timestamps into days, hours, minutes and
 * seconds.
 */
package me.skaliert.banmanager.methods;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class GetRemainingTimeMethodTest {

	@Test
	void countsDaysHoursMinutesAndSecondsBetweenTheDates() {
		// One second to midnight across the year end, then one day, one hour and one minute more.
		assertEquals("1 day, 1 hour, 1 minute and 1 second", GetRemainingTimeMethod.getRemainingTime("31.12.2026 23:59:59", "02.01.2027 01:01:00"));
		assertEquals("14 days, 0 hours, 59 minutes and 30 seconds", GetRemainingTimeMethod.getRemainingTime("01.02.2026 10:00:30", "15.02.2026 11:00:00"));
	}
}
