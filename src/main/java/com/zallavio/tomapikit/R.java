package com.zallavio.tomapikit;

public final class R {
    private R() {
    }

    public static final class string {
        /**
         * Private constructor
         */
        private string() {
        }

        public static final int app_name=0x7f100095;
    }
}
