package com.brarenia.gradevin.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * Input checks used by the forms. Every method answers false for null.
 */
public class Validator {
    /**
     * Mainland mobile number: 11 digits starting with 13 to 19.
     */
    private static final String REGEX_MOBILE = "^1[3-9]\\d{9}$";
    private static final String REGEX_EMAIL = "^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$";
    /**
     * ID number format only: 15 digits, or 17 digits followed by a digit or X.
     */
    private static final String REGEX_ID_CARD = "^(\\d{15}|\\d{17}[\\dXx])$";
    /**
     * Weights of the first 17 digits of an 18-digit ID number (GB 11643), and the check character
     * for each remainder of the weighted sum modulo 11.
     */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean isMobile(String mobile) {
        return mobile != null && Pattern.matches(REGEX_MOBILE, mobile);
    }

    public static boolean isEmail(String email) {
        return email != null && Pattern.matches(REGEX_EMAIL, email);
    }

    public static boolean isIDCard(String idCard) {
        return idCard != null && Pattern.matches(REGEX_ID_CARD, idCard);
    }

    /**
     * An 18-digit ID number: 17 digits, a real birth date (yyyyMMdd at positions 7 to 14, not in
     * the future) and the check character that the weighted sum of the 17 digits gives. A lower
     * case x is taken as X.
     */
    public static boolean strongVerifyIdNumber(String idNumber) {
        if (idNumber == null || !Pattern.matches("^\\d{17}[\\dXx]$", idNumber)) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        try {
            Date birthday = format.parse(idNumber.substring(6, 14));
            if (birthday.after(new Date()) || birthday.before(format.parse("19000101"))) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNumber.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return ID_CHECK_CODES[sum % 11] == Character.toUpperCase(idNumber.charAt(17));
    }
}
