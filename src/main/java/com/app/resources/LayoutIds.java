/*
 * Maps each layout name to a fixed int id through public static final fields that other code reads
 * by name; there are no methods, and nothing changes after class initialization. The 93 fields
 * with inline values are compile-time constants, so callers copy them into their own class files.
 * The 111 blank finals get their values in the static initializer and are read from this class at
 * run time. Together the two groups use every value from 2130903040 to 2130903243 exactly once,
 * ascending in the text order of the names, so each gap in one group is filled by the other.
 */
package com.app.resources;

/**
 * Layout resource ids.
 */
public final class LayoutIds {

    /**
     * First of a run of 25 inline values, 2130903040 through 2130903064, one step apart in name
     * order. Callers hold a copy of each inline constant, so a changed value here only reaches
     * them after they are recompiled.
     */
    public static final int abc_action_bar_title_item = 2130903040;
    public static final int abc_action_bar_up_container = 2130903041;
    public static final int abc_action_bar_view_list_nav_layout = 2130903042;
    public static final int abc_action_menu_item_layout = 2130903043;
    public static final int abc_action_menu_layout = 2130903044;
    public static final int abc_action_mode_bar = 2130903045;
    public static final int abc_action_mode_close_item_material = 2130903046;
    public static final int abc_activity_chooser_view = 2130903047;
    public static final int abc_activity_chooser_view_list_item = 2130903048;
    public static final int abc_alert_dialog_material = 2130903049;
    public static final int abc_dialog_title_material = 2130903050;
    public static final int abc_expanded_menu_layout = 2130903051;
    public static final int abc_list_menu_item_checkbox = 2130903052;
    public static final int abc_list_menu_item_icon = 2130903053;
    public static final int abc_list_menu_item_layout = 2130903054;
    public static final int abc_list_menu_item_radio = 2130903055;
    public static final int abc_popup_menu_item_layout = 2130903056;
    public static final int abc_screen_content_include = 2130903057;
    public static final int abc_screen_simple = 2130903058;
    public static final int abc_screen_simple_overlay_action_mode = 2130903059;
    public static final int abc_screen_toolbar = 2130903060;
    public static final int abc_search_dropdown_item_icons_2line = 2130903061;
    public static final int abc_search_view = 2130903062;
    public static final int abc_select_dialog_material = 2130903063;
    public static final int abc_simple_dropdown_hint = 2130903064;
    /**
     * Skips 2130903065, which active_search_selection_fragment_view_controller_layout takes in the
     * static initializer because its name sorts between abc_simple_dropdown_hint and
     * activity_browser.
     */
    public static final int activity_browser = 2130903066;
    /**
     * Jumps from 2130903066 to 2130903070. The three values between go to
     * advanced_option_cell_caption_textview_layout, advanced_route_layout and
     * app_info_fragment_layout in the static initializer.
     */
    public static final int auto_search_settings_layout = 2130903070;
    /**
     * Sits at 2130903079, between the blank finals caller_id_activity_layout at 2130903078 and
     * caller_id_popup_layout at 2130903080, so the caller_id names alternate between the two forms
     * of field.
     */
    public static final int caller_id_contact_layout = 2130903079;
    /**
     * Starts an inline run of 17 consecutive values, 2130903081 through 2130903097, covering both
     * category fields and every com_facebook field.
     */
    public static final int category_fragment = 2130903081;
    public static final int category_main_row = 2130903082;
    public static final int com_facebook_friendpickerfragment = 2130903083;
    public static final int com_facebook_login_activity_layout = 2130903084;
    public static final int com_facebook_picker_activity_circle_row = 2130903085;
    public static final int com_facebook_picker_checkbox = 2130903086;
    public static final int com_facebook_picker_image = 2130903087;
    public static final int com_facebook_picker_list_row = 2130903088;
    public static final int com_facebook_picker_list_section_header = 2130903089;
    public static final int com_facebook_picker_search_box = 2130903090;
    public static final int com_facebook_picker_title_bar = 2130903091;
    public static final int com_facebook_picker_title_bar_stub = 2130903092;
    public static final int com_facebook_placepickerfragment = 2130903093;
    public static final int com_facebook_placepickerfragment_list_row = 2130903094;
    public static final int com_facebook_search_bar_layout = 2130903095;
    public static final int com_facebook_tooltip_bubble = 2130903096;
    public static final int com_facebook_usersettingsfragment = 2130903097;
    /**
     * Follows a gap of 13 values, 2130903098 through 2130903110. The static initializer gives
     * these to the company_detail fields, contact_detail_option_dialog_layout,
     * custom_toast_layout, date_picker, detail_fragment_layout and detail_item, all of which sort
     * before detail_item_list.
     */
    public static final int detail_item_list = 2130903111;
    public static final int detail_list_viewstub = 2130903112;
    public static final int detail_map_tools = 2130903113;
    /**
     * At 2130903117, after the three values 2130903114 to 2130903116 held by the detail_view blank
     * finals.
     */
    public static final int developer_settings_layout = 2130903117;
    public static final int dialog_browser = 2130903118;
    public static final int dialog_expand = 2130903119;
    /**
     * At 2130903122, between the blank finals disclaimer_webview_layout at 2130903121 and
     * fullscreen_webview_layout at 2130903123.
     */
    public static final int ebusiness_ad_layout = 2130903122;
    /**
     * Follows a gap of 11 values, 2130903123 through 2130903133, that run from
     * fullscreen_webview_layout to launcher_fragment in the static initializer. launcher_fragment
     * sorts just before launcher_header and so takes the value one below it.
     */
    public static final int launcher_header = 2130903134;
    public static final int launcher_top_margin = 2130903135;
    /**
     * At 2130903141, after the map and menu blank finals at 2130903136 to 2130903140.
     */
    public static final int new_offer_ad_layout = 2130903141;
    public static final int new_result_list_row_content_layout = 2130903142;
    /**
     * Comes after no_hits_list_row, which holds the single value 2130903143. From here the inline
     * run continues through the eight notification ids, 2130903145 to 2130903152.
     */
    public static final int no_results_help_layout = 2130903144;
    public static final int notification_media_action = 2130903145;
    public static final int notification_media_cancel_action = 2130903146;
    public static final int notification_template_big_media = 2130903147;
    public static final int notification_template_big_media_narrow = 2130903148;
    public static final int notification_template_lines = 2130903149;
    public static final int notification_template_media = 2130903150;
    public static final int notification_template_part_chronometer = 2130903151;
    public static final int notification_template_part_time = 2130903152;
    /**
     * At 2130903156, after the three number_ blank finals at 2130903153 to 2130903155.
     * number_lookup_dialog sorts before number_picker_with_selector_wheel, so it gets the lower
     * value.
     */
    public static final int number_picker_with_selector_wheel = 2130903156;
    public static final int offer_ad_gallery_page_layout = 2130903157;
    public static final int offer_ad_layout = 2130903158;
    /**
     * At 2130903166, after the seven values 2130903159 to 2130903165 given to offer_item, the two
     * opening fields and the four partner_ads fields.
     */
    public static final int person_title = 2130903166;
    public static final int poi_detail_top_bar_layout = 2130903171;
    /**
     * Starts three consecutive inline values, 2130903174 to 2130903176, after
     * private_route_top_menu_bar_layout and progress_dialog take 2130903172 and 2130903173.
     */
    public static final int proximity_menu_options_layout = 2130903174;
    public static final int proximity_search_result_fragment_back_button_layout = 2130903175;
    public static final int public_alternate_route_layout = 2130903176;
    /**
     * At 2130903187, after the ten values 2130903177 to 2130903186 given to the public_nearby,
     * public_route and public_station fields and to result_list_header.
     */
    public static final int result_list_location_row_content_layout = 2130903187;
    public static final int result_lists_sliding_drawer_extra_content_layout = 2130903191;
    /**
     * At 2130903202, after the ten values 2130903192 to 2130903201 that reviews_activity_layout,
     * the route fields and scrollable_dialog take in the static initializer.
     */
    public static final int search_button_controller_layout = 2130903202;
    public static final int search_fragment_content_hour = 2130903203;
    /**
     * The inline search_result_ values 2130903205, 2130903207 and 2130903209 alternate with
     * search_result_footer at 2130903206 and search_result_list_pending_row at 2130903208.
     * search_results_fragment_layout at 2130903210 sorts after all of them because s comes after
     * the underscore.
     */
    public static final int search_result_details_list_header_layout = 2130903205;
    public static final int search_result_icons_layout = 2130903207;
    public static final int search_result_proximity_options_row_layout = 2130903209;
    /**
     * Starts four inline values, 2130903211 to 2130903214, ending with settings_fragment_layout.
     * settings_other_apps_gallery_layout then takes 2130903215 in the static initializer.
     */
    public static final int select_dialog_item_material = 2130903211;
    public static final int select_dialog_multichoice_material = 2130903212;
    public static final int select_dialog_singlechoice_material = 2130903213;
    public static final int settings_fragment_layout = 2130903214;
    /**
     * The two inline sliding_menu values, 2130903219 and 2130903220, sit after
     * sliding_drawer_layout at 2130903218 and before the eight sliding_menu blank finals at
     * 2130903221 to 2130903228.
     */
    public static final int sliding_menu_behind_layout = 2130903219;
    public static final int sliding_menu_content_layout = 2130903220;
    /**
     * At 2130903230, one above the blank final sorting_selection_controller at 2130903229, whose
     * name is a prefix of this one.
     */
    public static final int sorting_selection_controller_menu_layout = 2130903230;
    public static final int subcategory_fragment = 2130903232;
    public static final int subcategory_row_layout = 2130903233;
    /**
     * At 2130903235, between suggestion_list_row at 2130903234 and test_feature_layout at
     * 2130903236.
     */
    public static final int support_simple_spinner_dropdown_item = 2130903235;
    /**
     * The two view_ divider ids, 2130903240 and 2130903241, follow via_route_fragment_layout at
     * 2130903239, since via sorts before view.
     */
    public static final int view_horizontal_divider_layout = 2130903240;
    public static final int view_vertical_divider_layout = 2130903241;
    /**
     * Highest layout id, 2130903243. It equals 2130903040 plus 203 because this name is the 204th
     * in text order, and write_review_layout holds 2130903242 just below it.
     */
    public static final int zomato_rating_layout = 2130903243;


