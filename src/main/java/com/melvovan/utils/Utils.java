/*
 * Turns deal end dates into expiry labels: getDate parses a MM/dd/yyyy string, and calculateTime
 * reports the time left in the largest whole unit.
 */
package com.melvovan.utils;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {

	private static final int ONE_SECOND = 1000;
	private static final int ONE_MINUTE = 60 * ONE_SECOND;
	private static final int ONE_HOUR = 60 * ONE_MINUTE;
	private static final int ONE_DAY = 24 * ONE_HOUR;
	/**
	 * Long because 365 days in milliseconds, 31,536,000,000, is past the int limit; the smaller
	 * units fit in int.
	 */
	private static final long ONE_YEAR = 365L * ONE_DAY;

	public static String calculateTime(Date endDate) {
		// Checked first, so an end time earlier today still reads EXPIRES TODAY rather than
		// EXPIRED.
		if (DateUtils.isToday(endDate.getTime())) {
			return "EXPIRES TODAY";
		} else {
			long diff = endDate.getTime() - System.currentTimeMillis();
			// Each unit truncates and falls through to the next when zero: a diff of 90,000,000 ms
			// (25 hours) gives 0 years, then 1 day, so "EXPIRES IN 1 DAY". A negative diff makes
			// every quotient zero or less, which gives EXPIRED.
			int years = (int) (diff / ONE_YEAR);
			if (years > 0) {
				return String.format("EXPIRES IN %d %s", years, years == 1 ? "YEAR" : "YEARS");
			} else {
				int days = (int) (diff / ONE_DAY);
				if (days > 0) {
					return String.format("EXPIRES IN %d %s", days, days == 1 ? "DAY" : "DAYS");
				} else {
					int hours = (int) (diff / ONE_HOUR);
					if (hours > 0) {
						return String.format("EXPIRES IN %d %s", hours, hours == 1 ? "HOUR" : "HOURS");
					} else {
						int minutes = (int) (diff / ONE_MINUTE);
						if (minutes > 0) {
							return String.format("EXPIRES IN %d %s", minutes, minutes == 1 ? "MINUTE" : "MINUTES");
						} else {
							int seconds = (int) (diff / ONE_SECOND);
							if (seconds > 0) {
								return String.format("EXPIRES IN %d %s", seconds, seconds == 1 ? "SECOND" : "SECONDS");
							} else {
								return "EXPIRED";
							}
						}
					}
				}
			}
		}
	}

	public static Date getDate(String date) {
		final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
		// When parsing fails, this value, the current time, is returned after the stack trace is
		// printed.
		Date result = new Date();
		try {
			result = dateFormat.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}
}
