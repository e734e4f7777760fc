/*
 * Checks Validator's format tests for mobile numbers, e-mail addresses and identity card numbers,
 * and its stricter identity check. isIDCard accepts the 15-digit or 18-character shape alone.
 * strongVerifyIdNumber also requires 18 characters, a real birth date that is not in the future,
 * and a matching final check character. Null fails every method tested.
 */
package com.brarenia.gradevin.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ValidatorTest {

    @Test
    public void isMobile() {
        assertTrue(Validator.isMobile("13812345678"));
        assertTrue(Validator.isMobile("19912345678"));
        // The second digit matters: 3 and 9 pass, 2 fails.
        assertFalse(Validator.isMobile("12812345678"));
        // Exactly 11 digits: both 10 and 12 fail, and so does a letter.
        assertFalse(Validator.isMobile("1381234567"));
        assertFalse(Validator.isMobile("138123456789"));
        assertFalse(Validator.isMobile("1381234567a"));
        assertFalse(Validator.isMobile(""));
        assertFalse(Validator.isMobile(null));
    }

    @Test
    public void isEmail() {
        assertTrue(Validator.isEmail("a.b@example.com"));
        assertTrue(Validator.isEmail("user_1@mail.example.cn"));
        assertFalse(Validator.isEmail("abc"));
        // A domain with no dot-separated suffix fails.
        assertFalse(Validator.isEmail("a@b"));
        assertFalse(Validator.isEmail("@example.com"));
        assertFalse(Validator.isEmail("a b@example.com"));
        assertFalse(Validator.isEmail(null));
    }

    @Test
    public void isIDCardChecksFormatOnly() {
        assertTrue(Validator.isIDCard("11010519491231002X"));
        // The final X may be either case.
        assertTrue(Validator.isIDCard("11010519491231002x"));
        // The 15-character form is all digits.
        assertTrue(Validator.isIDCard("110105491231002"));
        // wrong check digit, still the right format
        assertTrue(Validator.isIDCard("440304198506071238"));
        // 17 characters matches neither accepted length.
        assertFalse(Validator.isIDCard("11010519491231002"));
        assertFalse(Validator.isIDCard("1101051949123100XX"));
        // Only X may take the last digit's place.
        assertFalse(Validator.isIDCard("11010519491231002Y"));
        assertFalse(Validator.isIDCard(null));
    }

    @Test
    public void strongVerifyIdNumberChecksDateAndCheckDigit() {
        assertTrue(Validator.strongVerifyIdNumber("11010519491231002X"));
        assertTrue(Validator.strongVerifyIdNumber("11010519491231002x"));
        assertTrue(Validator.strongVerifyIdNumber("440304198506071237"));
        // Swapping only the birth year for one with no leap day makes this number fail below, so
        // the date check knows leap years.
        assertTrue(Validator.strongVerifyIdNumber("320102200002290013"));
        // wrong check digit
        assertFalse(Validator.strongVerifyIdNumber("440304198506071238"));
        assertFalse(Validator.strongVerifyIdNumber("110105194912310021"));
        // right check digit, impossible or future birth date
        assertFalse(Validator.strongVerifyIdNumber("320102199902290013"));
        assertFalse(Validator.strongVerifyIdNumber("110101198913010013"));
        assertFalse(Validator.strongVerifyIdNumber("110101209901010017"));
        // 15-digit numbers carry no check digit
        assertFalse(Validator.strongVerifyIdNumber("110105491231002"));
        assertFalse(Validator.strongVerifyIdNumber(null));
    }
}
