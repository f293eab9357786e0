package com.zalrano.tuding_tv;

public final class R {

    public static final class animator {
        public static final int card_flip_left_in = 2130968576;
        public static final int card_flip_left_out = 2130968577;
        public static final int card_flip_right_in = 2130968578;
        public static final int card_flip_right_out = 2130968579;
    }

    public static final class array {
        public static final int constellations = 2131296256;
        public static final int main_spinner = 2131296257;
    }

    public static final class attr {
        public static final int background_src = 2130771969;
        public static final int r = 2130771968;
    }

    public static final class bool {
        public static final int mi_box = 2131427328;
    }

    public static final class color {
        public static final int about_content_text_color = 2131099677;
        public static final int black = 2131099651;
        public static final int black_half_transparent = 2131099655;
        public static final int common_dialog_content_text_color = 2131099648;
        public static final int common_dialog_divider_line_color = 2131099650;
        public static final int common_dialog_title_text_color = 2131099649;
        public static final int detail_content_text_color = 2131099679;
        public static final int detail_info_text_color = 2131099680;
        public static final int detail_name_text_color = 2131099678;
        public static final int login_bg_center = 2131099660;
        public static final int login_bg_end = 2131099661;
        public static final int login_bg_start = 2131099659;
        public static final int login_button_submit_select = 2131099681;
        public static final int login_button_submit_text_color = 2131099663;
        public static final int login_button_third_select = 2131099682;
        public static final int login_third_divider_down = 2131099665;
        public static final int login_third_divider_up = 2131099664;
        public static final int login_third_text_color = 2131099662;
        public static final int splash_copyright_text_color = 2131099658;
        public static final int splash_version_text_color = 2131099657;
        public static final int square_tag_alive_background_color = 2131099674;
        public static final int square_tag_alive_background_transparent_color = 2131099675;
        public static final int square_tag_desc_text_color = 2131099668;
        public static final int square_tag_desc_text_linked_color = 2131099669;
        public static final int square_tag_follow_background_color = 2131099672;
        public static final int square_tag_follow_background_transparent_color = 2131099673;
        public static final int square_tag_frame_color = 2131099676;
        public static final int square_tag_mine_background_color = 2131099670;
        public static final int square_tag_mine_background_transparent_color = 2131099671;
        public static final int square_tag_text_background_color = 2131099667;
        public static final int square_tag_text_color = 2131099666;
        public static final int title_bar_name_text_color = 2131099656;
        public static final int transparent = 2131099653;
        public static final int white = 2131099652;
        public static final int white_half_transparent = 2131099654;
    }

    public static final class dimen {
        public static final int about_padding_left = 2131165245;
        public static final int about_padding_right = 2131165246;
        public static final int alive2_fragment_left_button_margin_right = 2131165243;
        public static final int alive2_fragment_margin = 2131165242;
        public static final int alive2_fragment_padding_top = 2131165241;
        public static final int alive2_fragment_right_button_margin_left = 2131165244;
        public static final int alive2_image_height = 2131165240;
        public static final int alive2_image_width = 2131165239;
        public static final int alive_image_height = 2131165238;
        public static final int alive_image_width = 2131165237;
        public static final int common_dialog_button_text_size = 2131165186;
        public static final int common_dialog_content_text_size = 2131165184;
        public static final int common_dialog_title_text_size = 2131165185;
        public static final int commonlist_fragment_left_button_margin_right = 2131165221;
        public static final int commonlist_fragment_margin = 2131165220;
        public static final int commonlist_fragment_padding_top = 2131165219;
        public static final int commonlist_fragment_right_button_margin_left = 2131165222;
        public static final int commonlist_image_height = 2131165216;
        public static final int commonlist_image_layout_margin = 2131165218;
        public static final int commonlist_image_padding = 2131165217;
        public static final int commonlist_image_width = 2131165215;
        public static final int details_content_text_size = 2131165235;
        public static final int details_info_text_size = 2131165234;
        public static final int details_name_text_size = 2131165233;
        public static final int details_play_audio_button_height = 2131165227;
        public static final int details_play_audio_button_width = 2131165226;
        public static final int details_play_audio_text_size = 2131165236;
        public static final int details_play_video_button_height = 2131165225;
        public static final int details_play_video_button_width = 2131165224;
        public static final int details_title_good_icon_height = 2131165231;
        public static final int details_title_good_icon_padding_top = 2131165232;
        public static final int details_title_good_icon_width = 2131165230;
        public static final int details_title_header_icon_height = 2131165229;
        public static final int details_title_header_icon_width = 2131165228;
        public static final int details_width = 2131165223;
        public static final int foot_bar_height = 2131165189;
        public static final int login_button_submit_text_size = 2131165202;
        public static final int login_frame_top_padding = 2131165194;
        public static final int login_input_left_padding = 2131165197;
        public static final int login_input_top_padding = 2131165196;
        public static final int login_input_width = 2131165195;
        public static final int login_third_button_width = 2131165200;
        public static final int login_third_left_padding = 2131165199;
        public static final int login_third_text_size = 2131165201;
        public static final int login_third_top_padding = 2131165198;
        public static final int splash_copyright_text_size = 2131165193;
        public static final int splash_version_text_size = 2131165192;
        public static final int square_padding_bottom = 2131165206;
        public static final int square_padding_left = 2131165204;
        public static final int square_padding_right = 2131165205;
        public static final int square_padding_top = 2131165203;
        public static final int square_tag_height_big = 2131165209;
        public static final int square_tag_height_midium = 2131165211;
        public static final int square_tag_height_small = 2131165213;
        public static final int square_tag_margin = 2131165207;
        public static final int square_tag_text_size = 2131165214;
        public static final int square_tag_width_big = 2131165208;
        public static final int square_tag_width_midium = 2131165210;
        public static final int square_tag_width_small = 2131165212;
        public static final int title_bar_height = 2131165187;
        public static final int title_bar_padding_left = 2131165190;
        public static final int title_bar_padding_right = 2131165191;
        public static final int zero_dp = 2131165188;
    }

