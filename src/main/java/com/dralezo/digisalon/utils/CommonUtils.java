package com.dralezo.digisalon.utils;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import com.dralezo.digisalon.DigiApp;
import com.dralezo.digisalon.data.model.phoneContact.MyContacts;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Static helpers: input checks, date parsing and formatting, prices, bitmaps, files and phone
 * contacts.
 *
 * Dates from the server are ISO-8601 ("2024-03-05T10:30:00.000Z", UTC when it ends in Z or an
 * offset); "yyyy-MM-dd HH:mm:ss" and "yyyy-MM-dd" are read too. Dates the app sends are
 * "yyyy-MM-dd" and times "HH:mm:ss", in device local time.
 */
public final class CommonUtils {

    private static final String TAG = "CommonUtils";

    /** Date the app sends to the server and keeps in preferences. */
    private static final String SERVER_DATE = "yyyy-MM-dd";
    /** Time the app sends to the server. */
    private static final String SERVER_TIME = "HH:mm:ss";
    private static final String DISPLAY_DATE = "dd MMM yyyy";
    private static final String DISPLAY_TIME = "hh:mm a";

    /** Patterns tried in turn; the first that reads the whole string wins. */
    private static final String[] SERVER_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
            "yyyy-MM-dd'T'HH:mm:ssZ",
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd HH:mm",
            "yyyy-MM-dd"
    };

    private CommonUtils() {
    }

    // ---- input checks ----

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /** Letters, spaces, dots, apostrophes and hyphens, with at least one letter. */
    public static boolean isValidName(String name) {
        return name != null && name.trim().matches("[\\p{L} .'-]*\\p{L}[\\p{L} .'-]*");
    }

    /** A 10-digit mobile number. */
    public static boolean isValidNumber(String number) {
        return number != null && number.matches("[0-9]{10}");
    }

    /** Any phone number (country code, spaces and dashes allowed), of any length. */
    public static boolean isValidNumberNoLimit(String number) {
        return number != null && Patterns.PHONE.matcher(number.trim()).matches();
    }

    // ---- text ----

    /** Upper-cases only the first character: "salon" gives "Salon". */
    public static String capitalize(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        return text.substring(0, 1).toUpperCase(Locale.getDefault()) + text.substring(1);
    }

    /** Flag emoji for a two-letter country code: "IN" gives the Indian flag. */
    public static String localeToEmoji(String countryCode) {
        if (countryCode == null || countryCode.length() != 2) {
            return "";
        }
        String code = countryCode.toUpperCase(Locale.US);
        int first = Character.codePointAt(code, 0) - 'A' + 0x1F1E6;
        int second = Character.codePointAt(code, 1) - 'A' + 0x1F1E6;
        return new String(Character.toChars(first)) + new String(Character.toChars(second));
    }

    // ---- prices ----

    /** Symbol of an ISO 4217 code, e.g. "INR" gives "₹"; an unknown code is returned as it is. */
    public static String getCurrencySymbol(String currencyCode) {
        if (TextUtils.isEmpty(currencyCode)) {
            return "";
        }
        Currency currency;
        try {
            currency = Currency.getInstance(currencyCode.trim().toUpperCase(Locale.US));
        } catch (IllegalArgumentException e) {
            return currencyCode;
        }
        // The symbol is taken in a locale of the currency's own country (the first two letters of
        // the code), where it is the local sign; elsewhere Java often gives the code back.
        String country = currency.getCurrencyCode().substring(0, 2);
        List<Locale> locales = new ArrayList<>();
        locales.add(new Locale(Locale.getDefault().getLanguage(), country));
        for (Locale locale : Locale.getAvailableLocales()) {
            if (country.equals(locale.getCountry())) {
                locales.add(locale);
            }
        }
        for (Locale locale : locales) {
            try {
                if (currency.equals(Currency.getInstance(locale))) {
                    return currency.getSymbol(locale);
                }
            } catch (IllegalArgumentException ignored) {
                // a locale whose region has no currency
            }
        }
        return currency.getSymbol();
    }

    /** Amount with the currency symbol in front: 500 and "INR" give "₹500". */
    public static String getPriceWithCurrency(long amount, String currencyCode) {
        return getCurrencySymbol(currencyCode) + amount;
    }

    /** Amount in major units with two decimals: 450 and "INR" give "₹450.00". */
    public static String getPriceValue(long amount, String currencyCode) {
        return getCurrencySymbol(currencyCode) + String.format(Locale.getDefault(), "%.2f", (double) amount);
    }

    // ---- dates ----

    /** Reads a server date or date-time; null when it is empty or in no known form. */
    private static Date parse(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        // "Z" and "+05:30" are turned into the RFC 822 form ("+0000", "+0530") that every
        // SimpleDateFormat reads.
        String text = value.trim();
        if (text.endsWith("Z")) {
            text = text.substring(0, text.length() - 1) + "+0000";
        } else if (text.matches(".*T.*[+-]\\d{2}:\\d{2}")) {
            text = text.substring(0, text.length() - 3) + text.substring(text.length() - 2);
        }
        for (String pattern : SERVER_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(text, position);
            if (date != null && position.getIndex() == text.length()) {
                return date;
            }
        }
        Log.d(TAG, "parse: unknown date " + value);
        return null;
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** Formats with ASCII digits, for values sent to the server, stored or compared as text. */
    private static String formatUs(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    /** Formats a server date; an unreadable value is shown as it came, null as "". */
    private static String reformat(String value, String pattern) {
        Date date = parse(value);
        if (date == null) {
            return value == null ? "" : value;
        }
        return format(date, pattern);
    }

    private static String reformatUs(String value, String pattern) {
        Date date = parse(value);
        if (date == null) {
            return value == null ? "" : value;
        }
        return formatUs(date, pattern);
    }

    private static Date daysFromNow(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    /** Start of the local day of the given time. */
    private static Calendar startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /** "05 Mar 2024". */
    public static String formatDate(String date) {
        return reformat(date, DISPLAY_DATE);
    }

    /** Day of a booking as "dd-MM-yyyy", the form the booking calendar uses for its days. */
    public static String formatDateBooking(String date) {
        return reformatUs(date, "dd-MM-yyyy");
    }

    /** Day and month only, for birthdays and anniversaries: "05 Mar". */
    public static String formatDateMD(String date) {
        return reformat(date, "dd MMM");
    }

    /** Time of a booking: "10:30 AM". */
    public static String getCurrentTimeBooking(String date) {
        return reformat(date, DISPLAY_TIME);
    }

    /** Time part of a timestamp: "10:30 AM". */
    public static String getCurrentTimeUsingDate(String date) {
        return reformat(date, DISPLAY_TIME);
    }

    /** A form that sorts as text in time order, "yyyy-MM-dd HH:mm:ss"; null gives "". */
    public static String getDateFormat(String date) {
        return reformatUs(date, "yyyy-MM-dd HH:mm:ss");
    }

    /** Expiry date of a package: "05 Mar 2024". */
    public static String getMembershipDate(String date) {
        return reformat(date, DISPLAY_DATE);
    }

    /** Date of a payment: "05 Mar 2024". */
    public static String getPaymentDate(String date) {
        return reformat(date, DISPLAY_DATE);
    }

    /** Day of the month: "05". */
    public static String getDateNumber(String date) {
        return reformat(date, "dd");
    }

    /** Three-letter month and the year: "Mar 2024". */
    public static String getMonthYearThree(String date) {
        return reformat(date, "MMM yyyy");
    }

    /** Today's date for the new-day check, "yyyy-MM-dd". */
    public static String getCurrentDate() {
        return formatUs(new Date(), SERVER_DATE);
    }

    /** Today's date as sent to the server, "yyyy-MM-dd". */
    public static String getCurrentDateWithFormat() {
        return formatUs(new Date(), SERVER_DATE);
    }

    /** The time now as sent to the server, "HH:mm:ss". */
    public static String getCurrentTimeForBooking() {
        return formatUs(new Date(), SERVER_TIME);
    }

    /** A server date or date-time; null when it cannot be read. */
    public static Date getDate(String date) {
        return parse(date);
    }

    /**
     * Whole days from the first date to the second, e.g. today to an expiry 12 days ahead gives
     * 12; negative once the second date has passed; 0 when either date is unknown.
     */
    public static long getDifference(Date from, Date to) {
        if (from == null || to == null) {
            return 0;
        }
        return TimeUnit.MILLISECONDS.toDays(to.getTime() - from.getTime());
    }

    /** The date the given number of days from today, as shown: "05 Mar 2024". */
    public static String getValidityDate(int days) {
        return format(daysFromNow(days), DISPLAY_DATE);
    }

    /** The date the given number of days from today, as sent and stored: "yyyy-MM-dd". */
    public static String getValidityDateForCheckout(int days) {
        return formatUs(daysFromNow(days), SERVER_DATE);
    }

    /** True when the booking's date and time have passed. */
    public static boolean compareDateTime(String date) {
        Date booking = parse(date);
        return booking != null && booking.before(new Date());
    }

    /** Sign of the booking's day against today: negative before, 0 today, positive after. */
    public static int compareDateExtra(String date) {
        Date booking = parse(date);
        if (booking == null) {
            return 0;
        }
        return startOfDay(booking).compareTo(startOfDay(new Date()));
    }

    /** True when the booking falls on the given day ("dd-MM-yyyy"). */
    public static boolean compareWithTodayDate(String bookingDate, String day) {
        Date booking = parse(bookingDate);
        return booking != null && formatUs(booking, "dd-MM-yyyy").equals(day);
    }

    /** Unix seconds the given number of days from now. */
    public static long getPostTime(int days) {
        return System.currentTimeMillis() / 1000 + TimeUnit.DAYS.toSeconds(days);
    }

    /** Date of a Facebook post from its Unix seconds: "05 Mar 2024". */
    public static String getFacebookDate(long seconds) {
        return format(new Date(seconds * 1000), DISPLAY_DATE);
    }

    /** Time of a Facebook post from its Unix seconds: "10:30 AM". */
    public static String getFacebookTime(long seconds) {
        return format(new Date(seconds * 1000), DISPLAY_TIME);
    }

    /** "HH:mm" to "hh:mm a": "21:05" gives "09:05 PM". */
    public static String getTimeFrom(String time) {
        SimpleDateFormat in = new SimpleDateFormat("HH:mm", Locale.US);
        in.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = in.parse(time, new ParsePosition(0));
        if (date == null) {
            return time;
        }
        SimpleDateFormat out = new SimpleDateFormat(DISPLAY_TIME, Locale.getDefault());
        out.setTimeZone(TimeZone.getTimeZone("UTC"));
        return out.format(date);
    }

    // ---- sizes and bitmaps ----

    public static float pxFromDp(Context context, int dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /** Largest power of two that keeps the decoded size at or above the requested one. */
    private static int sampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Decodes a drawable resource, sampled down towards the requested size. inScaled says whether
     * the density of the resource's folder is applied.
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight,
                                                         boolean inScaled) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = sampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        options.inScaled = inScaled;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /** Decodes an image file, sampled down towards the requested size. */
    public static Bitmap decodeBitmap(File file, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        options.inSampleSize = sampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    /** Scales to fit inside maxWidth x maxHeight, keeping the aspect ratio. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        float ratio = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        int width = Math.max(1, Math.round(bitmap.getWidth() * ratio));
        int height = Math.max(1, Math.round(bitmap.getHeight() * ratio));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    // ---- files ----

    /** The app's folder for the given user files, e.g. ".../files/Digi/Admin". */
    public static File getUserFileDirectory(String name) {
        File directory = new File(DigiApp.getInstance().getExternalFilesDir("Digi"), name);
        if (!directory.exists() && !directory.mkdirs()) {
            Log.w(TAG, "getUserFileDirectory: cannot create " + directory);
        }
        return directory;
    }

    /** Writes the bitmap as "<name>.jpg" into the directory, replacing an older file. */
    public static void saveImageFile(Bitmap bitmap, String name, File directory) {
        if (bitmap == null) {
            Log.w(TAG, "saveImageFile: no bitmap for " + name);
            return;
        }
        if (!directory.exists() && !directory.mkdirs()) {
            Log.w(TAG, "saveImageFile: cannot create " + directory);
            return;
        }
        File file = new File(directory, name + ".jpg");
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            Log.e(TAG, "saveImageFile: " + file, e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // nothing left to write
                }
            }
        }
    }

    // ---- phone contacts ----

    /** Every phone number in the phone book, by contact name. */
    public static List<MyContacts> getAllContacts(Context context) {
        String[] projection = {
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI};
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection, null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
        if (cursor == null) {
            return new ArrayList<>();
        }
        try {
            cursor.moveToFirst();
            return getAllContactsOptimize(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * Contacts from a phone cursor, from its current row to the end. The cursor stays open: its
     * owner (a loader) closes it.
     */
    public static List<MyContacts> getAllContactsOptimize(Cursor cursor) {
        List<MyContacts> contacts = new ArrayList<>();
        if (cursor == null || cursor.getCount() == 0 || cursor.isBeforeFirst() || cursor.isAfterLast()) {
            return contacts;
        }
        int idColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID);
        int nameColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
        int numberColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
        int photoColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI);
        do {
            MyContacts contact = new MyContacts();
            contact.setContactId(idColumn < 0 ? null : cursor.getString(idColumn));
            contact.setName(nameColumn < 0 ? null : cursor.getString(nameColumn));
            contact.setNumber(numberColumn < 0 ? null : cursor.getString(numberColumn));
            contact.setImageUrl(photoColumn < 0 ? null : cursor.getString(photoColumn));
            contacts.add(contact);
        } while (cursor.moveToNext());
        return contacts;
    }

    /** First e-mail address of a phone-book contact, or "" when it has none. */
    public static String getEmailAddress(Context context, String contactId) {
        if (contactId == null) {
            return "";
        }
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Email.ADDRESS},
                ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", new String[]{contactId}, null);
        if (cursor == null) {
            return "";
        }
        try {
            if (cursor.moveToFirst()) {
                String email = cursor.getString(0);
                return email == null ? "" : email;
            }
            return "";
        } finally {
            cursor.close();
        }
    }
}
