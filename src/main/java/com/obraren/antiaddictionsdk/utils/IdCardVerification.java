package com.obraren.antiaddictionsdk.utils;

import cn.hutool.core.util.IdcardUtil;

/**
 * Checks a mainland resident ID number (GB 11643) with hutool's IdcardUtil: 18 characters (17 digits and a check
 * character, 0-9 or X), or the old 15 digits; a real birth date; a known province code; for 18 characters, the
 * ISO 7064 MOD 11-2 check character.
 */
public class IdCardVerification {

    private IdCardVerification() {
    }

    /**
     * @return "" when the number is valid, else the reason it is not
     */
    public static String IDCardValidate(String id) {
        // The length check also keeps out the 10-character Hong Kong, Macau and Taiwan cards isValidCard accepts.
        if (id == null || (id.length() != 15 && id.length() != 18)) {
            return "身份证号码长度应该为15位或18位。";
        }
        return IdcardUtil.isValidCard(id) ? "" : "身份证校验码无效，不是合法的身份证号码";
    }
}
