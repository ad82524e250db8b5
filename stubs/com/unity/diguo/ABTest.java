// Stand-in for the maker's Unity bridge (no registry serves it).
package com.unity.diguo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ABTest {
    public static int parseABCode(String[] names) {
        return parse(names, "ab");
    }

    public static int parseBuildCode(String[] names) {
        return parse(names, "b");
    }

    // "US_ab2_b12": AB code 2, build code 12.
    private static int parse(String[] names, String prefix) {
        Pattern pattern = Pattern.compile("(?<![A-Za-z0-9])" + prefix + "(\\d{1,9})(?![A-Za-z0-9])");
        for (String name : names) {
            Matcher matcher = pattern.matcher(name == null ? "" : name);
            if (matcher.find()) {
                return Integer.parseInt(matcher.group(1));
            }
        }
        return 0;
    }

    public static void setABCode(int abCode, int buildCode) {
        UserPrefs.prefs().edit().putInt("ab_code", abCode).putInt("build_code", buildCode).apply();
    }
}
