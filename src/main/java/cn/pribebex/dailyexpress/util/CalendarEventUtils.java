package cn.pribebex.dailyexpress.util;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import androidx.core.content.ContextCompat;

import cn.lanlelin.quicklibrary.app.AppContext;

import java.util.TimeZone;

/**
 * 日历提醒: writes an event with a reminder into the user's calendar.
 */
public final class CalendarEventUtils {

    public static final int CODE_SUCCESS = 0;
    public static final int CODE_NO_PERMISSION = 1;
    public static final int CODE_FAILED = 2;

    private CalendarEventUtils() {
    }

    /**
     * Adds an event of the given minutes starting at startMillis, with a reminder when it starts,
     * to the first calendar on the device (a local one is created when there is none). Needs
     * READ_CALENDAR and WRITE_CALENDAR.
     */
    public static EventResult addEvent(String title, String desc, long startMillis, int minutes) {
        Context context = AppContext.getContext();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            return new EventResult(CODE_NO_PERMISSION, "请先开启日历权限");
        }
        try {
            ContentResolver resolver = context.getContentResolver();
            long calendarId = findCalendar(resolver);
            if (calendarId < 0) {
                calendarId = createCalendar(context, resolver);
            }
            if (calendarId < 0) {
                return new EventResult(CODE_FAILED, "添加日历提醒失败");
            }

            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.DESCRIPTION, desc);
            event.put(CalendarContract.Events.DTSTART, startMillis);
            event.put(CalendarContract.Events.DTEND, startMillis + minutes * 60_000L);
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
            if (eventUri == null) {
                return new EventResult(CODE_FAILED, "添加日历提醒失败");
            }

            ContentValues reminder = new ContentValues();
            reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(eventUri.getLastPathSegment()));
            reminder.put(CalendarContract.Reminders.MINUTES, 0);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            if (resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder) == null) {
                return new EventResult(CODE_FAILED, "添加日历提醒失败");
            }
            return new EventResult(CODE_SUCCESS, "已添加日历提醒");
        } catch (RuntimeException e) {
            return new EventResult(CODE_FAILED, "添加日历提醒失败");
        }
    }

    private static long findCalendar(ContentResolver resolver) {
        Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null);
        if (cursor == null) {
            return -1;
        }
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } finally {
            cursor.close();
        }
    }

    /**
     * A local calendar of this app, for devices without any.
     */
    private static long createCalendar(Context context, ContentResolver resolver) {
        String account = context.getPackageName();
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, account);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, account);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, account);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, account);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, account)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri created = resolver.insert(uri, values);
        return created == null ? -1 : Long.parseLong(created.getLastPathSegment());
    }

    /**
     * code 0 is success; desc is the text to show the user.
     */
    public static class EventResult {

        private final int code;
        private final String desc;

        public EventResult(int code, String desc) {
            this.code = code;
            this.desc = desc;
        }

        public int getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }
    }
}
