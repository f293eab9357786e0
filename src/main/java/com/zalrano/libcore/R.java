package com.zalrano.libcore;

public final class R {
    public static final class array {
        public static final int constellations=0x7f090000;
    }
    public static final class color {
        public static final int common_dialog_content_text_color=0x7f060000;
        public static final int common_dialog_divider_line_color=0x7f060002;
        public static final int common_dialog_title_text_color=0x7f060001;
    }
    public static final class dimen {
        public static final int common_dialog_button_text_size=0x7f070002;
        public static final int common_dialog_content_text_size=0x7f070000;
        public static final int common_dialog_title_text_size=0x7f070001;
    }
    public static final class id {
        public static final int common_dialog_btn_cancel=0x7f0c0012;
        public static final int common_dialog_btn_ok=0x7f0c0011;
        public static final int common_dialog_content=0x7f0c000f;
        public static final int common_dialog_divider_line=0x7f0c0014;
        public static final int common_dialog_title=0x7f0c0013;
        public static final int dialog_bottom_bar=0x7f0c0010;
    }
    public static final class layout {
        public static final int common_dialog=0x7f030004;
        public static final int common_dialog_bottom_bar=0x7f030005;
        public static final int common_dialog_title=0x7f030006;
    }
    public static final class string {
        public static final int common_dialog_button_cancel=0x7f080004;
        public static final int common_dialog_button_ok=0x7f080003;
        public static final int common_dialog_content_text=0x7f080001;
        public static final int common_dialog_title_text=0x7f080002;
        public static final int info_no_network_connection=0x7f080006;
        public static final int language_lang=0x7f080005;
        public static final int lib_name=0x7f080000;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0a0000;
        public static final int AppTheme=0x7f0a0001;
    }
}
