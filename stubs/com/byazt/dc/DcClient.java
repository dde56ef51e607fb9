/* Stand-in for com.byazt.dc (not served): does nothing. */
package com.byazt.dc;

public class DcClient {
    public static void dispatch(DcClient client) {
    }

    public void launch() {
    }
}
