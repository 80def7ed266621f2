/*
 * Stand-in for the ad service's request and its builder (a, whose a() builds it). No ad service is
 * here: a request carries nothing.
 */
package com.google.android.gms.ads;

public class b_2 {

    public static class a {
        public b_2 a() {
            return new b_2();
        }
    }
}
