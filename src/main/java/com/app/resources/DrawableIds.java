/*
 * Gives each drawable a fixed int id, held in public static final fields of a final class that has
 * no methods; code reads a field to get the id. Most fields take a literal in their declaration,
 * so they are compile-time constants that javac copies into every class that uses them. The rest
 * are blank finals, set once in the static initializer when the class is initialized and read at
 * run time after that. Nothing changes after initialization, so no call order matters beyond
 * Java's own class loading. All values lie between 2130837504 and 2130838004, but declaration
 * order does not follow numeric order.
 */
package com.app.resources;

/**
 * A generated class that contains a reference to every drawable for use in code.
 *
 */
public final class DrawableIds {
  /**
   * Lowest value in the class. The abc_ run that follows climbs by exactly one per declaration up
   * to abc_textfield_search_material at 2130837562. Inside this run a value is this one plus the
   * entry's position, e.g. abc_btn_check_material, two entries on, is 2130837504 + 2 = 2130837506.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2130837504;

  /**
   * A field declared with a literal is a constant variable. javac inlines 2130837505 into the
   * bytecode of every referencing class, so if this number is edited and only this class is
   * recompiled, those classes keep the old value. Constant variables can also serve as switch case
   * labels and annotation element values. Reading one from another class does not start
   * initialization of this class.
   */
  public static final int abc_btn_borderless_material = 2130837505;

  public static final int abc_btn_check_material = 2130837506;

  public static final int abc_btn_check_to_on_mtrl_000 = 2130837507;

  public static final int abc_btn_check_to_on_mtrl_015 = 2130837508;

  public static final int abc_btn_default_mtrl_shape = 2130837509;

  public static final int abc_btn_radio_material = 2130837510;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2130837511;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2130837512;

  public static final int abc_btn_rating_star_off_mtrl_alpha = 2130837513;

  public static final int abc_btn_rating_star_on_mtrl_alpha = 2130837514;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 2130837515;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2130837516;

  public static final int abc_cab_background_internal_bg = 2130837517;

  public static final int abc_cab_background_top_material = 2130837518;

  public static final int abc_cab_background_top_mtrl_alpha = 2130837519;

  public static final int abc_dialog_material_background_dark = 2130837520;

  public static final int abc_dialog_material_background_light = 2130837521;

  public static final int abc_edit_text_material = 2130837522;

  public static final int abc_ic_ab_back_mtrl_am_alpha = 2130837523;

  public static final int abc_ic_clear_mtrl_alpha = 2130837524;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 2130837525;

  public static final int abc_ic_go_search_api_mtrl_alpha = 2130837526;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2130837527;

  public static final int abc_ic_menu_cut_mtrl_alpha = 2130837528;

  public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 2130837529;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2130837530;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 2130837531;

  public static final int abc_ic_menu_share_mtrl_alpha = 2130837532;

  public static final int abc_ic_search_api_mtrl_alpha = 2130837533;

  public static final int abc_ic_voice_search_api_mtrl_alpha = 2130837534;

  public static final int abc_item_background_holo_dark = 2130837535;

  public static final int abc_item_background_holo_light = 2130837536;

  public static final int abc_list_divider_mtrl_alpha = 2130837537;

  public static final int abc_list_focused_holo = 2130837538;

  public static final int abc_list_longpressed_holo = 2130837539;

  public static final int abc_list_pressed_holo_dark = 2130837540;

  public static final int abc_list_pressed_holo_light = 2130837541;

  public static final int abc_list_selector_background_transition_holo_dark = 2130837542;

  public static final int abc_list_selector_background_transition_holo_light = 2130837543;

  public static final int abc_list_selector_disabled_holo_dark = 2130837544;

  public static final int abc_list_selector_disabled_holo_light = 2130837545;

  public static final int abc_list_selector_holo_dark = 2130837546;

  public static final int abc_list_selector_holo_light = 2130837547;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 2130837548;

  public static final int abc_popup_background_mtrl_mult = 2130837549;

  public static final int abc_ratingbar_full_material = 2130837550;

  public static final int abc_spinner_mtrl_am_alpha = 2130837551;

  public static final int abc_spinner_textfield_background_material = 2130837552;

  public static final int abc_switch_thumb_material = 2130837553;

  public static final int abc_switch_track_mtrl_alpha = 2130837554;

  public static final int abc_tab_indicator_material = 2130837555;

  public static final int abc_tab_indicator_mtrl_alpha = 2130837556;

  public static final int abc_text_cursor_mtrl_alpha = 2130837557;

  public static final int abc_textfield_activated_mtrl_alpha = 2130837558;

  public static final int abc_textfield_default_mtrl_alpha = 2130837559;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2130837560;

  public static final int abc_textfield_search_default_mtrl_alpha = 2130837561;

