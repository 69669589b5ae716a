package com.obraren.antiaddictionsdk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Checks a mainland resident ID number (GB 11643): 18 characters (17 digits and a check character, 0-9 or X), or
 * the old 15 digits; a real birth date; a known province code; for 18 characters, the ISO 7064 MOD 11-2 check
 * character.
 */
public class IdCardVerification {
    private static final List<String> PROVINCE_CODES = Arrays.asList(
            "11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33", "34", "35", "36", "37",
            "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62", "63", "64", "65",
            "71", "81", "82", "91");
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    private IdCardVerification() {
    }

    /**
     * @return "" when the number is valid, else the reason it is not
     * @throws ParseException when the birth date is not a real date
     */
    public static String IDCardValidate(String id) throws ParseException {
        if (id == null || (id.length() != 15 && id.length() != 18)) {
            return "身份证号码长度应该为15位或18位。";
        }
        String digits = id.length() == 18 ? id.substring(0, 17) : id;
        if (!digits.matches("\\d+")) {
            return "身份证15位号码都应为数字；18位号码除最后一位外，都应为数字。";
        }
        String birth = id.length() == 18 ? id.substring(6, 14) : "19" + id.substring(6, 12);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setLenient(false);
        Date birthDate = format.parse(birth);
        Calendar earliest = Calendar.getInstance();
        earliest.add(Calendar.YEAR, -150);
        if (birthDate.after(new Date()) || birthDate.before(earliest.getTime())) {
            return "身份证生日不在有效范围。";
        }
        if (!PROVINCE_CODES.contains(id.substring(0, 2))) {
            return "身份证地区编码错误。";
        }
        if (id.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (digits.charAt(i) - '0') * WEIGHTS[i];
            }
            if (Character.toUpperCase(id.charAt(17)) != CHECK_CODES.charAt(sum % 11)) {
                return "身份证校验码无效，不是合法的身份证号码";
            }
        }
        return "";
    }
}
