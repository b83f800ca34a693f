// Stand-in for the Facebook SDK's version holder (an analytics service): r() gives the stand-in's version text.
package com.facebook;

public class n {
    public static String r() {
        return "stand-in";
    }
}
