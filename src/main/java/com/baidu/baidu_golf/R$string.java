package com.baidu.baidu_golf;

/**
 * Generated table of string resource IDs for this app package. Each field is a compile-time
 * constant, so javac copies the number into every class that reads it. Code compiled against an
 * older copy of this table keeps the old number until it is rebuilt. The IDs belong to one build
 * and are reassigned when the resource set changes, so never store one in preferences, a database
 * or a message. Keep the resource name instead and resolve it at run time. Fields are listed by
 * name, not by ID, so neighbouring lines do not hold neighbouring IDs.
 */
public final class R$string {;

    /**
     * These fourteen IDs run without a gap, from 2131296806 for Android101 to 2131296819 for
     * Android3203. The gap holds only because of this build's ordering, so refer to each field by
     * name.
     */
    public static final int Android101 = 2131296806;
    public static final int Android102 = 2131296807;
    public static final int Android103 = 2131296808;
    public static final int Android104 = 2131296809;
    public static final int Android105 = 2131296810;
    public static final int Android2001 = 2131296811;
    public static final int Android2002 = 2131296812;
    public static final int Android2003 = 2131296813;
    public static final int Android2004 = 2131296814;
    public static final int Android2005 = 2131296815;
    public static final int Android2006 = 2131296816;
    public static final int Android3201 = 2131296817;
    public static final int Android3202 = 2131296818;
    public static final int Android3203 = 2131296819;
    /**
     * The Event_ IDs fill the range 2131296820 to 2131296842, but their order does not follow the
     * names. For example, Event_Induction_PageView is 2131296837 and sits between 2131296836 and
     * 2131296838, which belong to Event_Famous_Stadium_Page_View and
     * Event_Home_Video_Comment_Click. Any mapping from event to ID has to go through the field
     * names.
     */
    public static final int Event_Famous_Person_Page_View = 2131296835;
    public static final int Event_Famous_Stadium_Page_View = 2131296836;
    public static final int Event_Home_Video_Comment_Click = 2131296838;
    public static final int Event_Home_Video_Menu_Click = 2131296839;
    public static final int Event_Induction_PageView = 2131296837;
    public static final int Event_Mine_Course_Order_Page_View = 2131296831;
    public static final int Event_Mine_Feedback_Page_View = 2131296827;
    public static final int Event_Mine_MyPreCode_Page_View = 2131296829;
    public static final int Event_Mine_MyScore_Page_View = 2131296830;
    public static final int Event_Mine_Order_BuyNumber = 2131296824;
    public static final int Event_Mine_Order_Contact = 2131296825;
    public static final int Event_Mine_Order_MyScore = 2131296822;
    public static final int Event_Mine_Order_Pay = 2131296820;
    public static final int Event_Mine_Order_UsePreCode = 2131296821;
    public static final int Event_Mine_Order_UseScore = 2131296823;
    public static final int Event_Mine_Setting_Page_View = 2131296826;
    public static final int Event_Mine_Student_Page_View = 2131296828;
    public static final int Event_Mine_Unread_Message_Page_View = 2131296832;
    public static final int Event_More_Video_Click = 2131296834;
    public static final int Event_My_Collects_Page_View = 2131296840;
    public static final int Event_My_DraftBox_Page_View = 2131296841;
    public static final int Event_Video_Detail_Page_View = 2131296842;
    public static final int Event_Video_List_Page_View = 2131296833;
    public static final int about_us = 2131296741;
    public static final int about_version = 2131296635;
    public static final int account_avaster = 2131296664;
    public static final int account_birthday = 2131296669;
    public static final int account_edit_name_input = 2131296679;
    public static final int account_email = 2131296676;
    public static final int account_history_mark = 2131296677;
    public static final int account_man = 2131296670;
    public static final int account_manager = 2131296661;
    public static final int account_nickname = 2131296666;
    public static final int account_no_ = 2131296665;
    public static final int account_phone = 2131296674;
    public static final int account_save = 2131296680;
    public static final int account_security_password_hint = 2131296675;
    public static final int account_sex = 2131296668;
    public static final int account_sign = 2131296667;
    public static final int account_update_password = 2131296673;
    public static final int account_update_portrait = 2131296678;
    public static final int account_upload_avaster = 2131296663;
    public static final int account_voice_login = 2131296672;
    public static final int account_woman = 2131296671;
    public static final int accuont_user_complete = 2131296662;
    public static final int activity_comment_message = 2131296846;
    public static final int activity_like_message = 2131296847;
    public static final int ad_skiptime = 2131296564;
    public static final int add_student_info = 2131296606;
    public static final int advice_reback = 2131296590;
    public static final int anonymous_evaluation = 2131296706;
    public static final int app_name = 2131296557;
    public static final int app_tip = 2131296879;
    public static final int application_coach = 2131296591;
    public static final int bc_pay = 2131296909;
    public static final int bc_pay_goto_wx = 2131296911;
    public static final int bc_pay_wx_title = 2131296910;
    public static final int button_ok = 2131296433;
    public static final int buy_course_garde = 2131296618;
    public static final int buy_course_use_grade = 2131296619;
    public static final int cancle = 2131296620;
    public static final int cancle_attention_left = 2131296650;
    public static final int cancle_attention_right = 2131296649;
    public static final int cancle_attention_title = 2131296648;
    public static final int cancle_order = 2131296718;
    public static final int check_pay = 2131296895;
    public static final int check_update = 2131296742;
    public static final int clear_cache = 2131296740;
    public static final int coach_stisfied = 2131296702;
    public static final int code_describe = 2131296596;
    public static final int comment_more_detail = 2131296568;
    public static final int course_class = 2131296698;
    public static final int course_deduction = 2131296690;
    public static final int course_feel = 2131296704;
    public static final int course_name = 2131296697;
    public static final int course_order = 2131296584;
    public static final int course_order_count = 2131296689;
    public static final int course_order_detail = 2131296709;
    public static final int course_pay = 2131296717;
    public static final int course_real_pay = 2131296713;
    public static final int course_reorder = 2131296719;
    public static final int course_repurchase = 2131296716;
    public static final int course_satisfied = 2131296701;
    public static final int course_student_name = 2131296711;
    public static final int course_student_phone = 2131296712;
    public static final int course_timelocation = 2131296699;
    public static final int course_voucher = 2131296691;
    public static final int cur_version = 2131296744;
    public static final int data_empty = 2131296632;
    public static final int default_tag = 2131296607;
    public static final int delete_comment_left = 2131296653;
    public static final int delete_comment_right = 2131296652;
    public static final int delete_comment_title = 2131296651;
    public static final int discover = 2131296562;
    public static final int discover_book = 2131296762;
    public static final int discover_mall = 2131296764;
    public static final int discover_teach = 2131296763;
    public static final int draft_box = 2131296581;
    public static final int draft_cancle = 2131296655;
    public static final int draft_dialog_delete = 2131296658;
    public static final int draft_dialog_left = 2131296659;
    public static final int draft_dialog_right = 2131296660;
    public static final int draft_edit = 2131296654;
    public static final int draft_select_all = 2131296656;
    public static final int draft_select_delete = 2131296657;
    public static final int drawback_application = 2131296553;
    public static final int drawback_description = 2131296556;
    public static final int drawback_due = 2131296554;
    public static final int drawback_money = 2131296555;
    public static final int drawback_submit = 2131296552;
    public static final int edit_nickname = 2131296576;
    public static final int edit_sign = 2131296577;
    public static final int edit_sign_hint = 2131296578;
    public static final int entrance_right_now = 2131296602;
    /**
     * The suffix of each error_ name repeats a numeric code, but the IDs are not ordered by that
     * code. error_10101 is 2131296796, yet error_10103 is 2131296792 and error_10108 is
     * 2131296787. An ID therefore cannot be worked out from a code by adding an offset to
     * error_10000. Map codes to fields one by one, or look the name up at run time with
     * Resources.getIdentifier. An unknown code then needs its own fallback string.
     */
    public static final int error_10000 = 2131296765;
    public static final int error_10001 = 2131296766;
    public static final int error_10002 = 2131296767;
    public static final int error_10003 = 2131296768;
    public static final int error_10004 = 2131296769;
    public static final int error_10005 = 2131296770;
    public static final int error_10006 = 2131296771;
    public static final int error_10007 = 2131296772;
    public static final int error_10008 = 2131296773;
    public static final int error_10009 = 2131296774;
    public static final int error_10010 = 2131296775;
    public static final int error_10011 = 2131296776;
    public static final int error_10012 = 2131296777;
    public static final int error_10013 = 2131296778;
    public static final int error_10014 = 2131296779;
    public static final int error_10015 = 2131296780;
    public static final int error_10016 = 2131296781;
    public static final int error_10017 = 2131296782;
    public static final int error_10018 = 2131296783;
    /**
     * The 10100 series starts a new block of names, but its IDs continue the previous block:
     * error_10018 is 2131296783 and error_10100 is 2131296784.
     */
    public static final int error_10100 = 2131296784;
    public static final int error_10101 = 2131296796;
    public static final int error_10102 = 2131296797;
    public static final int error_10103 = 2131296792;
    public static final int error_10104 = 2131296791;
    public static final int error_10105 = 2131296790;
    public static final int error_10106 = 2131296789;
    public static final int error_10107 = 2131296788;
    public static final int error_10108 = 2131296787;
    public static final int error_10200 = 2131296786;
    public static final int error_10201 = 2131296785;
    public static final int error_10202 = 2131296799;
    public static final int error_10203 = 2131296798;
    public static final int error_10204 = 2131296793;
    public static final int error_10300 = 2131296795;
    public static final int error_10400 = 2131296794;
    public static final int error_10500 = 2131296801;
    public static final int error_10501 = 2131296800;
    /**
     * error_113 appears after the five-digit codes because the fields are sorted as text. Its ID,
     * 2131296802, is the highest in the error_ group.
     */
    public static final int error_113 = 2131296802;
    public static final int evaluation_success = 2131296707;
    public static final int exit_login = 2131296743;
    public static final int follow = 2131296599;
    public static final int follwers = 2131296600;
    public static final int get_access_token_fail = 2131296901;
    public static final int get_access_token_succ = 2131296900;
    public static final int get_grade = 2131296708;
    public static final int get_prepayid_fail = 2131296905;
    public static final int get_prepayid_succ = 2131296904;
    public static final int get_token_from_weixin = 2131296889;
    public static final int getting_access_token = 2131296899;
    public static final int getting_prepayid = 2131296902;
    public static final int grade_detail = 2131296617;
    public static final int grade_regular = 2131296615;
    public static final int home = 2131296558;
    public static final int home_address = 2131296753;
    public static final int home_address_more = 2131296756;
    public static final int home_city_hint = 2131296755;
    public static final int home_confirm_pay = 2131296758;
    public static final int home_course_detail = 2131296757;
    public static final int home_follow = 2131296566;
    public static final int home_hot = 2131296567;
    public static final int home_input_pro_code = 2131296760;
    public static final int home_select_contact = 2131296759;
    public static final int home_square = 2131296565;
    public static final int home_use_pro_code = 2131296761;
    public static final int homepage_empty_hint = 2131296569;
    public static final int homepage_search = 2131296803;
    public static final int homepage_search_cancle = 2131296805;
    public static final int homepage_search_hint = 2131296804;
    public static final int immediately_login = 2131296575;
    public static final int import_video_draft = 2131296877;
    public static final int import_video_local = 2131296878;
    public static final int information = 2131296570;
    public static final int information_detail = 2131296572;
    public static final int input_nickname = 2131296579;
    public static final int input_package_value = 2131296897;
    public static final int input_reqkey = 2131296896;
    public static final int input_sign = 2131296898;
    public static final int input_toast = 2131296580;
    public static final int invitation_friend = 2131296601;
    public static final int item_home_detail = 2131296754;
    public static final int like_count = 2131296745;
    public static final int load_complete = 2131296855;
    public static final int location_stisfied = 2131296703;
    public static final int login = 2131296604;
    public static final int login_right_now = 2131296603;
    public static final int mall = 2131296560;
    public static final int mall_order = 2131296585;
    public static final int message = 2131296561;
    public static final int message_add_comment = 2131296851;
    public static final int message_add_favor = 2131296850;
    public static final int message_comment = 2131296845;
    public static final int message_empty = 2131296849;
    public static final int message_facvor = 2131296844;
    public static final int message_friend = 2131296843;
    public static final int message_system = 2131296848;
    public static final int message_system_discount = 2131296852;
    public static final int message_system_inform = 2131296853;
    public static final int more = 2131296628;
    public static final int msg_camera_framework_bug = 2131296434;
    public static final int must_fill = 2131296613;
    public static final int my = 2131296563;
    public static final int my_broadcast = 2131296598;
    public static final int my_collect = 2131296582;
    public static final int my_course_empty_hint = 2131296687;
    public static final int my_course_order = 2131296681;
    public static final int my_edit = 2131296688;
    public static final int my_favourable = 2131296583;
    public static final int my_grade = 2131296614;
    public static final int my_hang_out = 2131296686;
    public static final int my_information = 2131296571;
    public static final int my_information_edit = 2131296573;
    public static final int my_order_detail = 2131296682;
    public static final int my_over_all = 2131296683;
    public static final int my_personal_attention = 2131296750;
    public static final int my_personal_attention_each = 2131296751;
    public static final int my_personal_attention_keep = 2131296752;
    public static final int my_personal_broadcast = 2131296746;
    public static final int my_personal_edit = 2131296749;
    public static final int my_personal_follow = 2131296747;
    public static final int my_personal_followers = 2131296748;
    public static final int my_promo_code = 2131296574;
    public static final int my_score = 2131296597;
    public static final int my_will_evaluate = 2131296685;
    public static final int my_will_pay = 2131296684;
    public static final int net_error = 2131296631;
    public static final int new_inform = 2131296739;
    public static final int no_use = 2131296692;
    public static final int order_cause = 2131296721;
    /**
     * order_cause1 to order_cause4 happen to be consecutive, 2131296723 to 2131296726. order_cause
     * itself is 2131296721, and order_refund_success takes 2131296722. So "order_cause + n" does
     * not reach order_causeN; in this build it is off by one.
     */
    public static final int order_cause1 = 2131296723;
    public static final int order_cause2 = 2131296724;
    public static final int order_cause3 = 2131296725;
    public static final int order_cause4 = 2131296726;
    public static final int order_evaluation = 2131296694;
    public static final int order_evaluation_success = 2131296695;
    public static final int order_number = 2131296714;
    public static final int order_refund = 2131296720;
    public static final int order_refund_contents = 2131296728;
    public static final int order_refund_money = 2131296727;
    public static final int order_refund_success = 2131296722;
    public static final int order_status = 2131296710;
    /**
     * The order_status IDs are not consecutive: 2131296729, 2131296731, 2131296734 and 2131296737.
     * Other strings fill the gaps, so order_status1 + 1 is 2131296730, which is order_to_pay. Pick
     * a status string by switching over the field names, not by adding a status index to
     * order_status1.
     */
    public static final int order_status1 = 2131296729;
    public static final int order_status2 = 2131296731;
    public static final int order_status3 = 2131296734;
    public static final int order_status4 = 2131296737;
    public static final int order_submit = 2131296696;
    public static final int order_time = 2131296715;
    public static final int order_to_buy = 2131296735;
    public static final int order_to_buy_refresh = 2131296736;
    public static final int order_to_comment = 2131296732;
    public static final int order_to_pay = 2131296730;
    public static final int order_to_refund = 2131296733;
    public static final int order_total = 2131296700;
    /**
     * The two pay_ entries near this point are spelled differently, pay__pre_by_wxap with a double
     * underscore and pay_by_wxap with one. References must use the exact field name.
     */
    public static final int pay__pre_by_wxap = 2131296893;
    public static final int pay_by_wxap = 2131296894;
    public static final int pay_result = 2131296907;
    public static final int pay_result_callback_msg = 2131296906;
    public static final int pay_result_tip = 2131296908;
    public static final int paying = 2131296903;
    public static final int promo_code_toast = 2131296594;
    public static final int promo_view = 2131296595;
    public static final int promotion_code = 2131296586;
    public static final int promotion_code_news = 2131296587;
    /**
     * The pull_down IDs follow the listener states in the order to_refresh, to_release,
     * refreshing, finished, running 2131296856 to 2131296859. pull_up repeats that order at
     * 2131296860 to 2131296863. The field listing is alphabetical and so shows a different order.
     * The offset of four between the two sets is a feature of this build only.
     */
    public static final int pull_down_finished = 2131296859;
    public static final int pull_down_refreshing = 2131296858;
    public static final int pull_down_to_refresh = 2131296856;
    public static final int pull_down_to_release = 2131296857;
    public static final int pull_up_finished = 2131296863;
    public static final int pull_up_refreshing = 2131296862;
    public static final int pull_up_to_refresh = 2131296860;
    public static final int pull_up_to_release = 2131296861;
    public static final int recorder_broadcast = 2131296872;
    public static final int recorder_broadcast_review = 2131296864;
    public static final int recorder_describe_hint = 2131296865;
    public static final int recorder_location = 2131296866;
    public static final int recorder_save = 2131296873;
    public static final int recorder_share = 2131296871;
    public static final int recorder_swing_distance = 2131296870;
    public static final int recorder_swing_type = 2131296868;
    public static final int recorder_swing_way = 2131296869;
    public static final int recorder_video_assistance = 2131296876;
    public static final int recorder_video_draft = 2131296874;
    public static final int recorder_video_import = 2131296875;
    public static final int recroder_location_hint = 2131296867;
    public static final int register = 2131296605;
    public static final int register_as_weixin_app_sender = 2131296888;
    /**
     * The sapi_FastReg_ and sapi_Fastreg_ prefixes differ in case, and the field names are
     * case-sensitive. The Fastreg entries carry the lower IDs, 2131296449 to 2131296452, and the
     * FastReg entries follow at 2131296453 to 2131296464.
     */
    public static final int sapi_FastReg_agree_baidu_rules = 2131296456;
    public static final int sapi_FastReg_btn_reg = 2131296455;
    public static final int sapi_FastReg_main_tips = 2131296453;
    public static final int sapi_FastReg_not_agree_rules = 2131296458;
    public static final int sapi_FastReg_other_tips = 2131296454;
    public static final int sapi_FastReg_overseas_reg = 2131296457;
    public static final int sapi_FastReg_sms_ask_frequently = 2131296464;
    public static final int sapi_FastReg_sms_format_error = 2131296460;
    public static final int sapi_FastReg_sms_frequently = 2131296463;
    public static final int sapi_FastReg_sms_mobile_exist_error = 2131296462;
    public static final int sapi_FastReg_sms_not_exist_error = 2131296461;
    public static final int sapi_FastReg_sms_reg_error = 2131296459;
    public static final int sapi_Fastreg_SIM_absent = 2131296449;
    public static final int sapi_Fastreg_SIM_locked = 2131296451;
    public static final int sapi_Fastreg_SIM_unknown = 2131296450;
    public static final int sapi_Fastreg_permission_deny = 2131296452;
    public static final int sapi_QR_btn_retry = 2131296448;
    public static final int sapi_QR_capture_tips = 2131296439;
    public static final int sapi_QR_error_bduss_invalid = 2131296443;
    public static final int sapi_QR_error_cannot_login = 2131296446;
    public static final int sapi_QR_error_normalize_invalid = 2131296444;
    public static final int sapi_QR_error_qr_bduss_empty = 2131296447;
    public static final int sapi_QR_error_qr_info_error = 2131296445;
    public static final int sapi_QR_error_qr_invalid = 2131296442;
    public static final int sapi_QR_from_tips = 2131296438;
    public static final int sapi_QR_has_account_error = 2131296437;
    public static final int sapi_QR_no_account_error = 2131296436;
    public static final int sapi_QR_use_account_login_tips = 2131296441;
    public static final int sapi_QR_use_account_login_title = 2131296440;
    /**
     * The sapi_ entries sit at the low end of this table, between 2131296256 and 2131296551. A few
     * unprefixed entries share that range, such as button_ok at 2131296433 and
     * msg_camera_framework_bug at 2131296434. The app's own strings start right after it, with
     * drawback_submit at 2131296552.
     */
    public static final int sapi_account_hint = 2131296276;
    public static final int sapi_account_mgr_add_account = 2131296417;
    public static final int sapi_account_mgr_btn_unbind = 2131296420;
    public static final int sapi_account_mgr_edit_btn_label = 2131296418;
    public static final int sapi_account_mgr_finish_btn_label = 2131296419;
    public static final int sapi_account_mgr_title_label = 2131296416;
    public static final int sapi_account_not_activate = 2131296298;
    public static final int sapi_account_tip = 2131296269;
    public static final int sapi_agree_link = 2131296310;
    public static final int sapi_agree_tip = 2131296309;
    public static final int sapi_alert_dialog_default_msg_text = 2131296427;
    /**
     * This is the lowest ID in the table. Written in hex, 2131296256 is 0x7F090000, which follows
     * the platform layout 0xPPTTEEEE. Package byte 0x7F marks the app's own resources, type byte
     * 0x09 marks this string table in this build, and the entry index is 0. The highest ID here,
     * 2131296911, is entry 0x028F, which is 655. So this build defines 656 entry slots for
     * strings.
     */
    public static final int sapi_app_name = 2131296256;
    public static final int sapi_auth_widget_title_text = 2131296545;
    public static final int sapi_back = 2131296257;
    public static final int sapi_bduss_title = 2131296361;
    public static final int sapi_cannot_login = 2131296301;
    public static final int sapi_cannot_regist = 2131296338;
    public static final int sapi_capture_tip_text = 2131296478;
    public static final int sapi_capture_title_text = 2131296477;
    public static final int sapi_capture_turn_off_flash_light = 2131296480;
    public static final int sapi_capture_turn_on_flash_light = 2131296479;
    public static final int sapi_change = 2131296283;
    public static final int sapi_change_pwd_success = 2131296291;
    public static final int sapi_cheat = 2131296326;
    public static final int sapi_check_token_fail = 2131296352;
    public static final int sapi_common_back_btn_text = 2131296426;
    public static final int sapi_common_invalid_params = 2131296423;
    public static final int sapi_common_loading_timeout = 2131296422;
    public static final int sapi_common_network_unavailable = 2131296421;
    public static final int sapi_common_retry_btn_text = 2131296425;
    public static final int sapi_common_setting_btn_text = 2131296424;
    public static final int sapi_device_login_error = 2131296432;
    public static final int sapi_device_login_title = 2131296431;
    public static final int sapi_digits = 2131296354;
    public static final int sapi_displayname_title = 2131296356;
    public static final int sapi_done = 2131296333;
    public static final int sapi_dynamic_login_btn_sendsms = 2131296468;
    public static final int sapi_dynamic_login_link = 2131296466;
    public static final int sapi_dynamic_login_title = 2131296467;
    public static final int sapi_dynamic_phone_empty_error = 2131296469;
    public static final int sapi_dynamic_pwd_expired_error = 2131296475;
    public static final int sapi_dynamic_pwd_phone_empty_error = 2131296474;
    public static final int sapi_dynamic_pwd_phone_format_error = 2131296473;
    public static final int sapi_dynamic_pwd_sms_ask_frequently = 2131296476;
    public static final int sapi_dynamic_pwd_sms_send_success = 2131296472;
    public static final int sapi_dynamic_smscode_empty_error = 2131296470;
    public static final int sapi_dynamic_smscode_hint = 2131296471;
    public static final int sapi_email = 2131296277;
    public static final int sapi_email_format_error = 2131296302;
    public static final int sapi_email_login = 2131296266;
    public static final int sapi_email_tip = 2131296270;
    public static final int sapi_email_title = 2131296358;
    public static final int sapi_error_text = 2131296284;
    public static final int sapi_face_check_guide_dialog_msg_text = 2131296494;
    public static final int sapi_face_check_guide_dialog_negative_btn_text = 2131296495;
    public static final int sapi_face_check_guide_dialog_positive_btn_text = 2131296496;
    public static final int sapi_face_login_login_title = 2131296536;
    public static final int sapi_face_login_modify_title = 2131296537;
    public static final int sapi_face_login_reg_title = 2131296535;
    public static final int sapi_female = 2131296306;
    public static final int sapi_filling = 2131296347;
    public static final int sapi_filluname = 2131296343;
    public static final int sapi_filluname_tip = 2131296341;
    public static final int sapi_filluprofile = 2131296344;
    public static final int sapi_force_offline_failed = 2131296348;
    public static final int sapi_forget_password = 2131296285;
    public static final int sapi_forget_password_title = 2131296286;
    public static final int sapi_getSuggestName = 2131296371;
    public static final int sapi_getting_smscode = 2131296337;
    public static final int sapi_hide = 2131296282;
    public static final int sapi_image_crop_btn_cancel = 2131296414;
    public static final int sapi_image_crop_btn_select = 2131296415;
    public static final int sapi_image_picker_btn_cancel_text = 2131296402;
    public static final int sapi_image_picker_btn_pick_photo_text = 2131296401;
    public static final int sapi_image_picker_btn_popular_photo_text = 2131296399;
    public static final int sapi_image_picker_btn_take_photo_text = 2131296400;
    public static final int sapi_image_picker_pick_photo_text = 2131296406;
    public static final int sapi_image_picker_recommend_photo_text = 2131296404;
    public static final int sapi_image_picker_take_photo_text = 2131296405;
    public static final int sapi_image_picker_title_text = 2131296403;
    public static final int sapi_image_recommend_default_text = 2131296409;
    public static final int sapi_image_recommend_dialog_content_text = 2131296412;
    public static final int sapi_image_recommend_dialog_negative_button_text = 2131296410;
    public static final int sapi_image_recommend_dialog_positive_button_text = 2131296411;
    public static final int sapi_image_recommend_network_unavailable = 2131296413;
    public static final int sapi_image_recommend_right_button_text = 2131296408;
    public static final int sapi_image_recommend_title_text = 2131296407;
    public static final int sapi_loga = 2131296372;
    public static final int sapi_login = 2131296261;
    public static final int sapi_login_account_tip = 2131296339;
    public static final int sapi_login_baidu_account = 2131296263;
    public static final int sapi_login_dialog_delete_account_btn_cancel = 2131296429;
    public static final int sapi_login_dialog_delete_account_btn_ok = 2131296430;
    public static final int sapi_login_dialog_delete_account_message = 2131296428;
    public static final int sapi_login_fail_over_limit = 2131296353;
    public static final int sapi_login_phone_tip = 2131296340;
    public static final int sapi_login_success = 2131296289;
    public static final int sapi_logining = 2131296262;
    public static final int sapi_logout = 2131296369;
    public static final int sapi_main_activity_tab_title_account_manager = 2131296548;
    public static final int sapi_main_activity_tab_title_login = 2131296546;
    public static final int sapi_main_activity_tab_title_portrait = 2131296549;
    public static final int sapi_main_activity_tab_title_register = 2131296547;
    public static final int sapi_main_activity_title_about = 2131296551;
    public static final int sapi_main_activity_title_display_name = 2131296550;
    public static final int sapi_male = 2131296307;
    public static final int sapi_modify_password_title = 2131296287;
    public static final int sapi_network_fail = 2131296280;
    public static final int sapi_normal_login = 2131296265;
    public static final int sapi_not_get_smscode = 2131296336;
    public static final int sapi_operation_record_title = 2131296288;
    public static final int sapi_password_format_error = 2131296293;
    public static final int sapi_password_format_error2 = 2131296316;
    public static final int sapi_password_limit = 2131296278;
    public static final int sapi_password_over_length = 2131296315;
    public static final int sapi_password_tip = 2131296272;
    public static final int sapi_password_title = 2131296360;
    public static final int sapi_password_wrong = 2131296292;
    public static final int sapi_phoneNumber_title = 2131296359;
    public static final int sapi_phone_format_error = 2131296303;
    public static final int sapi_phone_format_error2 = 2131296319;
    public static final int sapi_phone_hint = 2131296274;
    public static final int sapi_phone_login = 2131296267;
    public static final int sapi_phone_not_exists = 2131296304;
    public static final int sapi_phone_registed = 2131296318;
    public static final int sapi_phone_tip = 2131296271;
    public static final int sapi_ptoken_title = 2131296362;
    public static final int sapi_recording_btn_move_tip_text = 2131296539;
    public static final int sapi_recording_btn_up_tip_text = 2131296538;
    public static final int sapi_regist = 2131296258;
    public static final int sapi_regist_baidu_account = 2131296264;
    public static final int sapi_regist_btn_text = 2131296260;
    public static final int sapi_regist_success = 2131296290;
    public static final int sapi_registing = 2131296259;
    public static final int sapi_relogin_failed = 2131296349;
    public static final int sapi_sex_tip = 2131296308;
    public static final int sapi_share_description = 2131296374;
    public static final int sapi_share_label = 2131296373;
    public static final int sapi_show = 2131296281;
    public static final int sapi_smscode = 2131296331;
    public static final int sapi_smscode_error = 2131296321;
    public static final int sapi_smscode_error_too_much = 2131296325;
    public static final int sapi_smscode_expired = 2131296322;
    public static final int sapi_smscode_over_buget = 2131296324;
    public static final int sapi_smscode_resent = 2131296334;
    /**
     * The number inside this name is part of the identifier as it stands. Changing the text the
     * resource holds does not rename the field.
     */
    public static final int sapi_smscode_resent_after_60s = 2131296335;
    public static final int sapi_smscode_sent_again = 2131296320;
    public static final int sapi_smscode_sent_to = 2131296330;
    public static final int sapi_smscode_tip = 2131296332;
    public static final int sapi_smscode_too_much = 2131296323;
    public static final int sapi_social_desc = 2131296380;
    public static final int sapi_social_fillprofile_start_title = 2131296379;
    public static final int sapi_social_loading = 2131296376;
    public static final int sapi_social_loading_error_refresh = 2131296382;
    public static final int sapi_social_loading_refresh = 2131296381;
    public static final int sapi_social_loading_web = 2131296377;
    public static final int sapi_social_other_login_ways = 2131296375;
    public static final int sapi_social_start_title = 2131296378;
    public static final int sapi_status_logon = 2131296365;
    public static final int sapi_status_regist = 2131296367;
    public static final int sapi_status_title = 2131296355;
    public static final int sapi_status_unlogin = 2131296366;
    public static final int sapi_status_unregist = 2131296368;
    public static final int sapi_stoken_title = 2131296363;
    public static final int sapi_suggest_title = 2131296370;
    public static final int sapi_sure = 2131296342;
    public static final int sapi_tpl_not_permit = 2131296350;
    public static final int sapi_uid_title = 2131296364;
    public static final int sapi_unite_bind = 2131296346;
    public static final int sapi_unite_verify = 2131296345;
    public static final int sapi_unknown_error = 2131296305;
    public static final int sapi_user_has_username = 2131296328;
    public static final int sapi_user_offline = 2131296329;
    public static final int sapi_user_profile_click_to_fill_username = 2131296395;
    public static final int sapi_user_profile_download_failed = 2131296386;
    public static final int sapi_user_profile_downloading = 2131296384;
    public static final int sapi_user_profile_face_li_title = 2131296393;
    public static final int sapi_user_profile_failed_pick_portrait = 2131296397;
    public static final int sapi_user_profile_fill_username_success = 2131296396;
    public static final int sapi_user_profile_no_network = 2131296385;
    public static final int sapi_user_profile_portrait_info_unavailable = 2131296394;
    public static final int sapi_user_profile_portrait_li_title = 2131296390;
    public static final int sapi_user_profile_sdcard_unavailable = 2131296398;
    public static final int sapi_user_profile_title_label = 2131296383;
    public static final int sapi_user_profile_upload_no_network = 2131296387;
    public static final int sapi_user_profile_upload_success = 2131296389;
    public static final int sapi_user_profile_uploading = 2131296388;
    public static final int sapi_user_profile_username_li_title = 2131296391;
    public static final int sapi_user_profile_voice_li_title = 2131296392;
    /**
     * Several sapi_ names come in pairs with a trailing 2, such as sapi_username_format_error and
     * sapi_username_format_error2. Each is a separate resource with its own ID, so pick the one
     * the calling code expects.
     */
    public static final int sapi_username_cannot_use = 2131296314;
    public static final int sapi_username_email = 2131296275;
    public static final int sapi_username_exist = 2131296327;
    public static final int sapi_username_format_error = 2131296296;
    public static final int sapi_username_format_error2 = 2131296297;
    public static final int sapi_username_limit = 2131296311;
    public static final int sapi_username_login_link = 2131296465;
    public static final int sapi_username_not_exists = 2131296294;
    public static final int sapi_username_not_support = 2131296295;
    public static final int sapi_username_over_length = 2131296313;
    public static final int sapi_username_registed = 2131296312;
    public static final int sapi_username_tip = 2131296268;
    public static final int sapi_username_title = 2131296357;
    public static final int sapi_verifycode_hint = 2131296279;
    public static final int sapi_verifycode_input_error = 2131296299;
    public static final int sapi_verifycode_input_error2 = 2131296300;
    public static final int sapi_verifycode_tip = 2131296273;
    public static final int sapi_version_too_old = 2131296351;
    public static final int sapi_voice_pwd_check_account_input_hint = 2131296482;
    public static final int sapi_voice_pwd_check_btn_finish_text = 2131296483;
    public static final int sapi_voice_pwd_check_confirm_account_dialog_msg_text = 2131296487;
    public static final int sapi_voice_pwd_check_confirm_account_dialog_negative_btn_text = 2131296488;
    public static final int sapi_voice_pwd_check_confirm_account_dialog_positive_btn_text = 2131296489;
    public static final int sapi_voice_pwd_check_detect_noisy_msg_text = 2131296491;
    public static final int sapi_voice_pwd_check_guide_dialog_msg_text = 2131296484;
    public static final int sapi_voice_pwd_check_guide_dialog_negative_btn_text = 2131296485;
    public static final int sapi_voice_pwd_check_guide_dialog_positive_btn_text = 2131296486;
    public static final int sapi_voice_pwd_check_op_desc = 2131296493;
    public static final int sapi_voice_pwd_check_op_label = 2131296492;
    public static final int sapi_voice_pwd_check_title_text = 2131296481;
    public static final int sapi_voice_pwd_check_username_not_exist_tip = 2131296490;
    public static final int sapi_voice_pwd_guide_account_label = 2131296503;
    public static final int sapi_voice_pwd_guide_btn_setup_text = 2131296506;
    public static final int sapi_voice_pwd_guide_detect_noisy_msg_text = 2131296509;
    public static final int sapi_voice_pwd_guide_dialog_btn_confirm = 2131296508;
    public static final int sapi_voice_pwd_guide_license_btn_text = 2131296510;
    public static final int sapi_voice_pwd_guide_noise_detecting_text = 2131296507;
    public static final int sapi_voice_pwd_guide_op_desc = 2131296505;
    public static final int sapi_voice_pwd_guide_op_label = 2131296504;
    public static final int sapi_voice_pwd_guide_right_title_btn_text = 2131296502;
    public static final int sapi_voice_pwd_guide_title_text = 2131296501;
    public static final int sapi_voice_pwd_intro_desc_1 = 2131296498;
    public static final int sapi_voice_pwd_intro_desc_2 = 2131296499;
    public static final int sapi_voice_pwd_intro_desc_3 = 2131296500;
    public static final int sapi_voice_pwd_intro_title_text = 2131296497;
    public static final int sapi_voice_pwd_license_title_text = 2131296534;
    public static final int sapi_voice_pwd_login_loading_dialog_msg_text = 2131296529;
    public static final int sapi_voice_pwd_login_login_failure = 2131296530;
    public static final int sapi_voice_pwd_login_login_loading_msg_text = 2131296533;
    public static final int sapi_voice_pwd_login_login_success = 2131296532;
    public static final int sapi_voice_pwd_login_title_text = 2131296528;
    public static final int sapi_voice_pwd_login_verify_failed = 2131296531;
    public static final int sapi_voice_pwd_setup_auth_expired = 2131296517;
    public static final int sapi_voice_pwd_setup_btn_recording_pressed_text = 2131296515;
    public static final int sapi_voice_pwd_setup_btn_recording_text = 2131296514;
    public static final int sapi_voice_pwd_setup_loading_dialog_msg_text = 2131296519;
    public static final int sapi_voice_pwd_setup_op_hint = 2131296513;
    public static final int sapi_voice_pwd_setup_quit_confirm_dialog_msg_text = 2131296521;
    public static final int sapi_voice_pwd_setup_quit_confirm_dialog_negative_btn_text = 2131296522;
    public static final int sapi_voice_pwd_setup_quit_confirm_dialog_positive_btn_text = 2131296523;
    public static final int sapi_voice_pwd_setup_reg_failure = 2131296525;
    public static final int sapi_voice_pwd_setup_reg_failure_dialog_negative_btn_text = 2131296526;
    public static final int sapi_voice_pwd_setup_reg_failure_dialog_positive_btn_text = 2131296527;
    public static final int sapi_voice_pwd_setup_reg_loading_msg_text = 2131296524;
    public static final int sapi_voice_pwd_setup_success_dialog_btn_text = 2131296518;
    public static final int sapi_voice_pwd_setup_success_dialog_msg_text = 2131296516;
    public static final int sapi_voice_pwd_setup_title_text = 2131296511;
    public static final int sapi_voice_pwd_setup_upload_progress_msg_text = 2131296520;
    public static final int sapi_voice_pwd_setup_voice_desc = 2131296512;
    public static final int sapi_voice_upload_failure_msg = 2131296541;
    public static final int sapi_voice_upload_failure_server_error = 2131296543;
    public static final int sapi_voice_upload_failure_speech_text_not_match = 2131296542;
    public static final int sapi_voice_upload_failure_speech_too_short = 2131296544;
    public static final int sapi_voice_upload_success_msg = 2131296540;
    public static final int sapi_weak_password = 2131296317;
    public static final int sapi_zxing_title = 2131296435;
    public static final int save_contact = 2131296612;
    public static final int select_student = 2131296610;
    public static final int setting = 2131296738;
    public static final int share = 2131296880;
    public static final int share_appdata_to_weixin = 2131296887;
    public static final int share_copy = 2131296646;
    public static final int share_dialog_title = 2131296647;
    public static final int share_music_to_weixin = 2131296885;
    public static final int share_pic_to_weixin = 2131296884;
    public static final int share_proto_code = 2131296593;
    public static final int share_qq_space = 2131296645;
    public static final int share_sina = 2131296644;
    public static final int share_text_default = 2131296882;
    public static final int share_text_to_weixin = 2131296881;
    public static final int share_title = 2131296636;
    public static final int share_url_to_weixin = 2131296883;
    public static final int share_video_to_weixin = 2131296886;
    public static final int share_wechat_circle = 2131296643;
    public static final int share_wechat_person = 2131296642;
    public static final int show_from_wx_tip = 2131296891;
    public static final int sina_num = 2131296634;
    public static final int slogan = 2131296854;
    public static final int student_hint = 2131296611;
    public static final int student_info = 2131296589;
    public static final int student_manager = 2131296588;
    public static final int student_name = 2131296608;
    public static final int student_phone = 2131296609;
    public static final int submit = 2131296705;
    public static final int success_invitation = 2131296592;
    /**
     * Any format placeholders live in the resource text, not here. Callers that pass arguments to
     * getString must match whatever that text declares.
     */
    public static final int time_format = 2131296629;
    public static final int total_garde = 2131296616;
    public static final int unifiedorder_v3_wx = 2131296892;
    public static final int unregister_from_weixin = 2131296890;
    public static final int video = 2131296621;
    /**
     * The video_ category strings are listed alphabetically, but their IDs follow another order.
     * The order is liyi 2131296622, guizhe 2131296623, zhuangbei 2131296624, chuji 2131296625,
     * jinjie 2131296626 and gaojie 2131296627. If a tab index chooses among them, map the index to
     * each field explicitly. Adding the index to one base ID would pick the wrong label.
     */
    public static final int video_chuji = 2131296625;
    public static final int video_gaojie = 2131296627;
    public static final int video_guizhe = 2131296623;
    public static final int video_jinjie = 2131296626;
    public static final int video_liyi = 2131296622;
    public static final int video_zhuangbei = 2131296624;
    public static final int videoteach = 2131296559;
    public static final int wechat_num = 2131296633;
    public static final int weibo_installed_error = 2131296641;
    /**
     * The three weibosdk_toast_ share results run downward in ID order: success is 2131296638,
     * failed 2131296639 and canceled 2131296640. weibo_installed_error at 2131296641 follows them,
     * so these four are adjacent only in this build.
     */
    public static final int weibosdk_toast_share_canceled = 2131296640;
    public static final int weibosdk_toast_share_failed = 2131296639;
    public static final int weibosdk_toast_share_success = 2131296638;
    public static final int weixin_pay = 2131296693;
    public static final int wifi_intercept = 2131296630;
    public static final int with_one_code = 2131296637;

}
