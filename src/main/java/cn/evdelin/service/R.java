package cn.evdelin.service;

/**
 * 对SipService中的类和常量固定ID
 */

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}
        public static final int shape_toast2 = 2131165440;
    }

    public static final class id {
        private id() {}
        public static final int tvToast = 2131231407;
    }

    public static final class layout {
        private layout() {}
        public static final int toast_base2 = 2131427541;
    }

    public static final class string {
        private string() {}
        public static final int app_name = 2131689500;
    }

    public static final class xml {
        private xml() {}
        public static final int network_security_config = 2131886080;
    }


}