    public static final class drawable {
        public static final int arrow_left = 2130837504;
        public static final int arrow_left_focused = 2130837505;
        public static final int arrow_left_normal = 2130837506;
        public static final int arrow_right = 2130837507;
        public static final int arrow_right_focused = 2130837508;
        public static final int arrow_right_normal = 2130837509;
        public static final int background = 2130837510;
        public static final int background_blank = 2130837511;
        public static final int background_default = 2130837512;
        public static final int blank = 2130837513;
        public static final int blank_large = 2130837514;
        public static final int commonlistview_image_background = 2130837515;
        public static final int commonlistview_image_background_focused = 2130837516;
        public static final int commonlistview_image_background_normal = 2130837517;
        public static final int compontent_line = 2130837518;
        public static final int default_user_head = 2130837519;
        public static final int detail_playing = 2130837520;
        public static final int frame_focused = 2130837521;
        public static final int frame_focused_large = 2130837522;
        public static final int ic_launcher = 2130837523;
        public static final int icon = 2130837524;
        public static final int icon_good = 2130837525;
        public static final int icon_good_focused = 2130837526;
        public static final int icon_good_normal = 2130837527;
        public static final int icon_goodable = 2130837528;
        public static final int icon_goodable_focused = 2130837529;
        public static final int icon_goodable_normal = 2130837530;
        public static final int icon_video_indentification = 2130837531;
        public static final int icon_voice_identification = 2130837532;
        public static final int login_background = 2130837533;
        public static final int login_button_qq = 2130837534;
        public static final int login_button_qq_focused = 2130837535;
        public static final int login_button_qq_normal = 2130837536;
        public static final int login_button_sina = 2130837537;
        public static final int login_button_sina_focused = 2130837538;
        public static final int login_button_sina_normal = 2130837539;
        public static final int login_button_submit = 2130837540;
        public static final int login_button_submit_focused = 2130837541;
        public static final int login_button_submit_normal = 2130837542;
        public static final int login_frame = 2130837543;
        public static final int login_icon_password = 2130837544;
        public static final int login_icon_username = 2130837545;
        public static final int login_input = 2130837546;
        public static final int login_input_focused = 2130837547;
        public static final int login_input_normal = 2130837548;
        public static final int login_submit_button_text = 2130837549;
        public static final int login_submit_button_text_focused = 2130837550;
        public static final int login_submit_button_text_normal = 2130837551;
        public static final int logo_title = 2130837552;
        public static final int menu_about = 2130837553;
        public static final int menu_about_focused = 2130837554;
        public static final int menu_about_normal = 2130837555;
        public static final int menu_background_focused = 2130837556;
        public static final int menu_background_normal = 2130837557;
        public static final int menu_home = 2130837558;
        public static final int menu_home_focused = 2130837559;
        public static final int menu_home_normal = 2130837560;
        public static final int menu_index = 2130837561;
        public static final int menu_index_focused = 2130837562;
        public static final int menu_index_normal = 2130837563;
        public static final int menu_quit = 2130837564;
        public static final int menu_quit_focused = 2130837565;
        public static final int menu_quit_normal = 2130837566;
        public static final int menu_sep = 2130837567;
        public static final int play_video_button = 2130837568;
        public static final int play_video_button_focused = 2130837569;
        public static final int play_video_button_normal = 2130837570;
        public static final int seven_event_pic_bg = 2130837571;
        public static final int seven_icon_pic_watermark = 2130837572;
        public static final int seven_video_click_play = 2130837573;
        public static final int seven_video_click_stop = 2130837574;
        public static final int splash = 2130837575;
        public static final int square_tag_alive = 2130837576;
        public static final int square_tag_alive_background_transparent_layer = 2130837577;
        public static final int square_tag_default_background_transparent_layer = 2130837578;
        public static final int square_tag_follow = 2130837579;
        public static final int square_tag_follow_background_transparent_layer = 2130837580;
        public static final int square_tag_mine = 2130837581;
        public static final int square_tag_mine_background_transparent_layer = 2130837582;
        public static final int square_tag_place = 2130837583;
        public static final int two_dimensional_code = 2130837584;
        public static final int voice = 2130837585;
        public static final int voice_focused = 2130837586;
        public static final int voice_normal = 2130837587;
        public static final int voice_step_four = 2130837588;
        public static final int voice_step_one = 2130837589;
        public static final int voice_step_three = 2130837590;
        public static final int voice_step_two = 2130837591;
    }