  /**
   * Last entry of the contiguous abc_ run (2130837562). The next value, 2130837563, belongs to
   * above_shadow, which gets it in the static initializer. The literal numbering then resumes at
   * action_add.
   */
  public static final int abc_textfield_search_material = 2130837562;

  /**
   * bg_card and the three fields after it break the numeric run. bg_card holds 2130837592, which
   * sits between below_shadow (2130837591) and birth_day_background (2130837593). Never infer a
   * value from a neighbouring declaration.
   */
  public static final int bg_card = 2130837592;

  /**
   * deeplink_link and deeplink_reserve (2130837705 and 2130837706) fill the gap between
   * custom_toast_border (2130837704) and default_account (2130837707), far below in the source.
   */
  public static final int deeplink_link = 2130837705;

  public static final int deeplink_reserve = 2130837706;

  /**
   * ic_info holds 2130837741, which lies between ic_history (2130837740) and ic_launcher
   * (2130837742) further down.
   */
  public static final int ic_info = 2130837741;

  public static final int action_add = 2130837564;

  /**
   * A blank final: it has no initializer here, and the static block gives it 2130837563. Because
   * it is not a constant variable, it cannot appear in a switch case label or an annotation. Other
   * classes load its value at run time, which first initializes this class if needed. Every field
   * declared this way must be assigned exactly once in that block, or the class does not compile.
   */
  public static final int above_shadow;

  public static final int action_big_publictransp_black = 2130837565;

  public static final int action_big_publictransp_branded = 2130837566;

  public static final int action_big_publictransp_lightgray = 2130837567;

  /**
   * Declared before action_big_route_black (2130837568) even though its own value, 2130837584, is
   * higher. The action_big_ sequence continues below it from 2130837568 to 2130837579 regardless
   * of where this line sits.
   */
  public static final int active_search_textcolor_selector = 2130837584;

  public static final int action_big_route_black = 2130837568;

  public static final int action_big_route_branded = 2130837569;

  public static final int action_big_route_lightgray = 2130837570;

  public static final int action_big_share_black = 2130837571;

  public static final int action_big_share_branded = 2130837572;

  public static final int action_big_share_grey = 2130837573;

  public static final int action_big_streetview_black = 2130837574;

  public static final int action_big_streetview_branded = 2130837575;

  public static final int action_big_streetview_lihgtgray = 2130837576;

  public static final int action_button_booking_black = 2130837577;

  public static final int action_button_call_black = 2130837578;

  public static final int action_button_pubtrans_black = 2130837579;

  /**
   * active_search_company_selector (2130837581) is declared before action_showonmap_2x
   * (2130837580). Swapping these two lines would change nothing, because each value is written out
   * in full.
   */
  public static final int active_search_company_selector = 2130837581;

  public static final int action_showonmap_2x = 2130837580;

  public static final int active_search_location_selector = 2130837582;

  public static final int active_search_person_selector = 2130837583;

  public static final int active_search_webshop_selector = 2130837585;

  public static final int active_sort_background_selector = 2130837586;

  /**
   * A blank final whose static-block value, 2130837587, fills the slot between
   * active_sort_background_selector (2130837586) and arrow_left (2130837588).
   */
  public static final int advanced_options_menu_item_border_background;

  public static final int arrow_left = 2130837588;

  public static final int arrow_right = 2130837589;

  public static final int arrow_uncut = 2130837590;

  /**
   * A blank final that gets 2130837591 in the static block. That is one below bg_card, which is
   * declared near the top of the class.
   */
  public static final int below_shadow;

  public static final int birth_day_background = 2130837593;

  /**
   * block (2130837594) and block_small (2130837599) are blank finals. They bracket the four
   * block_caller entries, whose literals run 2130837595 to 2130837598.
   */
  public static final int block;

  public static final int block_caller = 2130837595;

  public static final int block_caller_clear_small = 2130837596;

  public static final int block_caller_menu = 2130837597;

  public static final int block_caller_settings_small = 2130837598;

  public static final int block_small;

  public static final int blue_background = 2130837600;

  public static final int btn_radio_off = 2130837601;

  public static final int btn_radio_on = 2130837602;

  public static final int call_log_list_item_selector = 2130837603;

  public static final int caller_id_divider = 2130837604;

  public static final int caller_id_more = 2130837605;

  /**
   * A blank final that gets 2130837606 in the static block, between caller_id_more (2130837605)
   * and caller_id_settings (2130837607). A switch over these three ids can name the other two but
   * not this one.
   */
  public static final int caller_id_more_rotatable;

  public static final int caller_id_settings = 2130837607;

  public static final int cat_accomodation = 2130837608;

  public static final int cat_clothing = 2130837609;

  public static final int cat_culture = 2130837610;

  public static final int cat_food = 2130837611;

  public static final int cat_health = 2130837612;

  public static final int cat_nightlife = 2130837613;

  public static final int cat_shopping = 2130837614;

  public static final int cat_sport = 2130837615;

