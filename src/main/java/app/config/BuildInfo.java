/*
 * Holds a fixed set of compile-time constants: many boolean flags grouped by a shared name prefix
 * with numbered variants, plus string values for build type, platform, flavor, ABI, CPU
 * architecture and OS name, and int values for a thread count and an API level. The class has no
 * methods and no mutable state. Every field is public static final and set from a literal, so the
 * Java compiler copies each value straight into any class that reads it. Because of that inlining,
 * a value edited here only reaches callers once those callers are recompiled as well. No field is
 * computed from another; they relate only by name.
 */
package app.config;

/**
 * Build flags and target platform values.
 */
public final class BuildInfo {
    /**
     * Each flag is a constant expression, so an if statement that tests it can have its
     * unreachable branch dropped when the caller is compiled; a false flag then removes the
     * guarded code from the compiled class instead of skipping it at run time.
     */
    public static final boolean flagUA  = true;
    public static final boolean flagUA0 = true;
    public static final boolean flagUA1 = false;
    public static final boolean flagUA2 = false;

    /**
     * In each group the base flag and its numbered variants are independent literals, so a
     * variant's value does not follow its base: here flagUB is true while flagUB1 is false and
     * flagUB2 is true.
     */
    public static final boolean flagUB  = true;
    public static final boolean flagUB0 = true;
    public static final boolean flagUB1 = false;
    public static final boolean flagUB2 = true;

    public static final boolean flagUC  = true;
    public static final boolean flagUC0 = true;
    public static final boolean flagUC1 = true;
    public static final boolean flagUC2 = true;

    public static final boolean flagUD  = true;
    public static final boolean flagUD0 = true;
    public static final boolean flagUD2 = true;

    public static final boolean flagUE  = true;
    public static final boolean flagUE0 = true;
    public static final boolean flagUE1 = true;
    public static final boolean flagUE2 = true;

    /**
     * The reverse case also occurs: flagUF is false while flagUF2 is true, and nothing in this
     * class forces a group to agree.
     */
    public static final boolean flagUF  = false;
    public static final boolean flagUF0 = false;
    public static final boolean flagUF1 = false;
    public static final boolean flagUF2 = true;

    public static final boolean flagUG  = true;
    public static final boolean flagUG0 = true;
    public static final boolean flagUG1 = false;

    public static final boolean flagUH  = true;
    public static final boolean flagUH0 = true;
    public static final boolean flagUH1 = true;

    public static final boolean flagUI  = true;
    public static final boolean flagUI0 = true;
    public static final boolean flagUI1 = true;

    public static final boolean flagUJ  = false;
    public static final boolean flagUJ0 = true;
    public static final boolean flagUJ1 = true;

    public static final boolean flagUK  = true;
    public static final boolean flagUK0 = true;
    public static final boolean flagUK1 = true;

    public static final boolean flagUL  = true;
    public static final boolean flagUL0 = false;
    public static final boolean flagUL1 = true;

    public static final boolean flagUM  = true;
    public static final boolean flagUM0 = true;
    public static final boolean flagUM1 = true;

    /**
     * Nothing here checks this count, so callers get the literal 16 unchanged; a zero or negative
     * value written here would reach them unchecked too.
     */
    public static final int threadCount = 16;

    public static final boolean flagUN0 = false;
    public static final boolean flagUN1 = false;

    public static final boolean flagUO  = true;
    public static final boolean flagUO0 = true;
    public static final boolean flagUO1 = true;

    public static final boolean flagUP  = true;
    public static final boolean flagUP0 = false;
    public static final boolean flagUP1 = true;

    public static final boolean flagUQ  = true;
    public static final boolean flagUQ0 = false;
    public static final boolean flagUQ1 = true;

    public static final boolean flagUR  = true;
    public static final boolean flagUR0 = true;
    public static final boolean flagUR1 = true;

    public static final boolean flagUS  = true;
    public static final boolean flagUS0 = false;
    public static final boolean flagUS1 = true;

    public static final boolean flagUT  = true;
    public static final boolean flagUT0 = true;
    public static final boolean flagUT1 = false;

    public static final boolean flagUU  = true;
    public static final boolean flagUU0 = true;
    public static final boolean flagUU1 = true;

    public static final boolean flagUV  = true;
    public static final boolean flagUV0 = true;
    public static final boolean flagUV1 = false;

    public static final boolean flagUW  = false;
    public static final boolean flagUW0 = false;
    public static final boolean flagUW1 = true;

    public static final boolean flagUX  = false;
    public static final boolean flagUX0 = false;
    public static final boolean flagUX1 = true;

    public static final boolean flagUY  = false;
    public static final boolean flagUY0 = true;
    public static final boolean flagUY1 = true;

    public static final boolean flagUZ  = false;
    public static final boolean flagUZ0 = false;
    public static final boolean flagUZ1 = false;

    public static final boolean flagLa = false;
    public static final boolean flagLa0 = true;
    public static final boolean flagLa1 = true;
    public static final boolean flagLa2 = true;