    /**
     * Blank finals start here, and the compiler requires each to be assigned exactly once in the
     * static initializer. None is a constant expression, so callers read the value from this class
     * at run time and cannot use it as a switch case label. The first such read from another class
     * runs the static initializer if it has not run yet.
     */
    public static final int active_search_selection_fragment_view_controller_layout;
    public static final int advanced_option_cell_caption_textview_layout;
    public static final int advanced_route_layout;
    public static final int app_info_fragment_layout;
    public static final int beta_layout;
    public static final int block_application_layout;
    public static final int blocked_call_row;
    public static final int blocked_phone_activity;
    public static final int call_log_fragment_layout;
    public static final int call_log_options_dialog_layout;
    public static final int call_log_row_layout;
    public static final int caller_id_activity_layout;
    public static final int caller_id_popup_layout;
    public static final int company_detail_fragment_deep_links_layout;
    public static final int company_detail_fragment_deep_links_row;
    public static final int company_detail_fragment_opening_times_row_layout;
    public static final int company_detail_fragment_reviews_layout;
    public static final int company_detail_fragment_reviews_row_layout;
    public static final int company_detail_kli_data_layout;
    public static final int company_detail_kli_data_row_layout;
    public static final int company_detail_organization_icon_layout;
    public static final int contact_detail_option_dialog_layout;
    public static final int custom_toast_layout;
    public static final int date_picker;
    public static final int detail_fragment_layout;
    public static final int detail_item;
    public static final int detail_view_custom_link_layout;
    public static final int detail_view_horizontal_divider_layout;
    public static final int detail_view_other_address_layout;
    public static final int dialog_layout_two_button;
    public static final int disclaimer_webview_layout;
    public static final int fullscreen_webview_layout;
    public static final int gallery_activity_layout;
    public static final int hafas_trip_row_layout;
    public static final int hafas_trip_row_leg_factory;
    public static final int history_fragment_layout;
    public static final int history_row_header_layout;
    public static final int history_row_layout;
    public static final int kli_category_group_layout;
    public static final int kli_entry_layout;
    public static final int kli_results_layout;
    public static final int launcher_fragment;
    public static final int map_activity_layout;
    public static final int map_fragment_layout;
    public static final int maptype_fragment;
    public static final int menu_button_layout;
    public static final int menu_selection_controller;
    public static final int no_hits_list_row;
    public static final int number_list_activity_layout;
    public static final int number_list_call_log_fragment_layout;
    public static final int number_lookup_dialog;
    public static final int offer_item;
    public static final int opening_hours_layout;
    public static final int opening_times_header_layout;
    public static final int partner_ads_container_layout;
    public static final int partner_ads_euroflorist_row_layout;
    public static final int partner_ads_gavekort_row_layout;
    public static final int partner_ads_onedotcom_row_layout;
    public static final int phone_item;
    public static final int poi_detail_fragment_layout;
    public static final int poi_detail_hafas_station_layout;
    public static final int poi_detail_layout;
    public static final int private_route_top_menu_bar_layout;
    public static final int progress_dialog;
    public static final int public_nearby_stations;
    public static final int public_nearby_stations_row;
    public static final int public_route_advanced_options_dialog_layout;
    public static final int public_route_detail_row;
    public static final int public_route_details;
    public static final int public_route_top_menu_bar_layout;
    public static final int public_station_detail_list_header;
    public static final int public_station_detail_row;
    public static final int public_station_details;
    public static final int result_list_header;
    public static final int result_list_location_row_layout;
    public static final int result_list_row_banner_layout;
    public static final int result_list_row_layout;
    public static final int reviews_activity_layout;
    public static final int route_date_time_picker_layout;
    public static final int route_instruction_page;
    public static final int route_instruction_row;
    public static final int route_poi_fragment_layout;
    public static final int route_private_public_toggle_layout;
    public static final int route_search_layout;
    public static final int route_suggestion_list_item;
    public static final int route_top_menu_bar_layout;
    public static final int scrollable_dialog;
    public static final int search_fragment_layout;
    public static final int search_result_footer;
    public static final int search_result_list_pending_row;
    public static final int search_results_fragment_layout;
    public static final int settings_other_apps_gallery_layout;
    public static final int slide_show_image;
    public static final int slide_show_image_full_screen;
    public static final int sliding_drawer_layout;
    public static final int sliding_menu_expand_item_parent_layout;
    public static final int sliding_menu_fragment_layout;
    public static final int sliding_menu_item_checkbox_layout;
    public static final int sliding_menu_item_switch_layout;
    public static final int sliding_menu_layout;
    public static final int sliding_menu_list_item_layout;
    public static final int sliding_menu_list_layout;
    public static final int sliding_menu_right_side_icon;
    public static final int sorting_selection_controller;
    public static final int street_view_activity_layout;
    public static final int suggestion_list_row;
    public static final int test_feature_layout;
    public static final int third_party_suppliers_layout;
    public static final int time_picker;
    public static final int via_route_fragment_layout;
    public static final int write_review_layout;