  public static final int cat_transport = 2130837616;

  /**
   * A blank final that gets 2130837617 in the static block, one above cat_transport (2130837616)
   * and one below check_white (2130837618).
   */
  public static final int category_icon;

  public static final int check_white = 2130837618;

  public static final int check_white_selected = 2130837619;

  public static final int check_white_unselected = 2130837620;

  public static final int checkbox = 2130837621;

  public static final int checkbox_selected = 2130837622;

  public static final int checkbox_unselected = 2130837623;

  public static final int circular_background_enabled = 2130837624;

  public static final int circular_background_pressed = 2130837625;

  /**
   * A blank final that gets 2130837626 in the static block, between circular_background_pressed
   * (2130837625) and clear_button (2130837627).
   */
  public static final int circular_button_selector;

  public static final int clear_button = 2130837627;

  public static final int clear_button_selected = 2130837628;

  /**
   * The com_ prefixed entries from here on hold literals rising by one from 2130837629. They are
   * interrupted in the source by blank finals and by dialog_button_background, but their own
   * numbering skips nothing until 2130837668.
   */
  public static final int com_facebook_button_blue = 2130837629;

  public static final int com_facebook_button_blue_focused = 2130837630;

  public static final int com_facebook_button_blue_normal = 2130837631;

  public static final int com_facebook_button_blue_pressed = 2130837632;

  public static final int com_facebook_button_check = 2130837633;

  public static final int com_facebook_button_check_off = 2130837634;

  public static final int com_facebook_button_check_on = 2130837635;

  public static final int com_facebook_button_grey_focused = 2130837636;

  public static final int com_facebook_button_grey_normal = 2130837637;

  public static final int com_facebook_button_grey_pressed = 2130837638;

  /**
   * Declared among the com_ prefixed entries, yet its static-block value is 2130837695, well past
   * that group's range. Its numeric neighbours are common_signin_btn_text_pressed_light
   * (2130837694) and contact_detail_options_button_selector (2130837696).
   */
  public static final int comp_infopage_twitter;

  public static final int com_facebook_close = 2130837639;

  public static final int com_facebook_inverse_icon = 2130837640;

  public static final int com_facebook_list_divider = 2130837641;

  public static final int com_facebook_list_section_header_background = 2130837642;

  public static final int com_facebook_loginbutton_silver = 2130837643;

  public static final int com_facebook_logo = 2130837644;

  public static final int com_facebook_picker_item_background = 2130837645;

  public static final int com_facebook_picker_list_focused = 2130837646;

  public static final int com_facebook_picker_list_longpressed = 2130837647;

  public static final int com_facebook_picker_list_pressed = 2130837648;

  public static final int com_facebook_picker_list_selector = 2130837649;

  public static final int com_facebook_picker_list_selector_background_transition = 2130837650;

  public static final int com_facebook_picker_list_selector_disabled = 2130837651;

  public static final int com_facebook_picker_magnifier = 2130837652;

  public static final int com_facebook_picker_top_button = 2130837653;

  public static final int com_facebook_place_default_icon = 2130837654;

  public static final int com_facebook_profile_default_icon = 2130837655;

  public static final int com_facebook_profile_picture_blank_portrait = 2130837656;

  public static final int com_facebook_profile_picture_blank_square = 2130837657;

  public static final int com_facebook_tooltip_black_background = 2130837658;

  public static final int com_facebook_tooltip_black_bottomnub = 2130837659;

  public static final int com_facebook_tooltip_black_topnub = 2130837660;

  public static final int com_facebook_tooltip_black_xout = 2130837661;

  public static final int com_facebook_tooltip_blue_background = 2130837662;

  public static final int com_facebook_tooltip_blue_bottomnub = 2130837663;

  public static final int com_facebook_tooltip_blue_topnub = 2130837664;

  public static final int com_facebook_tooltip_blue_xout = 2130837665;

  public static final int com_facebook_top_background = 2130837666;

  public static final int com_facebook_top_button = 2130837667;

  /**
   * Holds 2130837711, although it is declared between entries valued 2130837667 and 2130837668.
   * Its numeric neighbours are detail_row_background (2130837710) and dot_drawable (2130837712).
   */
  public static final int dialog_button_background = 2130837711;

  public static final int com_facebook_usersettingsfragment_background_gradient = 2130837668;

  public static final int common_full_open_on_phone = 2130837669;

  /**
   * ic_flag_dk and ic_flag_no are declared here, far from ic_flag_se, but the static block gives
   * the three flags consecutive values: 2130837737, 2130837738 and 2130837739. Where a blank final
   * is declared has no effect on its value.
   */
  public static final int ic_flag_dk;

  public static final int ic_flag_no;

  /**
   * Continues directly from common_full_open_on_phone (2130837669) to 2130837670, because the two
   * blank finals declared in between carry no values of their own here.
   */
  public static final int common_ic_googleplayservices = 2130837670;

