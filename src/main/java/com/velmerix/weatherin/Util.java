/*
 * Static date, time and environment helpers built on Calendar.getInstance, the default time zone
 * and the default locale. Dates pass between three forms: a day-of-year within the current year, a
 * YYYYMMDD int (year*10000 + month*100 + day, with month from 1), and display strings. Each method
 * that reads YYYYMMDD subtracts 1 from the month, because Calendar and Date count months from 0.
 * Alarm-style times come from getTomorrow and getTimeAfterInSecs.
 */
package com.velmerix.weatherin;

import android.os.Build;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Util {

	public static String getToday() {
		return convDate(Util.getDayOfYear());
	}

	public static int getTodayYYYYMMDD() {
		return convDayOfYearToYYYYMMDD(Util.getDayOfYear());
	}

	/**
	 * Packs the 24-hour time as hour*100 + minute, for example 9:05 gives 905 and 23:59 gives
	 * 2359.
	 */
	public static int getCurTimeHHMM() {
		Calendar ca1 = Calendar.getInstance();
		int hour = ca1.get(Calendar.HOUR_OF_DAY);
		int minute = ca1.get(Calendar.MINUTE);
		
		return ((hour*100)+minute);
	}
	
	public static String getCurTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss"); 
		return(sdf.format(new Date()));  
	}

	public static int getMonth() {
		// Calendar.MONTH counts from 0, so adding 1 gives 1 to 12.
		int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
		return month;
	}

	public static int getYear() {
		int year = Calendar.getInstance().get(Calendar.YEAR);
		return year;
	}

	public static int getHour() {
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		return hour;
	}

	public static int getDayOfYear() {
		int dayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
		return dayOfYear;
	}

	public static int getDayOfMonth() {
		int dayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		return dayOfMonth;
	}

	/**
	 * Resolves the day in the current year, for example day 32 gives year*10000 + 201; the lenient
	 * Calendar rolls day 366 of a non-leap year into day 1 of the next year.
	 */
	public static int convDayOfYearToYYYYMMDD(int dayOfYear) {

		Calendar ca1 = Calendar.getInstance();
		
		ca1.set(Calendar.DAY_OF_YEAR, dayOfYear);
		
		int year = ca1.get(Calendar.YEAR);
		int month = ca1.get(Calendar.MONTH)+1;
		int day = ca1.get(Calendar.DAY_OF_MONTH);
		
		int YYYYMMDD = year * 10000 + month *100 + day;
		
		return YYYYMMDD;

	}
	
	/**
	 * For a value ending in 0301, day is 1 and the month index is 2, giving day-of-year 60 in a
	 * non-leap year or 61 in a leap year.
	 */
	public static int convYYYYMMDDToDayOfYear(int yyyymmdd) {
		int day = yyyymmdd % 100;
		int month = (yyyymmdd/100) % 100 - 1;
		int year = yyyymmdd / 10000;
		
		Calendar ca1 = Calendar.getInstance();
		
		ca1.set(Calendar.YEAR, year);
		ca1.set(Calendar.MONTH, month);
		ca1.set(Calendar.DAY_OF_MONTH, day);
		
		int dayOfYear = ca1.get(Calendar.DAY_OF_YEAR);
		
		return dayOfYear;		
	}
	
	/**
	 * day and month (from 1) are placed in the current year; the time of day is left unchanged,
	 * since it does not affect DAY_OF_YEAR.
	 */
	public static int convDayOfYear(int day, int month) {
		Calendar ca1 = Calendar.getInstance();
		int year = ca1.get(Calendar.YEAR);
		ca1.set(year, month-1, day);
		int dayOfYear = ca1.get(Calendar.DAY_OF_YEAR);
		return dayOfYear;
	}

	/**
	 * The pattern follows the device locale through bEng, not Global.language, and the weekday
	 * comes from the rebuilt Date.
	 */
	public static String convDate(int dayOfYear) {

		String sDate = "";
		
		Calendar ca1 = Calendar.getInstance();
		
		ca1.set(Calendar.DAY_OF_YEAR, dayOfYear);
		
		DateFormat dateFormat;
		if (Util.bEng())
			dateFormat = new SimpleDateFormat("EEE, d MMM yyyy");	
		else
			dateFormat = new SimpleDateFormat("EEE, yyyy年M月d日");	
		int day = ca1.get(Calendar.DAY_OF_MONTH);
		int month = ca1.get(Calendar.MONTH);
		// Date(int, int, int) expects the year offset from 1900
		int year = ca1.get(Calendar.YEAR) - 1900;
		Date date = new Date(year, month, day);

		sDate = dateFormat.format(date);
		
		return sDate;
	}

	/**
	 * Calendar numbers SUNDAY as 1 through SATURDAY as 7, which the cases follow.
	 */
	public static String convDateToChnDayOfWeek(Calendar ca1) {
		String day="";
		
		switch(ca1.get(Calendar.DAY_OF_WEEK)) {
		case 1:
			day = "星期日";
			break;
		case 2:
			day = "星期一";
			break;
		case 3:
			day = "星期二";
			break;
		case 4:
			day = "星期三";
			break;
		case 5:
			day = "星期四";
			break;
		case 6:
			day = "星期五";
			break;
		case 7:
			day = "星期六";
			break;
		}
		
		return day;
	}
	
	/**
	 * Same numbering as the Chinese variant; the names are fixed English whatever the locale.
	 */
	public static String convDateToEngDayOfWeek(Calendar ca1) {
		String day="";
		
		switch(ca1.get(Calendar.DAY_OF_WEEK)) {
		case 1:
			day = "Sun";
			break;
		case 2:
			day = "Mon";
			break;
		case 3:
			day = "Tue";
			break;
		case 4:
			day = "Wed";
			break;
		case 5:
			day = "Thu";
			break;
		case 6:
			day = "Fri";
			break;
		case 7:
			day = "Sat";
			break;
		}
		
		return day;
	}
	
	
	/**
	 * The fields are split as in convYYYYMMDDToDayOfYear, and the year is offset by 1900 for the
	 * Date constructor.
	 */
	public static String formatDateFromYYYYMMDD(int yyyymmdd) {
		String sDate = "";

		SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, d MMM yyyy ");
		int day = yyyymmdd % 100;
		int month = (yyyymmdd/100) % 100 - 1;
		int year = yyyymmdd / 10000 - 1900;
		Date date = new Date(year, month, day);
		sDate = dateFormat.format(date);
		
		return sDate;
	}
	
	public static String convYYYYMMDDtoddMMMyyyy(int yyyymmdd) {
		String sDate = "";

		// dd pads the day to two digits, and MMM takes the month abbreviation from the default
		// locale.
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
		int day = yyyymmdd % 100;
		int month = (yyyymmdd/100) % 100 - 1;
		int year = yyyymmdd / 10000 - 1900;
		Date date = new Date(year, month, day);
		sDate = dateFormat.format(date);
		
		return sDate;
	}
	
	/**
	 * Converts HHMM to 12-hour text: 1305 gives hh 13, which becomes pm with hh 1, padded to
	 * "0101" and printed as "01:05pm"; 30 gives hh 0, which becomes 12 and prints as "12:30am".
	 */
	public static String formatTime(int time) {
		String sTime;
		String ampm="am";
		
		int hh = time / 100;
		int mm = time % 100;
		
		if (hh > 11) {
			ampm = "pm";
			hh -= 12;	
		}
		if (hh == 0) 
			hh = 12;
		
		// zero-pad to four digits, then split into hh:mm
		sTime = "0000" + String.valueOf(hh*100+mm);
		sTime=sTime.substring(sTime.length()-4);
		sTime = sTime.substring(0, 2) + ":" + sTime.substring(2, 4) + ampm;
		return(sTime);
	}
	
	 /**
	  * Returns 00:00:20 of the next day; add handles month and year rollover, and clear zeroes the
	  * milliseconds.
	  */
	 public static Calendar getTomorrow()    
	 {    
		Calendar calTomorrow = Calendar.getInstance();  
		
	    calTomorrow.add(Calendar.DATE, 1);
	    
		int year = calTomorrow.get(Calendar.YEAR);
		int month = calTomorrow.get(Calendar.MONTH);
		int day = calTomorrow.get(Calendar.DAY_OF_MONTH);		
		
	    Calendar cal = Calendar.getInstance();
	    cal.clear();
	    cal.set(year, month, day, 0, 0, 20);
	    
	    return cal;
	 }
	 
	 /**
	  * Adds secs to the current time; a negative value moves it back.
	  */
	 public static Calendar getTimeAfterInSecs(int secs)
	 {
		Calendar cal = Calendar.getInstance();  
		
	    cal.add(Calendar.SECOND, secs);
	    
	    return cal;	    
	 }	 
	 
	 /**
	  * Parses Build.VERSION.RELEASE: "1.x", "2.0" and "2.1" give false, "2.3.6" gives true through
	  * the else branch, and any major version other than 1 or 2, such as "4", gives true.
	  */
	 public static boolean osAbove21() {
		boolean bAbove21 = false;
		String ver = Build.VERSION.RELEASE;
		String[] verParts = ver.split("\\.");
		String verMajor = verParts[0];
		String verMinor = verParts.length > 1 ? verParts[1] : "";
		
		if (verMajor.equals("1")) {
			bAbove21 = false;
		}
		else if (verMajor.equals("2")) {
			if (verMinor.equals("0")) 
				bAbove21 = false;
			else if (verMinor.equals("1")) 
				bAbove21 = false;
			else
				bAbove21 = true;
			
		}
		else {
			bAbove21 = true;
		}
		return bAbove21;
	 }
	 
	 /**
	  * getDisplayLanguage names the language in the default locale itself, so only an English
	  * locale yields a name containing "english".
	  */
	 public static boolean bEng() {
			String lang = Locale.getDefault().getDisplayLanguage();
			return (lang.toLowerCase().contains("english"));
	}
	 
	 /**
	  * ENG returns English, CHN the second text and any other value the third.
	  */
	 public static String selLang(String sEng, String sChn, String sSch) {
			
		 if (Global.language == Global.ENG) ;
		 else if (Global.language == Global.CHN) sEng = sChn;
		 else sEng = sSch;
			
		 return sEng;
	}
}