    /**
     * String constants are interned, but callers should still compare them with equals, because a
     * string built at run time with the same text is a different object and == would return false.
     */
    public static final String buildType = "release";
    public static final boolean flagLb0 = true;

    /**
     * Spelled with a capital letter while osName is lower case, so a case-sensitive equals against
     * either field must use that exact spelling.
     */
    public static final String platform = "Android";
    public static final boolean flagLb2 = true;

    public static final String flavor = "default";
    public static final boolean flagLc0 = true;
    public static final boolean flagLc1 = true;
    public static final boolean flagLc2 = true;

    public static final boolean flagLd = true;

    /**
     * primaryAbi, cpuArch and supportedAbi are three separate literals that all read x86 at
     * present; editing one leaves the others as they are, so all three need the same edit wherever
     * code relies on them matching.
     */
    public static final String primaryAbi = "x86";
    public static final boolean flagLd1 = true;
    public static final boolean flagLd2 = true;

    public static final String cpuArch = "x86";
    public static final boolean flagLe0 = false;
    public static final boolean flagLe1 = true;
    public static final boolean flagLe2 = true;

    public static final boolean flagLf = true;
    public static final boolean flagLf0 = false;
    public static final boolean flagLf1 = false;
    public static final boolean flagLf2 = false;

    public static final boolean flagLg = true;
    public static final boolean flagLg0 = false;
    public static final boolean flagLg1 = true;
    public static final boolean flagLg2 = false;

    public static final boolean flagLh = true;
    public static final boolean flagLh0 = true;
    public static final boolean flagLh1 = true;
    public static final boolean flagLh2 = true;

    public static final boolean flagLi = false;
    public static final boolean flagLi0 = true;
    public static final boolean flagLi1 = true;
    public static final boolean flagLi2 = true;

    public static final boolean flagLj = false;
    public static final boolean flagLj0 = true;
    public static final boolean flagLj1 = true;
    public static final boolean flagLj2 = false;

    public static final boolean flagLk = true;
    public static final boolean flagLk0 = true;
    public static final boolean flagLk1 = false;
    public static final boolean flagLk2 = false;

    public static final boolean flagLl = false;
    public static final boolean flagLl0 = true;
    public static final boolean flagLl1 = true;
    public static final boolean flagLl2 = false;

    public static final boolean flagLm = false;
    public static final boolean flagLm0 = true;
    public static final boolean flagLm1 = true;
    public static final boolean flagLm2 = true;

    public static final boolean flagLn = true;
    public static final boolean flagLn0 = true;
    public static final boolean flagLn1 = true;
    public static final boolean flagLn2 = false;

    /**
     * The lower-case value means a check such as equals("Linux") would be false; equalsIgnoreCase
     * avoids that.
     */
    public static final String osName = "linux";
    public static final boolean flagLo = true;
    public static final boolean flagLo0 = true;
    public static final boolean flagLo1 = false;
    public static final boolean flagLo2 = true;

    public static final boolean flagLp = false;
    public static final boolean flagLp0 = true;
    public static final boolean flagLp1 = true;
    public static final boolean flagLp2 = true;

    public static final boolean flagLq = true;
    public static final boolean flagLq0 = true;
    public static final boolean flagLq1 = true;
    public static final boolean flagLq2 = false;

    public static final boolean flagLr = false;
    public static final boolean flagLr0 = true;
    public static final boolean flagLr1 = true;
    public static final boolean flagLr2 = true;

    public static final boolean flagLs = true;
    public static final boolean flagLs0 = false;
    public static final boolean flagLs1 = true;
    public static final boolean flagLs2 = false;

    public static final boolean flagLt = false;
    public static final boolean flagLt0 = true;
    public static final String supportedAbi = "x86";
    public static final boolean flagLt2 = false;

    public static final boolean flagLu = true;
    /**
     * Kept as an int so callers can compare it numerically, for example apiLevel >= some
     * threshold, without parsing a string.
     */
    public static final int apiLevel = 29;
    public static final boolean flagLu1 = true;
    public static final boolean flagLu2 = true;

    public static final boolean flagLv = true;
    public static final boolean flagLv0 = false;
    public static final boolean flagLv1 = true;
    public static final boolean flagLv2 = true;

    public static final boolean flagLw = true;
    public static final boolean flagLw0 = true;
    public static final boolean flagLw1 = true;
    public static final boolean flagLw2 = false;

    public static final boolean flagLx = true;
    public static final boolean flagLx0 = true;
    public static final boolean flagLx1 = true;
    public static final boolean flagLx2 = true;

    public static final boolean flagLy = true;
    public static final boolean flagLy0 = true;
    public static final boolean flagLy1 = true;
    public static final boolean flagLy2 = true;

    public static final boolean flagLz = true;
    public static final boolean flagLz0 = true;
    public static final boolean flagLz1 = true;
    public static final boolean flagLz2 = false;
}