  public static final int common_signin_btn_icon_dark = 2130837671;

  public static final int common_signin_btn_icon_disabled_dark = 2130837672;

  public static final int common_signin_btn_icon_disabled_focus_dark = 2130837673;

  public static final int common_signin_btn_icon_disabled_focus_light = 2130837674;

  public static final int common_signin_btn_icon_disabled_light = 2130837675;

  public static final int common_signin_btn_icon_focus_dark = 2130837676;

  public static final int common_signin_btn_icon_focus_light = 2130837677;

  public static final int common_signin_btn_icon_light = 2130837678;

  public static final int common_signin_btn_icon_normal_dark = 2130837679;

  public static final int common_signin_btn_icon_normal_light = 2130837680;

  public static final int common_signin_btn_icon_pressed_dark = 2130837681;

  public static final int common_signin_btn_icon_pressed_light = 2130837682;

  public static final int common_signin_btn_text_dark = 2130837683;

  public static final int common_signin_btn_text_disabled_dark = 2130837684;

  public static final int common_signin_btn_text_disabled_focus_dark = 2130837685;

  public static final int common_signin_btn_text_disabled_focus_light = 2130837686;

  public static final int common_signin_btn_text_disabled_light = 2130837687;

  public static final int common_signin_btn_text_focus_dark = 2130837688;

  public static final int common_signin_btn_text_focus_light = 2130837689;

  public static final int common_signin_btn_text_light = 2130837690;

  public static final int common_signin_btn_text_normal_dark = 2130837691;

  public static final int common_signin_btn_text_normal_light = 2130837692;

  public static final int common_signin_btn_text_pressed_dark = 2130837693;

  public static final int common_signin_btn_text_pressed_light = 2130837694;

  /**
   * Numbering restarts here at 2130837696. The value just below it belongs to a blank final
   * declared among the com_ prefixed entries.
   */
  public static final int contact_detail_options_button_selector = 2130837696;

  public static final int contact_detail_options_button_text_selector = 2130837697;

  public static final int custom_ratings_bar_black_small = 2130837698;

  public static final int custom_ratings_bar_blue = 2130837699;

  public static final int custom_ratings_bar_blue_small = 2130837700;

  public static final int custom_ratings_bar_purple = 2130837701;

  public static final int custom_ratings_bar_small = 2130837702;

  public static final int custom_rounded_button = 2130837703;

  public static final int custom_toast_border = 2130837704;

  /**
   * default_account (2130837707) follows custom_toast_border (2130837704) in the source. The two
   * values between them, 2130837705 and 2130837706, are declared at the top of the class.
   */
  public static final int default_account = 2130837707;

  public static final int detail_item_expand = 2130837708;

  public static final int detail_profile_divider = 2130837709;

  /**
   * A blank final that gets 2130837710 in the static block. The next literal, 2130837711, belongs
   * to dialog_button_background, declared earlier among the com_ prefixed entries.
   */
  public static final int detail_row_background;

  public static final int dot_drawable = 2130837712;

  public static final int drawer_handle = 2130837713;

  public static final int selvimex_logo = 2130837714;

  public static final int expand_icon = 2130837715;

  public static final int fab_add = 2130837716;

  public static final int fab_bg_mini = 2130837717;

  public static final int fab_bg_normal = 2130837718;

  public static final int fb_slide_show_icon = 2130837719;

  public static final int fb_visit_text = 2130837720;

  /**
   * geo_icon and history_icon are blank finals with 2130837721 and 2130837724. These values sit
   * between gps_arrow (2130837722) and its neighbours, so the literal sequence around them runs
   * 2130837720, (geo_icon), 2130837722, 2130837723, (history_icon), 2130837725.
   */
  public static final int geo_icon;

  public static final int gps_arrow = 2130837722;

  public static final int hal = 2130837723;

  public static final int history_icon;

  public static final int history_list_item_selector = 2130837725;

  public static final int horizontal_divider = 2130837726;

  public static final int horizontal_dotted_divider = 2130837727;

  public static final int ic_action_navigation_cancel = 2130837728;

  public static final int ic_action_navigation_next = 2130837729;

  public static final int ic_action_navigation_previous = 2130837730;

  public static final int ic_action_navigation_refresh = 2130837731;

  public static final int ic_action_play = 2130837732;

  public static final int ic_clear_history = 2130837733;

  public static final int ic_cog = 2130837734;

  /**
   * A blank final that gets 2130837735, between ic_cog (2130837734) and ic_earth (2130837736). The
   * three ic_flag_ fields then take 2130837737 to 2130837739.
   */
  public static final int ic_dropdown;

  public static final int ic_earth = 2130837736;

  public static final int ic_flag_se;

  public static final int ic_history = 2130837740;

  public static final int ic_launcher = 2130837742;

  public static final int ic_layers = 2130837743;

