package com.dalrotia.android;

public final class R {
    private R() {}
    public static final class string {
        private string() {}
        public static final int amadeus_client_id=0x7f0d001b;
        public static final int amadeus_client_secret=0x7f0d001c;
    }
}