    static {
        // Scratch variable reused for every id. Each value is stored in it and copied to its field
        // on the next line, so each field is paired with its value two lines at a time and no
        // field reads another field.
        int resId;

        // Assignments follow the declaration order above, with values ascending from 2130903065,
        // the first value the inline fields skip.
        resId = 2130903065;
        active_search_selection_fragment_view_controller_layout = resId;
        resId = 2130903067;
        advanced_option_cell_caption_textview_layout = resId;
        resId = 2130903068;
        advanced_route_layout = resId;
        resId = 2130903069;
        app_info_fragment_layout = resId;
        resId = 2130903071;
        beta_layout = resId;
        resId = 2130903072;
        block_application_layout = resId;
        resId = 2130903073;
        blocked_call_row = resId;
        resId = 2130903074;
        blocked_phone_activity = resId;
        resId = 2130903075;
        call_log_fragment_layout = resId;
        resId = 2130903076;
        call_log_options_dialog_layout = resId;
        resId = 2130903077;
        call_log_row_layout = resId;
        resId = 2130903078;
        caller_id_activity_layout = resId;
        // Steps from 2130903078 to 2130903080 because caller_id_contact_layout holds 2130903079
        // inline.
        resId = 2130903080;
        caller_id_popup_layout = resId;
        // Jumps from 2130903080 to 2130903098, past the inline category and com_facebook run
        // 2130903081 to 2130903097.
        resId = 2130903098;
        company_detail_fragment_deep_links_layout = resId;
        resId = 2130903099;
        company_detail_fragment_deep_links_row = resId;
        resId = 2130903100;
        company_detail_fragment_opening_times_row_layout = resId;
        resId = 2130903101;
        company_detail_fragment_reviews_layout = resId;
        resId = 2130903102;
        company_detail_fragment_reviews_row_layout = resId;
        resId = 2130903103;
        company_detail_kli_data_layout = resId;
        resId = 2130903104;
        company_detail_kli_data_row_layout = resId;
        resId = 2130903105;
        company_detail_organization_icon_layout = resId;
        resId = 2130903106;
        contact_detail_option_dialog_layout = resId;
        resId = 2130903107;
        custom_toast_layout = resId;
        resId = 2130903108;
        date_picker = resId;
        resId = 2130903109;
        detail_fragment_layout = resId;
        resId = 2130903110;
        detail_item = resId;
        // Jumps from 2130903110 to 2130903114 because detail_item_list, detail_list_viewstub and
        // detail_map_tools hold the three values between them inline.
        resId = 2130903114;
        detail_view_custom_link_layout = resId;
        resId = 2130903115;
        detail_view_horizontal_divider_layout = resId;
        resId = 2130903116;
        detail_view_other_address_layout = resId;
        resId = 2130903120;
        dialog_layout_two_button = resId;
        resId = 2130903121;
        disclaimer_webview_layout = resId;
        resId = 2130903123;
        fullscreen_webview_layout = resId;
        resId = 2130903124;
        gallery_activity_layout = resId;
        resId = 2130903125;
        hafas_trip_row_layout = resId;
        resId = 2130903126;
        hafas_trip_row_leg_factory = resId;
        resId = 2130903127;
        history_fragment_layout = resId;
        resId = 2130903128;
        history_row_header_layout = resId;
        resId = 2130903129;
        history_row_layout = resId;
        resId = 2130903130;
        kli_category_group_layout = resId;
        resId = 2130903131;
        kli_entry_layout = resId;
        resId = 2130903132;
        kli_results_layout = resId;
        resId = 2130903133;
        launcher_fragment = resId;
        resId = 2130903136;
        map_activity_layout = resId;
        resId = 2130903137;
        map_fragment_layout = resId;
        resId = 2130903138;
        maptype_fragment = resId;
        resId = 2130903139;
        menu_button_layout = resId;
        resId = 2130903140;
        menu_selection_controller = resId;
        // Takes 2130903143, the only value left between new_result_list_row_content_layout at
        // 2130903142 and no_results_help_layout at 2130903144.
        resId = 2130903143;
        no_hits_list_row = resId;
        // Jumps from 2130903143 to 2130903153 because no_results_help_layout and the eight
        // notification fields hold 2130903144 to 2130903152 inline.
        resId = 2130903153;
        number_list_activity_layout = resId;
        resId = 2130903154;
        number_list_call_log_fragment_layout = resId;
        resId = 2130903155;
        number_lookup_dialog = resId;
        resId = 2130903159;
        offer_item = resId;
        resId = 2130903160;
        opening_hours_layout = resId;
        resId = 2130903161;
        opening_times_header_layout = resId;
        resId = 2130903162;
        partner_ads_container_layout = resId;
        resId = 2130903163;
        partner_ads_euroflorist_row_layout = resId;
        resId = 2130903164;
        partner_ads_gavekort_row_layout = resId;
        resId = 2130903165;
        partner_ads_onedotcom_row_layout = resId;
        resId = 2130903167;
        phone_item = resId;
        resId = 2130903168;
        poi_detail_fragment_layout = resId;
        resId = 2130903169;
        poi_detail_hafas_station_layout = resId;
        resId = 2130903170;
        poi_detail_layout = resId;
        resId = 2130903172;
        private_route_top_menu_bar_layout = resId;
        resId = 2130903173;
        progress_dialog = resId;
        resId = 2130903177;
        public_nearby_stations = resId;
        resId = 2130903178;
        public_nearby_stations_row = resId;
        resId = 2130903179;
        public_route_advanced_options_dialog_layout = resId;
        resId = 2130903180;
        public_route_detail_row = resId;
        resId = 2130903181;
        public_route_details = resId;
        resId = 2130903182;
        public_route_top_menu_bar_layout = resId;
        resId = 2130903183;
        public_station_detail_list_header = resId;
        resId = 2130903184;
        public_station_detail_row = resId;
        resId = 2130903185;
        public_station_details = resId;
        resId = 2130903186;
        result_list_header = resId;
        // At 2130903188, right after the inline result_list_location_row_content_layout at
        // 2130903187, since content sorts before layout.
        resId = 2130903188;
        result_list_location_row_layout = resId;
        resId = 2130903189;
        result_list_row_banner_layout = resId;
        resId = 2130903190;
        result_list_row_layout = resId;
        resId = 2130903192;
        reviews_activity_layout = resId;
        resId = 2130903193;
        route_date_time_picker_layout = resId;
        resId = 2130903194;
        route_instruction_page = resId;
        resId = 2130903195;
        route_instruction_row = resId;
        resId = 2130903196;
        route_poi_fragment_layout = resId;
        resId = 2130903197;
        route_private_public_toggle_layout = resId;
        resId = 2130903198;
        route_search_layout = resId;
        resId = 2130903199;
        route_suggestion_list_item = resId;
        resId = 2130903200;
        route_top_menu_bar_layout = resId;
        resId = 2130903201;
        scrollable_dialog = resId;
        // At 2130903204, one above the inline search_fragment_content_hour at 2130903203.
        resId = 2130903204;
        search_fragment_layout = resId;
        resId = 2130903206;
        search_result_footer = resId;
        resId = 2130903208;
        search_result_list_pending_row = resId;
        resId = 2130903210;
        search_results_fragment_layout = resId;
        resId = 2130903215;
        settings_other_apps_gallery_layout = resId;
        resId = 2130903216;
        slide_show_image = resId;
        resId = 2130903217;
        slide_show_image_full_screen = resId;
        resId = 2130903218;
        sliding_drawer_layout = resId;
        // Resumes at 2130903221 after sliding_menu_behind_layout and sliding_menu_content_layout
        // hold 2130903219 and 2130903220 inline.
        resId = 2130903221;
        sliding_menu_expand_item_parent_layout = resId;
        resId = 2130903222;
        sliding_menu_fragment_layout = resId;
        resId = 2130903223;
        sliding_menu_item_checkbox_layout = resId;
        resId = 2130903224;
        sliding_menu_item_switch_layout = resId;
        resId = 2130903225;
        sliding_menu_layout = resId;
        resId = 2130903226;
        sliding_menu_list_item_layout = resId;
        resId = 2130903227;
        sliding_menu_list_layout = resId;
        resId = 2130903228;
        sliding_menu_right_side_icon = resId;
        resId = 2130903229;
        sorting_selection_controller = resId;
        resId = 2130903231;
        street_view_activity_layout = resId;
        resId = 2130903234;
        suggestion_list_row = resId;
        resId = 2130903236;
        test_feature_layout = resId;
        resId = 2130903237;
        third_party_suppliers_layout = resId;
        resId = 2130903238;
        time_picker = resId;
        resId = 2130903239;
        via_route_fragment_layout = resId;
        // Last value set here, 2130903242. The one value above it, 2130903243, belongs to the
        // inline zomato_rating_layout, so the static initializer never reaches the top of the
        // range.
        resId = 2130903242;
        write_review_layout = resId;
    }
}
