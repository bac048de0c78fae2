// Stand-in for the Facebook Audience Network test-device setting (plain stand-in: does nothing).
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String id) {
    }
}