    public static final class id {
        public static final int about_content = 2131492866;
        public static final int about_foot = 2131492865;
        public static final int about_two_dimensional_code = 2131492867;
        public static final int about_version = 2131492868;
        public static final int alive_progress = 2131492869;
        public static final int background1 = 2131492920;
        public static final int common_dialog_btn_cancel = 2131492882;
        public static final int common_dialog_btn_ok = 2131492881;
        public static final int common_dialog_content = 2131492879;
        public static final int common_dialog_divider_line = 2131492884;
        public static final int common_dialog_title = 2131492883;
        public static final int common_listview_focus_frame = 2131492895;
        public static final int common_listview_icon_audio = 2131492894;
        public static final int common_listview_icon_video = 2131492893;
        public static final int common_listview_image = 2131492892;
        public static final int common_none_content = 2131492886;
        public static final int common_progress = 2131492887;
        public static final int commonlist = 2131492871;
        public static final int commonlist_arrow_left = 2131492872;
        public static final int commonlist_arrow_right = 2131492877;
        public static final int copyright = 2131492922;
        public static final int detail_good_icon = 2131492904;
        public static final int detail_image = 2131492898;
        public static final int detail_play_audio = 2131492900;
        public static final int detail_play_audio_button = 2131492902;
        public static final int detail_play_audio_playing = 2131492903;
        public static final int detail_play_audio_progress = 2131492901;
        public static final int detail_progress = 2131492897;
        public static final int detail_title_content = 2131492908;
        public static final int detail_title_info = 2131492907;
        public static final int detail_title_name = 2131492906;
        public static final int detail_video = 2131492899;
        public static final int detial_title_header_icon = 2131492905;
        public static final int dialog_bottom_bar = 2131492880;
        public static final int gallery = 2131492870;
        public static final int gallery_item_image = 2131492878;
        public static final int layout_image = 2131492896;
        public static final int list_image_1 = 2131492873;
        public static final int list_image_2 = 2131492874;
        public static final int list_image_3 = 2131492875;
        public static final int list_image_4 = 2131492876;
        public static final int list_image_5 = 2131492888;
        public static final int list_image_6 = 2131492889;
        public static final int list_image_7 = 2131492890;
        public static final int list_image_8 = 2131492891;
        public static final int login_edit_password = 2131492911;
        public static final int login_edit_username = 2131492909;
        public static final int login_submit = 2131492913;
        public static final int login_third_qq = 2131492910;
        public static final int login_third_sina = 2131492912;
        public static final int menu_about = 2131492914;
        public static final int menu_quit = 2131492915;
        public static final int pager = 2131492885;
        public static final int sns_bind_ll = 2131492918;
        public static final int square = 2131492923;
        public static final int status_video_progress = 2131492917;
        public static final int status_video_time = 2131492916;
        public static final int tag_1_1 = 2131492925;
        public static final int tag_1_2_1 = 2131492926;
        public static final int tag_1_2_2 = 2131492927;
        public static final int tag_1_3 = 2131492928;
        public static final int tag_2_1 = 2131492929;
        public static final int tag_2_2 = 2131492930;
        public static final int tag_2_3_1 = 2131492931;
        public static final int tag_2_3_2 = 2131492932;
        public static final int tag_3_1 = 2131492933;
        public static final int tag_3_2 = 2131492934;
        public static final int tag_3_3 = 2131492935;
        public static final int tag_background = 2131492936;
        public static final int tag_background_transparent = 2131492937;
        public static final int tag_default_image = 2131492939;
        public static final int tag_focuesd_frame = 2131492942;
        public static final int tag_name = 2131492938;
        public static final int tag_none_descript = 2131492941;
        public static final int tag_none_frame = 2131492940;
        public static final int tags_group = 2131492924;
        public static final int titlebar = 2131492864;
        public static final int titlebar_menu = 2131492945;
        public static final int titlebar_menu_icon = 2131492943;
        public static final int titlebar_menu_icon_sep = 2131492944;
        public static final int titlebar_menu_index = 2131492946;
        public static final int version = 2131492921;
        public static final int webview = 2131492919;
    }