  public static final int ic_menu_black_36dp = 2130837744;

  public static final int ic_menu_close_clear_cancel = 2130837745;

  public static final int ic_menu_help;

  public static final int ic_menu_preferences = 2130837747;

  public static final int ic_phone;

  public static final int ic_plusone_medium_off_client = 2130837749;

  public static final int ic_plusone_small_off_client = 2130837750;

  public static final int ic_plusone_standard_off_client = 2130837751;

  public static final int ic_plusone_tall_off_client = 2130837752;

  public static final int ic_suggest_grey600_24dp = 2130837754;

  public static final int ic_user;

  public static final int image_error;

  public static final int in_stock = 2130837757;

  /**
   * The infopage_ entries cover 2130837758 to 2130837776 in declaration order, mixing blank finals
   * and literals. For example, infopage_route (2130837769) can be a switch case label, but
   * infopage_pdf (2130837767) cannot.
   */
  public static final int infopage_calendar;

  public static final int infopage_call;

  public static final int infopage_email;

  public static final int infopage_email_small;

  public static final int infopage_facebook;

  public static final int infopage_flickr = 2130837763;

  public static final int infopage_linkedin;

  public static final int infopage_ndrive_navigation;

  public static final int infopage_nearby_station = 2130837766;

  public static final int infopage_pdf;

  public static final int infopage_public_transport = 2130837768;

  public static final int infopage_route = 2130837769;

  public static final int infopage_share = 2130837770;

  public static final int infopage_skype;

  public static final int infopage_streetview = 2130837772;

  public static final int infopage_twitter;

  public static final int infopage_web;

  public static final int infopage_web_small = 2130837775;

  public static final int infopage_youtube = 2130837776;

  public static final int intro_logo = 2130837777;

  public static final int item_background_holo_dark = 2130837778;

  public static final int item_background_holo_light = 2130837779;

  public static final int kli_enter = 2130837780;

  /**
   * A blank final that gets 2130837781, distinct from ic_launcher (2130837742). It lies between
   * kli_enter (2130837780) and list_focused_holo (2130837782).
   */
  public static final int launcher_icon;

  public static final int list_focused_holo = 2130837782;

  public static final int list_item_gradient_backgound = 2130837783;

  public static final int list_longpressed_holo = 2130837784;

  public static final int list_pressed_holo_dark = 2130837785;

  public static final int list_pressed_holo_light = 2130837786;

  public static final int list_row_background = 2130837787;

  public static final int list_row_gradient_background = 2130837788;

  public static final int list_selector_background_transition_holo_dark = 2130837789;

  public static final int list_selector_background_transition_holo_light = 2130837790;

  public static final int list_selector_disabled_holo_dark = 2130837791;

  public static final int list_selector_disabled_holo_light = 2130837792;

  public static final int login_icon = 2130837793;

  public static final int logo = 2130837794;

  public static final int logo_20dp = 2130837795;

  public static final int logo_small = 2130837796;

  /**
   * A blank final that gets 2130837797, one below its paired literal main_dialog_white_background
   * (2130837798).
   */
  public static final int main_dialog_invisible_background;

  public static final int main_dialog_white_background = 2130837798;

  public static final int map_button_background = 2130837799;

  public static final int map_flyfoto = 2130837800;

  public static final int map_flyfoto_selected = 2130837801;

  public static final int map_flyfoto_selector = 2130837802;

  public static final int map_flyfoto_unselected = 2130837803;

  public static final int map_hybrid = 2130837804;

  public static final int map_hybrid_selected = 2130837805;

  public static final int map_hybrid_selector = 2130837806;

  public static final int map_hybrid_unselected = 2130837807;

  public static final int map_map = 2130837808;

  public static final int map_map_selected = 2130837809;

  public static final int map_map_selector = 2130837810;

  public static final int map_map_unselected = 2130837811;

  public static final int map_sea = 2130837812;

  public static final int map_sea_selected = 2130837813;

  public static final int map_sea_selector = 2130837814;

  public static final int map_sea_unselected = 2130837815;

  public static final int map_selected = 2130837816;

  public static final int map_unselected = 2130837817;

  public static final int menu = 2130837818;

  public static final int menu_bar_button_background = 2130837819;

  public static final int menu_button_gray = 2130837820;

  public static final int menu_button_white = 2130837821;

  public static final int menu_logo = 2130837822;

  public static final int menu_search_widget_background = 2130837823;

  public static final int navigaton_map_icon_arrow = 2130837824;

  /**
   * navigaton_map_icon_minus and navigaton_map_icon_pluss are blank finals that get 2130837825 and
   * 2130837826. They sit between the two literal navigaton_ entries at 2130837824 and 2130837827.
   */
  public static final int navigaton_map_icon_minus;

  public static final int navigaton_map_icon_pluss;

  public static final int navigaton_map_icon_refresh = 2130837827;

