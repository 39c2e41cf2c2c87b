package com.zenratra.chefzayka;

public final class R {
    private R() {
    }

    public static final class color {
        public static int Orange = 2131034112;
        public static int black = 2131034146;
        public static int purple_200 = 2131034200;
        public static int purple_500 = 2131034201;
        public static int purple_700 = 2131034202;
        public static int teal_200 = 2131034215;
        public static int teal_700 = 2131034216;
        public static int white = 2131034221;

        private color() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131492864;
        public static int ic_launcher_foreground = 2131492865;
        public static int ic_launcher_round = 2131492866;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131623964;
        public static int gcm_defaultSenderId = 2131623996;
        public static int google_api_key = 2131623997;
        public static int google_app_id = 2131623998;
        public static int google_crash_reporting_api_key = 2131623999;
        public static int google_storage_bucket = 2131624000;
        public static int project_id = 2131624061;

        private string() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2131820544;
        public static int data_extraction_rules = 2131820545;

        private xml() {
        }
    }

    public static final class drawable {
        public static int baseline_mic_24 = 2131165264;
        public static int baseline_send_24 = 2131165265;
        public static int chef_zayka_img = 2131165274;
        public static int heart_img = 2131165296;
        public static int homescreen_img = 2131165297;
        public static int ic_launcher_background = 2131165304;
        public static int ic_launcher_foreground = 2131165305;
        public static int logo = 2131165306;
        public static int yt_logo = 2131165323;
        public static int zayka = 2131165324;

        private drawable() {
        }
    }

    public static final class style {
        public static int Theme_ChefZayka = 2131689741;

        private style() {
        }
    }
}
