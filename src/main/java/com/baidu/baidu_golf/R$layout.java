package com.baidu.baidu_golf;

/**
 * Each constant names one layout file and is the value passed to setContentView or
 * LayoutInflater.inflate. All share type byte 0x03, so a layout value never equals an ID value,
 * even where names coincide, as with pay_result and view_share. Like the ID constants, these
 * values are copied into referencing classes, which must be recompiled whenever a value changes.
 */
public final class R$layout {
	/**
	 * Entries here follow name order, from activity_ad at 0x0000 up to view_share_dialog at
	 * 0x0084: 133 layouts with no gaps. Each value therefore depends on the full set of layout
	 * names, so never store or compare these values as literals.
	 */
	public static final int activity_ad = 0x7f030000;
	public static final int activity_center_about_us = 0x7f030001;
	public static final int activity_center_account_manager = 0x7f030002;
	public static final int activity_center_coach = 0x7f030003;
	public static final int activity_center_collect = 0x7f030004;
	public static final int activity_center_course_evaluate = 0x7f030005;
	public static final int activity_center_draft = 0x7f030006;
	public static final int activity_center_edit_nickname = 0x7f030007;
	public static final int activity_center_edit_sign = 0x7f030008;
	public static final int activity_center_favorable = 0x7f030009;
	public static final int activity_center_grade = 0x7f03000a;
	public static final int activity_center_grade_regular = 0x7f03000b;
	public static final int activity_center_information = 0x7f03000c;
	public static final int activity_center_information_detail = 0x7f03000d;
	public static final int activity_center_order_detail = 0x7f03000e;
	public static final int activity_center_refund_application = 0x7f03000f;
	public static final int activity_center_setting = 0x7f030010;
	public static final int activity_center_share_detail = 0x7f030011;
	public static final int activity_center_student_info = 0x7f030012;
	public static final int activity_center_student_manager = 0x7f030013;
	public static final int activity_center_user_complete = 0x7f030014;
	public static final int activity_center_userinfo_tab = 0x7f030015;
	public static final int activity_discover_book = 0x7f030016;
	public static final int activity_discover_course_detail = 0x7f030017;
	public static final int activity_discover_header = 0x7f030018;
	public static final int activity_discover_pay = 0x7f030019;
	public static final int activity_discover_use_promotion_code = 0x7f03001a;
	public static final int activity_discover_video_inform_detail = 0x7f03001b;
	public static final int activity_discover_video_inform_list = 0x7f03001c;
	public static final int activity_discover_video_landscape = 0x7f03001d;
	public static final int activity_discover_video_play_list = 0x7f03001e;
	public static final int activity_discover_video_portrait = 0x7f03001f;
	public static final int activity_friend_list = 0x7f030020;
	public static final int activity_guide_video = 0x7f030021;
	public static final int activity_home_comment_list = 0x7f030022;
	public static final int activity_home_search = 0x7f030023;
	public static final int activity_login = 0x7f030024;
	public static final int activity_main = 0x7f030025;
	public static final int activity_message_favor = 0x7f030026;
	public static final int activity_message_friend = 0x7f030027;
	public static final int activity_message_system = 0x7f030028;
	public static final int activity_message_system_discount = 0x7f030029;
	public static final int activity_message_system_discount_detail = 0x7f03002a;
	public static final int activity_recorder_broadcast = 0x7f03002b;
	public static final int activity_recorder_import_video = 0x7f03002c;
	public static final int activity_recorder_location = 0x7f03002d;
	public static final int activity_recorder_video = 0x7f03002e;
	public static final int activity_welcome = 0x7f03002f;
	public static final int activity_welcome_coach_detail = 0x7f030030;
	public static final int crop_image_view = 0x7f030031;
	public static final int dialog_base_view = 0x7f030032;
	public static final int dialog_collect_view = 0x7f030033;
	public static final int dialog_custom_listview = 0x7f030034;
	public static final int dialog_gender_view = 0x7f030035;
	public static final int fragment_center_broadcast = 0x7f030036;
	public static final int fragment_center_friend = 0x7f030037;
	public static final int fragment_course_order = 0x7f030038;
	public static final int fragment_courseorder_tab = 0x7f030039;
	public static final int fragment_discover = 0x7f03003a;
	public static final int fragment_home = 0x7f03003b;
	public static final int fragment_home_tab = 0x7f03003c;
	public static final int fragment_import_video = 0x7f03003d;
	public static final int fragment_importvideo_tab = 0x7f03003e;
	public static final int fragment_mall = 0x7f03003f;
	public static final int fragment_message = 0x7f030040;
	public static final int fragment_pc = 0x7f030041;
	public static final int fragment_pc_promocode_withlogin = 0x7f030042;
	public static final int fragment_pc_promocode_withoutlogin = 0x7f030043;
	public static final int fragment_video = 0x7f030044;
	public static final int include_homepage_header_item = 0x7f030045;
	public static final int include_main_bottom_bar = 0x7f030046;
	public static final int item_activity_discount_list = 0x7f030047;
	public static final int item_activity_inform_list = 0x7f030048;
	public static final int item_activity_student_list = 0x7f030049;
	public static final int item_activity_video_inform_list = 0x7f03004a;
	public static final int item_city_arrayadapter = 0x7f03004b;
	public static final int item_comment_list = 0x7f03004c;
	public static final int item_course_order_list = 0x7f03004d;
	public static final int item_dialog_textview = 0x7f03004e;
	public static final int item_fragment_discover_list = 0x7f03004f;
	public static final int item_fragment_video_show_list = 0x7f030050;
	public static final int item_friend_list = 0x7f030051;
	public static final int item_grade_list = 0x7f030052;
	public static final int item_homepage_comment_list = 0x7f030053;
	public static final int item_homepage_list = 0x7f030054;
	public static final int item_like_grid = 0x7f030055;
	public static final int item_load_more = 0x7f030056;
	public static final int item_location_common = 0x7f030057;
	public static final int item_location_first = 0x7f030058;
	public static final int item_message_comment_list = 0x7f030059;
	public static final int item_message_favor_list = 0x7f03005a;
	public static final int item_video_grid = 0x7f03005b;
	public static final int item_video_play_list = 0x7f03005c;
	public static final int layout_action_item = 0x7f03005d;
	public static final int layout_add_comment_result = 0x7f03005e;
	public static final int layout_course_info = 0x7f03005f;
	public static final int layout_dialog_list = 0x7f030060;
	public static final int layout_empty_view = 0x7f030061;
	public static final int layout_fragment_discover_header = 0x7f030062;
	public static final int layout_fragment_portrait = 0x7f030063;
	public static final int layout_fragment_video_header = 0x7f030064;
	public static final int layout_header_grade = 0x7f030065;
	public static final int layout_home_service_city = 0x7f030066;
	public static final int layout_homepage_search = 0x7f030067;
	public static final int layout_item_dialog_list = 0x7f030068;
	public static final int layout_my_info_header = 0x7f030069;
	public static final int layout_no_wifi_view = 0x7f03006a;
	public static final int layout_order_empty_view = 0x7f03006b;
	public static final int layout_popwindow = 0x7f03006c;
	public static final int layout_sapi_image_crop = 0x7f03006d;
	public static final int layout_sapi_image_recommend = 0x7f03006e;
	public static final int layout_sapi_image_recommend_dialog = 0x7f03006f;
	public static final int layout_sapi_loading_timeout = 0x7f030070;
	public static final int layout_sapi_network_unavailable = 0x7f030071;
	public static final int layout_sapi_recommend_item = 0x7f030072;
	public static final int layout_sapi_title_bar = 0x7f030073;
	public static final int layout_sapi_webview = 0x7f030074;
	public static final int layout_sapi_webview_with_title_bar = 0x7f030075;
	public static final int layout_time = 0x7f030076;
	public static final int loading = 0x7f030077;
	/**
	 * Worked example: 0x7f030078 is package 0x7f, type 0x03, entry 0x78, which is 120. That makes
	 * this the 121st layout in name order.
	 */
	public static final int pay_result = 0x7f030078;
	public static final int pull_to_refresh_header_horizontal = 0x7f030079;
	public static final int pull_to_refresh_header_vertical = 0x7f03007a;
	public static final int toast_view = 0x7f03007b;
	public static final int view_auth_head = 0x7f03007c;
	public static final int view_auto_loading = 0x7f03007d;
	public static final int view_fragment_course_order = 0x7f03007e;
	public static final int view_fragment_home_tab = 0x7f03007f;
	public static final int view_fragment_importvideo_tab = 0x7f030080;
	public static final int view_fragment_userinfo_tab = 0x7f030081;
	/**
	 * view_prmo_code must match its layout file name exactly, so the two can only be renamed
	 * together.
	 */
	public static final int view_prmo_code = 0x7f030082;
	public static final int view_share = 0x7f030083;
	public static final int view_share_dialog = 0x7f030084;
}