  public static final int np_numberpicker_selection_divider = 2130837828;

  /**
   * All four number_lookup_ fields are blank finals, with consecutive static-block values
   * 2130837829 to 2130837832. None of them can be used in a switch case label, while
   * np_numberpicker_selection_divider (2130837828) and opening_hours_icon (2130837833) on either
   * side can.
   */
  public static final int number_lookup_incoming_call;

  public static final int number_lookup_incoming_sms;

  public static final int number_lookup_missed_call;

  public static final int number_lookup_outgoing_call;

  public static final int opening_hours_icon = 2130837833;

  public static final int overflow_background = 2130837834;

  public static final int panel_background = 2130837835;

  public static final int partner_ads_euroflorist = 2130837836;

  public static final int partner_ads_gavekort = 2130837837;

  /**
   * A blank final that gets 2130837838, between the literal partner_ads_ entries at 2130837837 and
   * 2130837839.
   */
  public static final int partner_ads_interflora;

  public static final int partner_ads_onedotcom = 2130837839;

  public static final int phone_icon = 2130837840;

  public static final int pin_gps = 2130837841;

  public static final int poi_detail_item_background = 2130837842;

  /**
   * A blank final that gets 2130837843, between pin-related poi_detail_item_background
   * (2130837842) and poi_route (2130837844).
   */
  public static final int poi_eye;

  public static final int poi_route = 2130837844;

  public static final int position_center = 2130837845;

  public static final int powered_by_google_dark = 2130837846;

  public static final int powered_by_google_light = 2130837847;

  public static final int public_detail_circle_unselected = 2130837848;

  public static final int public_detail_list_bg = 2130837849;

  public static final int public_route_departure_time_background = 2130837850;

  public static final int radiobutton_textcolor_selector = 2130837851;

  public static final int rate_big_empty = 2130837852;

  public static final int rate_big_full = 2130837853;

  public static final int rate_small_empty = 2130837854;

  public static final int rate_small_full = 2130837855;

  public static final int rating_review_small_empty_disabled = 2130837856;

  public static final int rating_review_small_empty_enabled = 2130837857;

  public static final int rating_review_small_full_disabled = 2130837858;

  public static final int rating_review_small_full_enabled = 2130837859;

  public static final int rating_small_black_empty = 2130837860;

  public static final int rating_small_black_empty_pressed = 2130837861;

  public static final int rating_small_black_full = 2130837862;

  public static final int rating_small_black_full_pressed = 2130837863;

  public static final int remove_blocked_caller = 2130837864;

  public static final int retry_reload = 2130837865;

  public static final int review_divider = 2130837866;

  public static final int review_list_rating_bar = 2130837867;

  public static final int review_list_rating_empty = 2130837868;

  public static final int review_list_rating_full = 2130837869;

  public static final int round_button = 2130837870;

  public static final int round_spinner_selected = 2130837871;

  public static final int round_spinner_unselected = 2130837872;

  public static final int rounded_rectangle_center = 2130837873;

  public static final int rounded_rectangle_center_disabled = 2130837874;

  public static final int rounded_rectangle_center_selected = 2130837875;

  public static final int rounded_rectangle_center_selector = 2130837876;

  public static final int rounded_rectangle_leftmost = 2130837877;

  public static final int rounded_rectangle_leftmost_disabled = 2130837878;

  public static final int rounded_rectangle_leftmost_selected = 2130837879;

  public static final int rounded_rectangle_leftmost_selector = 2130837880;

  public static final int rounded_rectangle_rightmost = 2130837881;

  public static final int rounded_rectangle_rightmost_disabled = 2130837882;

  public static final int rounded_rectangle_rightmost_selected = 2130837883;

  public static final int rounded_rectangle_rightmost_selector = 2130837884;

  public static final int rounded_rectangle_single = 2130837885;

  public static final int rounded_rectangle_single_disabled = 2130837886;

  public static final int rounded_rectangle_single_selected = 2130837887;

  public static final int rounded_rectangle_single_selector = 2130837888;

  /**
   * A blank final that gets 2130837889 in the static block. Its _selected and _selector companions
   * are literals at 2130837890 and 2130837891.
   */
  public static final int route_switch;

  public static final int route_switch_selected = 2130837890;

  public static final int route_switch_selector = 2130837891;

  public static final int route_type_textcolor_selector = 2130837892;

  public static final int save_contact = 2130837893;

  public static final int search_button = 2130837894;

  public static final int search_result_call = 2130837895;

  public static final int search_result_call_icon = 2130837896;

  public static final int search_result_call_icon_pressed = 2130837897;

  public static final int search_result_divider = 2130837898;

  public static final int search_result_fragment_handle_options_button_selector = 2130837899;

  public static final int search_result_navigation = 2130837900;

  public static final int search_result_navigation_icon = 2130837901;