    public static final class layout {
        public static final int about = 2130903040;
        public static final int alive = 2130903041;
        public static final int alive2_listview_fragment = 2130903042;
        public static final int alive_gallery_item = 2130903043;
        public static final int common_dialog = 2130903044;
        public static final int common_dialog_bottom_bar = 2130903045;
        public static final int common_dialog_title = 2130903046;
        public static final int common_listview = 2130903047;
        public static final int common_listview_fragment = 2130903048;
        public static final int common_listview_fragment_item = 2130903049;
        public static final int common_listview_item_details = 2130903050;
        public static final int login = 2130903051;
        public static final int popupmenu = 2130903052;
        public static final int seven_video_status_layout = 2130903053;
        public static final int sns_bind_webview = 2130903054;
        public static final int splash = 2130903055;
        public static final int square = 2130903056;
        public static final int square_tag = 2130903057;
        public static final int titlebar = 2130903058;
    }

    public static final class raw {
        public static final int config = 2131034112;
    }

    public static final class string {
        public static final int TKN_network_lost = 2131230745;
        public static final int TKN_setting_tuding_watermark = 2131230731;
        public static final int TKN_setting_tuding_watermark_at = 2131230732;
        public static final int TKN_text_sd_card_not_exist = 2131230730;
        public static final int about = 2131230740;
        public static final int app_name = 2131230727;
        public static final int basic_dialog_back_button_name = 2131230748;
        public static final int basic_dialog_retry_button_name = 2131230747;
        public static final int button_login = 2131230753;
        public static final int common_dialog_button_cancel = 2131230724;
        public static final int common_dialog_button_ok = 2131230723;
        public static final int common_dialog_content_text = 2131230721;
        public static final int common_dialog_title_text = 2131230722;
        public static final int copyright = 2131230729;
        public static final int detail_info_goodcount = 2131230762;
        public static final int detail_info_playcount = 2131230763;
        public static final int event_none_desrcption = 2131230765;
        public static final int exit_connect = 2131230744;
        public static final int format_video_time = 2131230739;
        public static final int hint_password = 2131230752;
        public static final int hint_username = 2131230751;
        public static final int home_none_description = 2131230764;
        public static final int info_no_network_connection = 2131230726;
        public static final int language_lang = 2131230725;
        public static final int lib_name = 2131230720;
        public static final int login_no_email = 2131230757;
        public static final int login_no_password = 2131230758;
        public static final int login_progress_content = 2131230760;
        public static final int login_progress_title = 2131230759;
        public static final int menu_home_title_menu_name = 2131230733;
        public static final int menu_home_title_name = 2131230734;
        public static final int menu_sub_title_alive = 2131230736;
        public static final int menu_sub_title_event = 2131230737;
        public static final int menu_sub_title_home = 2131230738;
        public static final int menu_sub_title_sep = 2131230735;
        public static final int network_connect_timeout = 2131230749;
        public static final int network_connect_unused = 2131230750;
        public static final int popup_attention_name = 2131230743;
        public static final int popup_error_name = 2131230742;
        public static final int popup_info_name = 2131230741;
        public static final int tag_nearplace_none_description = 2131230766;
        public static final int tag_none_descript_text = 2131230761;
        public static final int third_login_qq = 2131230756;
        public static final int third_login_sina = 2131230755;
        public static final int third_login_title = 2131230754;
        public static final int two_dimensional_code_lint = 2131230746;
        public static final int version = 2131230728;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131361792;
        public static final int AppTheme = 2131361793;
        public static final int seven_text_style_16ui_normal_484848_say_video_time = 2131361794;
    }

    public static final class styleable {
        public static final int BackgroundView_r = 0;
        public static final int SquareView_background_src = 0;
        public static final int[] BackgroundView = {2130771968};
        public static final int[] SquareView = {2130771969};
    }
}
