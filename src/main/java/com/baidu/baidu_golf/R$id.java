package com.baidu.baidu_golf;

/**
 * Each constant names one view ID resource and holds the integer that the packaged resource table
 * assigns to it. The value has the form 0xPPTTEEEE: PP is the package byte (0x7f for the
 * application's own resources), TT is the resource type, and EEEE is the entry index within that
 * type. Every constant in this class has type byte 0x08. That byte keeps these IDs distinct from
 * layouts, menus or raw files that share a name. These are static final ints, so Java copies their
 * values into every class that reads them. A changed value only takes effect in callers that are
 * compiled again.
 */
public final class R$id {
	/**
	 * Worked example: 0x7f0800bd splits into package 0x7f, type 0x08 and entry 0x00bd, which is
	 * entry 189 of the ID table. Always refer to the constant and never to the literal, because
	 * entry indices can move when IDs are added or removed.
	 */
	public static final int CropOverlayView = 0x7f0800bd;
	public static final int ImageView_image = 0x7f0800bc;
	/**
	 * CropOverlayView, ImageView_image and VideoAction start with capitals. Field names are
	 * case-sensitive, so lookups must use exactly this case.
	 */
	public static final int VideoAction = 0x7f08008f;
	public static final int about_us = 0x7f080069;
	public static final int about_version = 0x7f08002a;
	public static final int account_email = 0x7f080039;
	public static final int account_history_linear = 0x7f08003a;
	public static final int account_phone = 0x7f080037;
	public static final int account_uid = 0x7f08002d;
	public static final int action_item_container = 0x7f080122;
	public static final int action_item_indicator_more = 0x7f080125;
	public static final int action_item_indicator_new = 0x7f080124;
	public static final int action_item_title = 0x7f080123;
	/**
	 * This is the highest entry, 0x017a, and view_holder holds the lowest, 0x0000. The 379
	 * constants here fill indices 0 through 378 with no gaps.
	 */
	public static final int action_settings = 0x7f08017a;
	public static final int active_top_show = 0x7f08015f;
	public static final int add_student = 0x7f08007a;
	public static final int address = 0x7f0800e8;
	public static final int advice_reback = 0x7f080068;
	public static final int ajusterCount = 0x7f080087;
	public static final int all_selected = 0x7f080045;
	public static final int application_coach = 0x7f0800da;
	public static final int attention = 0x7f080114;
	public static final int auth = 0x7f08015e;
	public static final int auto_focus = 0x7f080010;
	public static final int back = 0x7f080025;
	public static final int back_btn = 0x7f080005;
	public static final int birth = 0x7f080034;
	public static final int birth_linear = 0x7f080033;
	public static final int both = 0x7f080011;
	public static final int bottom_bar_include = 0x7f0800ed;
	public static final int bottom_linear = 0x7f080058;
	public static final int bottom_tab = 0x7f08009a;
	public static final int broadcast = 0x7f0800ac;
	public static final int broadcast_count = 0x7f0800d0;
	public static final int btn_network_settings = 0x7f080148;
	public static final int btn_retry = 0x7f080147;
	public static final int buy_bum = 0x7f080053;
	public static final int buy_garde = 0x7f080115;
	public static final int camera_view = 0x7f0800f2;
	/**
	 * Each name must match the android:id name used in the layout XML character for character. A
	 * name here can only change together with the resource it mirrors.
	 */
	public static final int cancle = 0x7f0800c0;
	public static final int check_detail = 0x7f080022;
	public static final int check_time = 0x7f080020;
	public static final int checkbox = 0x7f080042;
	public static final int circle = 0x7f08016e;
	public static final int class_icon = 0x7f080109;
	public static final int class_title = 0x7f08010a;
	public static final int clazz_describe = 0x7f080105;
	public static final int clazz_icon = 0x7f080102;
	public static final int clazz_title = 0x7f080103;
	public static final int clazz_title_en = 0x7f080104;
	public static final int clear_nickname = 0x7f080049;
	public static final int clear_number = 0x7f080073;
	/**
	 * coach_stisfied, course_stified and location_stified sit at entries 0x3e, 0x3d and 0x3f. Look
	 * them up by these exact spellings.
	 */
	public static final int coach_stisfied = 0x7f08003e;
	public static final int code_use_stxatus = 0x7f08008a;
	public static final int collect = 0x7f0800be;
	public static final int comMessage = 0x7f08006e;
	public static final int comment = 0x7f0800ea;
	public static final int content = 0x7f08004a;
	public static final int controlbar = 0x7f080091;
	public static final int controller_container = 0x7f0800b2;
	public static final int count_time = 0x7f0800bb;
	public static final int course_class = 0x7f080126;
	public static final int course_grade = 0x7f0800ff;
	public static final int course_name = 0x7f0800fe;
	public static final int course_order = 0x7f0800d7;
	public static final int course_stified = 0x7f08003d;
	public static final int course_text = 0x7f080040;
	public static final int course_timeandplace = 0x7f080127;
	public static final int cover = 0x7f08001f;
	public static final int date = 0x7f0800f8;
	public static final int decode = 0x7f080009;
	public static final int decode_failed = 0x7f08000a;
	public static final int decode_succeeded = 0x7f08000b;
	public static final int default_check = 0x7f080077;
	public static final int default_info = 0x7f0800fa;
	public static final int delete_selected = 0x7f080046;
	public static final int delete_student = 0x7f080070;
	public static final int delete_video = 0x7f0800bf;
	public static final int describe = 0x7f080023;
	public static final int detail = 0x7f08004f;
	public static final int disabled = 0x7f080012;
	public static final int discount_price = 0x7f080106;
	public static final int discover = 0x7f0800f1;
	public static final int discover_view = 0x7f0800f0;
	/**
	 * displayname (0x2f) and displyName (0xcf) are two distinct IDs. One cannot stand in for the
	 * other in findViewById.
	 */
	public static final int displayname = 0x7f08002f;
	public static final int displyName = 0x7f0800cf;
	public static final int draft_box = 0x7f0800d5;
	public static final int edit_bt = 0x7f080085;
	public static final int edit_count = 0x7f08004b;
	public static final int empty_title = 0x7f080129;
	public static final int expand_collapse = 0x7f080008;
	public static final int expand_text_view = 0x7f080120;
	public static final int expandable_text = 0x7f080007;
	public static final int first = 0x7f0800e4;
	public static final int first_img = 0x7f08012e;
	public static final int first_txt = 0x7f08012f;
	public static final int fl_inner = 0x7f080156;
	public static final int flip = 0x7f080018;
	public static final int follow = 0x7f0800d1;
	public static final int follow_count = 0x7f0800d2;
	public static final int followers = 0x7f0800d3;
	public static final int followers_count = 0x7f0800d4;
	public static final int fragment_broadcast = 0x7f080168;
	public static final int fragment_container = 0x7f080083;
	public static final int fragment_follow = 0x7f080169;
	public static final int fragment_followers = 0x7f08016a;
	public static final int fragment_overall = 0x7f080160;
	public static final int fragment_will_evaluate = 0x7f080162;
	public static final int fragment_will_pay = 0x7f080161;
	public static final int framelayout = 0x7f08012a;
	public static final int grade = 0x7f080116;
	public static final int gridView = 0x7f080043;
	public static final int grid_item_image = 0x7f080149;
	public static final int grid_item_mask_image = 0x7f08014a;
	public static final int head = 0x7f08015d;
	public static final int heade_portrait = 0x7f08002c;
	public static final int header_wrapper = 0x7f080082;
	public static final int home = 0x7f0800ef;
	public static final int home_address = 0x7f0800c4;
	public static final int home_bar_service_city = 0x7f0800c5;
	public static final int home_input_promotion_code = 0x7f08008c;
	public static final int home_service_city = 0x7f08013a;
	public static final int home_use_pro_code = 0x7f08008d;
	public static final int home_view = 0x7f0800ee;
	public static final int homepage_attention = 0x7f080164;
	public static final int homepage_hot = 0x7f080165;
	public static final int homepage_latest = 0x7f080163;
	public static final int id_scrollview = 0x7f080081;
	public static final int id_tab_rl = 0x7f080084;
	public static final int image = 0x7f0800f9;
	public static final int image_corp_cancel = 0x7f080140;
	public static final int image_corp_save = 0x7f080141;
	public static final int image_crop_root = 0x7f08013e;
	public static final int img = 0x7f0800e3;
	public static final int imgAnim = 0x7f080118;
	public static final int img_head_portrait = 0x7f080075;
	public static final int img_src_first = 0x7f08010b;
	public static final int img_src_second = 0x7f08010e;
	public static final int img_src_third = 0x7f080111;
	public static final int img_text = 0x7f08007b;
	public static final int immediate = 0x7f0800e1;
	public static final int import_video_draft = 0x7f080166;
	public static final int import_video_local = 0x7f080167;
	public static final int inform_setting = 0x7f080065;
	public static final int infrom_title = 0x7f08004d;
	public static final int inputframe = 0x7f08006d;
	public static final int invitation_count = 0x7f0800dd;
	public static final int invitation_friend = 0x7f0800e0;
	public static final int item_use_code = 0x7f080089;
	public static final int jump = 0x7f080097;
	public static final int launch_product_query = 0x7f08000c;
	public static final int left_button = 0x7f080059;
	public static final int like = 0x7f0800e9;
	public static final int likeCount = 0x7f08013d;
	public static final int like_num = 0x7f0800ec;
	public static final int line = 0x7f0800eb;
	public static final int linearlayout = 0x7f08012d;
	/**
	 * list_view (0x79) and listview (0xc1) are separate IDs. Looking up the wrong one returns null
	 * for a layout that only declares the other.
	 */
	public static final int list_view = 0x7f080079;
	public static final int listview = 0x7f0800c1;
	public static final int loading_gif = 0x7f080153;
	public static final int loading_toast = 0x7f080154;
	public static final int locaition_title = 0x7f08011a;
	public static final int location_search_close = 0x7f0800ae;
	public static final int location_stified = 0x7f08003f;
	public static final int location_subtitle = 0x7f08011b;
	public static final int login = 0x7f080098;
	public static final int login_out_button = 0x7f08006c;
	public static final int logo = 0x7f08001d;
	public static final int man = 0x7f08007d;
	public static final int man_check = 0x7f08007c;
	public static final int manualOnly = 0x7f080013;
	public static final int media_progress = 0x7f080093;
	public static final int member_mobile = 0x7f080052;
	public static final int member_name = 0x7f080051;
	public static final int member_phone = 0x7f0800fb;
	public static final int message = 0x7f0800f4;
	public static final int message_comment = 0x7f0800ca;
	public static final int message_comment_news = 0x7f0800cb;
	public static final int message_favor = 0x7f0800c8;
	public static final int message_favor_news = 0x7f0800c9;
	public static final int message_friend = 0x7f0800c6;
	public static final int message_friend_news = 0x7f0800c7;
	public static final int message_light_hint = 0x7f0800f5;
	public static final int message_system = 0x7f0800cc;
	public static final int message_system_discount = 0x7f08009b;
	public static final int message_system_discount_news = 0x7f08009c;
	public static final int message_system_inform = 0x7f08009d;
	public static final int message_system_inform_news = 0x7f08009e;
	public static final int message_system_news = 0x7f0800cd;
	public static final int message_view = 0x7f0800f3;
	public static final int more = 0x7f0800e2;
	public static final int more_detail = 0x7f0800df;
	public static final int my = 0x7f0800f7;
	public static final int my_collect = 0x7f0800d6;
	public static final int my_favourable = 0x7f0800d8;
	public static final int my_view = 0x7f0800f6;
	/**
	 * nick_name and nickname are also two separate IDs, and so are personal_info and
	 * personnal_info further down.
	 */
	public static final int nick_name = 0x7f080048;
	public static final int nickname = 0x7f080021;
	public static final int nickname_linear = 0x7f08002e;
	public static final int off = 0x7f08001a;
	public static final int on = 0x7f08001b;
	public static final int onTouch = 0x7f08001c;
	/**
	 * Index order does not follow the digit in the name. order_cause1 is 0x5b, order_1 0x5c,
	 * order_cause3 0x5d, order_3 0x5e, order_cause2 0x5f and order_2 0x60. So order_1 + 1 gives
	 * order_cause3, not order_2. Never derive one ID from another by arithmetic.
	 */
	public static final int order_1 = 0x7f08005c;
	public static final int order_2 = 0x7f080060;
	public static final int order_3 = 0x7f08005e;
	public static final int order_4 = 0x7f080062;
	public static final int order_cause1 = 0x7f08005b;
	public static final int order_cause2 = 0x7f08005f;
	public static final int order_cause3 = 0x7f08005d;
	public static final int order_cause4 = 0x7f080061;
	public static final int order_grade = 0x7f080088;
	public static final int order_number = 0x7f080056;
	public static final int order_status = 0x7f080050;
	public static final int order_time = 0x7f080057;
	public static final int order_total = 0x7f08003c;
	public static final int original_price = 0x7f080107;
	public static final int pager = 0x7f0800c2;
	public static final int pay_money = 0x7f080100;
	public static final int pay_onclick = 0x7f080101;
	/**
	 * pay_result also exists as a layout, with value 0x7f030078. The two values differ in the type
	 * byte (0x08 here, 0x03 there), so mixing them up addresses a different kind of resource.
	 */
	public static final int pay_result = 0x7f080155;
	public static final int pay_status = 0x7f0800fd;
	public static final int person = 0x7f080170;
	public static final int personal_info = 0x7f0800ce;
	public static final int personnal_info = 0x7f08013c;
	public static final int play = 0x7f0800e7;
	public static final int play_btn = 0x7f080003;
	public static final int play_count = 0x7f080121;
	/**
	 * The play_count entries sit three apart: first at 0x10c, two at 0x10f, third at 0x112. They
	 * are interleaved with the img_src_* and video_desc_* entries. Their index order follows
	 * first, two, third, not the alphabetical order used in this listing.
	 */
	public static final int play_count_first = 0x7f08010c;
	public static final int play_count_third = 0x7f080112;
	public static final int play_count_two = 0x7f08010f;
	public static final int portrait_linear = 0x7f08002b;
	public static final int pre_play_button = 0x7f080001;
	/**
	 * pullDownFromTop through pullUpFromBottom take entries 0x14 to 0x17, and both, disabled and
	 * manualOnly take 0x11 to 0x13. These names keep their camel case exactly as declared.
	 */
	public static final int pullDownFromTop = 0x7f080014;
	public static final int pullFromEnd = 0x7f080015;
	public static final int pullFromStart = 0x7f080016;
	public static final int pullUpFromBottom = 0x7f080017;
	public static final int pull_refresh_list = 0x7f08004c;
	public static final int pull_to_refresh_image = 0x7f080157;
	public static final int pull_to_refresh_progress = 0x7f080158;
	public static final int pull_to_refresh_sub_text = 0x7f08015a;
	public static final int pull_to_refresh_text = 0x7f080159;
	public static final int qq = 0x7f080174;
	public static final int qq_share = 0x7f080173;
	public static final int quit = 0x7f08000d;
	public static final int real_pay = 0x7f080055;
	public static final int recorder_assistance_shadow = 0x7f0800b1;
	public static final int recorder_camera_flashlight = 0x7f0800b5;
	public static final int recorder_camera_night = 0x7f0800b6;
	public static final int recorder_camera_switch = 0x7f0800b4;
	public static final int recorder_describe = 0x7f08009f;
	public static final int recorder_describe_count = 0x7f0800a0;
	public static final int recorder_distance_ln = 0x7f0800a8;
	public static final int recorder_distance_txt = 0x7f0800a9;
	public static final int recorder_location = 0x7f0800a2;
	public static final int recorder_search_location = 0x7f0800ad;
	public static final int recorder_share_weibo = 0x7f0800ab;
	public static final int recorder_share_weixin = 0x7f0800aa;
	public static final int recorder_thumb = 0x7f0800a1;
	public static final int recorder_type = 0x7f0800a4;
	public static final int recorder_type_ln = 0x7f0800a3;
	public static final int recorder_type_txt = 0x7f0800a5;
	public static final int recorder_video_assistance = 0x7f0800b7;
	public static final int recorder_video_begin = 0x7f0800ba;
	public static final int recorder_video_close = 0x7f0800b3;
	public static final int recorder_video_draft = 0x7f0800b8;
	public static final int recorder_video_import = 0x7f0800b9;
	public static final int recorder_way_ln = 0x7f0800a6;
	public static final int recorder_way_txt = 0x7f0800a7;
	public static final int refund_contents = 0x7f080063;
	public static final int register = 0x7f080099;
	public static final int regular = 0x7f080137;
	public static final int relative = 0x7f08001e;
	public static final int release = 0x7f080096;
	public static final int restart_preview = 0x7f08000e;
	public static final int return_scan_result = 0x7f08000f;
	public static final int right_button = 0x7f08005a;
	public static final int rotate = 0x7f080019;
	public static final int sapi_dialog_list_container = 0x7f080128;
	public static final int sapi_image_crop_view = 0x7f08013f;
	public static final int sapi_image_recommend_dialog_btn_cancel = 0x7f080145;
	public static final int sapi_image_recommend_dialog_btn_confirm = 0x7f080146;
	public static final int sapi_image_recommend_gridView = 0x7f080143;
	public static final int sapi_image_recommend_imageView = 0x7f080142;
	public static final int sapi_list_dialog_item_content = 0x7f08013b;
	public static final int sapi_main_action_album_upload_portrait = 0x7f080135;
	public static final int sapi_main_action_photography_upload_portrait = 0x7f080134;
	public static final int sapi_main_action_recommend_portrait = 0x7f080136;
	public static final int sapi_title_layout = 0x7f08014b;
	public static final int sapi_webview = 0x7f08014e;
	public static final int save_nickname = 0x7f080047;
	public static final int second = 0x7f0800e5;
	public static final int second_img = 0x7f080130;
	public static final int second_txt = 0x7f080131;
	public static final int secure_email_linear = 0x7f080038;
	public static final int secure_mobile_linear = 0x7f080036;
	public static final int seek_play_btn = 0x7f080004;
	public static final int select_box = 0x7f080044;
	public static final int select_contact = 0x7f080074;
	public static final int send = 0x7f08006f;
	public static final int setting = 0x7f0800db;
	public static final int setting_cache_clear = 0x7f080066;
	public static final int setting_cache_size = 0x7f080067;
	public static final int setting_check_update = 0x7f08006a;
	public static final int setting_version = 0x7f08006b;
	public static final int sex = 0x7f080032;
	public static final int sex_linear = 0x7f080031;
	public static final int shadow = 0x7f08011e;
	public static final int share = 0x7f080086;
	public static final int share_btn = 0x7f080006;
	public static final int share_copy = 0x7f080179;
	public static final int share_promo_code = 0x7f0800de;
	public static final int share_qq = 0x7f080178;
	public static final int share_sina = 0x7f080177;
	public static final int share_wechat_circle = 0x7f080175;
	public static final int share_wechat_person = 0x7f080176;
	public static final int sign = 0x7f080024;
	public static final int sign_linear = 0x7f080030;
	public static final int sina = 0x7f080172;
	public static final int sina_num = 0x7f080029;
	public static final int sina_share = 0x7f080171;
	public static final int start_wx_pay = 0x7f08008b;
	public static final int state = 0x7f080108;
	public static final int student_manager = 0x7f0800d9;
	public static final int student_name = 0x7f080071;
	public static final int student_phone = 0x7f080072;
	public static final int success_invitation = 0x7f0800dc;
	public static final int sure = 0x7f08016b;
	public static final int surfaceview = 0x7f0800b0;
	public static final int surfaceview_container = 0x7f0800af;
	public static final int tag = 0x7f080117;
	public static final int text = 0x7f080076;
	public static final int textView = 0x7f080144;
	public static final int third = 0x7f0800e6;
	public static final int third_img = 0x7f080132;
	public static final int third_txt = 0x7f080133;
	public static final int time = 0x7f08004e;
	public static final int timePicker1 = 0x7f08014f;
	public static final int time_current = 0x7f080092;
	public static final int time_date = 0x7f0800fc;
	public static final int time_total = 0x7f080094;
	public static final int title = 0x7f080026;
	public static final int title_btn_left = 0x7f08014c;
	public static final int title_btn_right = 0x7f08014d;
	public static final int to_comment = 0x7f080041;
	public static final int to_entrance = 0x7f080080;
	public static final int to_save = 0x7f080078;
	public static final int to_submit = 0x7f080064;
	public static final int toast_img = 0x7f08015b;
	public static final int toast_name = 0x7f08015c;
	public static final int toatal = 0x7f080138;
	public static final int top = 0x7f0800c3;
	public static final int total_grade = 0x7f080139;
	public static final int total_price = 0x7f080054;
	public static final int txt = 0x7f080119;
	public static final int update_password_linear = 0x7f080035;
	public static final int version = 0x7f080027;
	public static final int video_cover = 0x7f08011c;
	public static final int video_desc_first = 0x7f08010d;
	public static final int video_desc_third = 0x7f080113;
	public static final int video_desc_two = 0x7f080110;
	public static final int video_duration = 0x7f08011d;
	public static final int video_image = 0x7f080090;
	public static final int video_listview = 0x7f080095;
	public static final int video_title = 0x7f08011f;
	public static final int video_view = 0x7f08008e;
	public static final int viewGroup = 0x7f08012c;
	/**
	 * Entry 0x0000, the first index of the ID type.
	 */
	public static final int view_holder = 0x7f080000;
	public static final int view_share = 0x7f08016c;
	public static final int vp = 0x7f08012b;
	public static final int w_day = 0x7f080152;
	public static final int w_month = 0x7f080151;
	public static final int w_year = 0x7f080150;
	public static final int wechat_circle = 0x7f08016d;
	public static final int wechat_num = 0x7f080028;
	public static final int wechat_person = 0x7f08016f;
	public static final int woman = 0x7f08007f;
	public static final int woman_check = 0x7f08007e;
	public static final int wv = 0x7f08003b;
	public static final int zoom_btn = 0x7f080002;
}
