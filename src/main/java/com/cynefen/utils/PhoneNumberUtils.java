package com.cynefen.utils;

import java.util.regex.Pattern;

public class PhoneNumberUtils {

    /**
     * An optional leading "+" and 6 to 15 digits, the most an international number has.
     */
    private static final Pattern PHONE_NUMBER = Pattern.compile("\\+?[0-9]{6,15}");

    /**
     * Whether the text is a phone number once spaces, dashes, dots and brackets are left out,
     * e.g. "+20 100-123-4567" passes and "12ab" does not.
     */
    public static boolean isValidPhoneNumber(String number) {
        if (number == null) {
            return false;
        }
        return PHONE_NUMBER.matcher(number.replaceAll("[\\s\\-.()]", "")).matches();
    }
}