  public static final int search_result_navigation_icon_pressed = 2130837902;

  public static final int search_result_rating_bar_empty_icon_black = 2130837903;

  public static final int search_result_rating_bar_empty_icon_black_small_icon = 2130837904;

  public static final int search_result_rating_bar_empty_icon_blue = 2130837905;

  public static final int search_result_rating_bar_empty_icon_blue_small = 2130837906;

  public static final int search_result_rating_bar_empty_icon_blue_small_icon = 2130837907;

  public static final int search_result_rating_bar_empty_icon_blue_small_pressed = 2130837908;

  public static final int search_result_rating_bar_empty_icon_purple = 2130837909;

  public static final int search_result_rating_bar_full_icon_black = 2130837910;

  public static final int search_result_rating_bar_full_icon_black_small_icon = 2130837911;

  public static final int search_result_rating_bar_full_icon_blue = 2130837912;

  public static final int search_result_rating_bar_full_icon_blue_small = 2130837913;

  public static final int search_result_rating_bar_full_icon_blue_small_icon = 2130837914;

  public static final int search_result_rating_bar_full_icon_blue_small_pressed = 2130837915;

  public static final int search_result_rating_bar_full_icon_purple = 2130837916;

  public static final int search_result_reservation_icon = 2130837917;

  public static final int search_result_route = 2130837918;

  public static final int search_result_route_icon = 2130837919;

  public static final int search_result_route_icon_pressed = 2130837920;

  public static final int search_result_single_item_border = 2130837921;

  /**
   * A blank final that gets 2130837922, between search_result_single_item_border (2130837921) and
   * search_result_website (2130837923).
   */
  public static final int search_result_webshop;

  public static final int search_result_website = 2130837923;

  public static final int search_result_website_icon = 2130837924;

  public static final int search_result_website_icon_pressed = 2130837925;

  public static final int search_results_detail_view_divider = 2130837926;

  public static final int searchfield_background = 2130837927;

  public static final int selector_close_button = 2130837928;

  public static final int selector_detail_view_map_tools_route_search = 2130837929;

  public static final int selector_detail_view_map_tools_share_details = 2130837930;

  public static final int selector_detail_view_map_tools_show_nearby_stations = 2130837931;

  public static final int selector_detail_view_map_tools_show_on_map = 2130837932;

  public static final int selector_detail_view_map_tools_streetview = 2130837933;

  public static final int selector_ndrive_navigation_textview = 2130837934;

  public static final int settings_menu_call_log_enabled = 2130837935;

  public static final int settings_menu_call_log_pressed = 2130837936;

  public static final int settings_menu_call_log_selected = 2130837937;

  public static final int settings_menu_history_enabled = 2130837938;

  public static final int settings_menu_history_pressed = 2130837939;

  public static final int settings_menu_history_selected = 2130837940;

  public static final int settings_menu_info_enabled = 2130837941;

  public static final int settings_menu_info_pressed = 2130837942;

  public static final int settings_menu_info_selected = 2130837943;

  public static final int settings_menu_maptype_enabled = 2130837944;

  public static final int settings_menu_maptype_pressed = 2130837945;

  public static final int settings_menu_maptype_selected = 2130837946;

  public static final int settings_menu_settings_enabled = 2130837947;

  public static final int settings_menu_settings_pressed = 2130837948;

  public static final int settings_menu_settings_selected = 2130837949;

  public static final int sliding_menu_button_selector = 2130837950;

  public static final int sliding_menu_item_text_color_selector = 2130837951;

  public static final int sorting_button_alphabetic_selector = 2130837952;

  public static final int sorting_button_alphabetical_disabled = 2130837953;

  public static final int sorting_button_alphabetical_enabled = 2130837954;

  public static final int sorting_button_proximity_disabled = 2130837955;

  public static final int sorting_button_proximity_enabled = 2130837956;

  public static final int sorting_button_proximity_selector = 2130837957;

  public static final int sorting_button_raiting_disabled = 2130837958;

  public static final int sorting_button_rating_enabled = 2130837959;

  public static final int sorting_button_rating_selector = 2130837960;

  public static final int speechbubble = 2130837961;

  public static final int spinnerbackground = 2130837962;

  public static final int square_label_background = 2130837963;

  public static final int startup_screen = 2130837964;

  /**
   * A blank final that gets 2130837965, between startup_screen (2130837964) and tab_3dots_disabled
   * (2130837966).
   */
  public static final int suggestion_default_icon;

  public static final int tab_3dots_disabled = 2130837966;

  public static final int tab_3dots_enabled = 2130837967;

  public static final int tab_3dots_pressed = 2130837968;

  public static final int tab_3dots_selected = 2130837969;

  public static final int tab_company_disabled = 2130837970;

  public static final int tab_company_enabled = 2130837971;

  public static final int tab_company_pressed = 2130837972;

  public static final int tab_company_selected = 2130837973;

