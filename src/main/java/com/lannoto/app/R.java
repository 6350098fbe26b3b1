package com.lannoto.app;

/** App resource ids. */
public final class R {

    private R() {
    }

    /** Colour resource ids. */
    public static final class color {

        public static int black = 0x7f030002;

        public static int ic_launcher_background = 0x7f030005;

        public static int purple_200 = 0x7f030008;

        public static int purple_500 = 0x7f030009;

        public static int purple_700 = 0x7f03000a;

        public static int teal_200 = 0x7f03000b;

        public static int teal_700 = 0x7f03000c;

        public static int white = 0x7f03000f;

        private color() {
        }
    }

    /** Drawable resources. */
    public static final class drawable {

        public static int ic_notification = 0x7f050006;

        private drawable() {
        }
    }

    /** Font resources. */
    public static final class font {

        public static int bricolage_bold = 0x7f060000;

        public static int bricolage_extrabold = 0x7f060001;

        public static int bricolage_medium = 0x7f060002;

        private font() {
        }
    }

    /** Launcher icon mipmaps. */
    public static final class mipmap {

        public static int ic_launcher = 0x7f0a0000;

        public static int ic_launcher_foreground = 0x7f0a0001;

        public static int ic_launcher_round = 0x7f0a0002;

        private mipmap() {
        }
    }

    /** String resources. */
    public static final class string {

        public static int app_name = 0x7f0b0001;

        private string() {
        }
    }

    /** Style resources. */
    public static final class style {

        public static int Theme_LannoTo = 0x7f0c000a;

        private style() {
        }
    }

    /** XML resources. */
    public static final class xml {

        public static int backup_rules = 0x7f0e0000;

        public static int data_extraction_rules = 0x7f0e0001;

        private xml() {
        }
    }
}