  public static final int tab_persons_disabled = 2130837974;

  public static final int tab_persons_enabled = 2130837975;

  public static final int tab_persons_pressed = 2130837976;

  public static final int tab_persons_selected = 2130837977;

  public static final int tab_places_black = 2130837978;

  public static final int tab_places_branded = 2130837979;

  public static final int tab_places_enabled = 2130837980;

  public static final int tab_places_lightgray = 2130837981;

  public static final int tab_places_pressed = 2130837982;

  public static final int tab_webshop_disabled = 2130837983;

  public static final int tab_webshop_enabled = 2130837984;

  public static final int tab_webshop_pressed = 2130837985;

  public static final int tab_webshop_selected = 2130837986;

  public static final int text_selector_detail_location_buttons = 2130837987;

  public static final int turn_by_turn_icon = 2130837988;

  public static final int turn_by_turn_icon_selected = 2130837989;

  /**
   * A blank final that gets 2130837990, one below unblock_caller (2130837991).
   */
  public static final int unblock;

  public static final int unblock_caller = 2130837991;

  public static final int ux14_radio_button_background = 2130837992;

  public static final int ux14_radio_button_disabled_drawable = 2130837993;

  public static final int ux14_radio_button_selected_drawable = 2130837994;

  public static final int ux14_radio_button_unselected_drawable = 2130837995;

  public static final int ux14_text_view_color_state_list_selector = 2130837996;

  public static final int vispaakart = 2130837997;

  public static final int white_gradient_background = 2130837998;

  /**
   * A blank final that gets 2130837999. The literals after it continue from 2130838000.
   */
  public static final int wp_icon;

  public static final int zomato_logo = 2130838000;

  public static final int zomato_rating_background = 2130838001;

  public static final int zomato_rating_user_votes_background = 2130838002;

  /**
   * These last two declarations hold the top of the range, 2130838003 and 2130838004. No field in
   * the class holds a larger value.
   */
  public static final int com_facebook_picker_default_separator_color = 2130838003;

  public static final int notification_template_icon_bg = 2130838004;

  static {
    // Runs once, when the JVM initializes this class, and sets each blank final before any other
    // class can read it. Every assignment is an independent literal, and no field here reads
    // another, so reordering the lines changes nothing. They currently run in ascending order from
    // 2130837563 to 2130837999. Leaving out a blank final, or assigning one twice, is a compile
    // error.
    above_shadow = 2130837563;
    advanced_options_menu_item_border_background = 2130837587;
    below_shadow = 2130837591;
    block = 2130837594;
    block_small = 2130837599;
    caller_id_more_rotatable = 2130837606;
    category_icon = 2130837617;
    circular_button_selector = 2130837626;
    comp_infopage_twitter = 2130837695;
    detail_row_background = 2130837710;
    geo_icon = 2130837721;
    history_icon = 2130837724;
    ic_dropdown = 2130837735;
    // The three flag ids are assigned back to back here as 2130837737, 2130837738 and 2130837739,
    // even though their declarations are scattered through the class.
    ic_flag_dk = 2130837737;
    ic_flag_no = 2130837738;
    ic_flag_se = 2130837739;
    ic_menu_help = 2130837746;
    ic_phone = 2130837748;
    ic_user = 2130837755;
    image_error = 2130837756;
    // The infopage_ blank finals take values from 2130837758 to 2130837774 with gaps at
    // 2130837763, 2130837766, 2130837768 to 2130837770 and 2130837772. Those gaps are held by the
    // literal infopage_ fields declared alongside them.
    infopage_calendar = 2130837758;
    infopage_call = 2130837759;
    infopage_email = 2130837760;
    infopage_email_small = 2130837761;
    infopage_facebook = 2130837762;
    infopage_linkedin = 2130837764;
    infopage_ndrive_navigation = 2130837765;
    infopage_pdf = 2130837767;
    infopage_skype = 2130837771;
    infopage_twitter = 2130837773;
    infopage_web = 2130837774;
    launcher_icon = 2130837781;
    main_dialog_invisible_background = 2130837797;
    navigaton_map_icon_minus = 2130837825;
    navigaton_map_icon_pluss = 2130837826;
    // Four consecutive values, 2130837829 to 2130837832, one per number_lookup_ field.
    number_lookup_incoming_call = 2130837829;
    number_lookup_incoming_sms = 2130837830;
    number_lookup_missed_call = 2130837831;
    number_lookup_outgoing_call = 2130837832;
    partner_ads_interflora = 2130837838;
    poi_eye = 2130837843;
    route_switch = 2130837889;
    search_result_webshop = 2130837922;
    suggestion_default_icon = 2130837965;
    unblock = 2130837990;
    // Last assignment in the block and its highest value, 2130837999, one below the literal
    // 2130838000 that follows wp_icon in the declarations.
    wp_icon = 2130837999;
  }
}
