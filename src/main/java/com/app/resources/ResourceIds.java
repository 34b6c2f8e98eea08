/*
 * Declares a fixed table of named int constants that callers pass wherever an integer resource id
 * is expected, so code can use a readable name instead of a raw number. The class has no methods
 * and no mutable state. Each field is public, static and final with a literal initializer, which
 * makes it a compile-time constant that the Java compiler copies into every class that reads it. A
 * changed value therefore reaches only code that is recompiled against the new class. Fields are
 * declared roughly in alphabetical order of name, and their numeric values do not follow that
 * order.
 */
package com.app.resources;

/**
 * Static list of string resource ids.
 */
public final class ResourceIds {
	/**
	 * Fields are read as ResourceIds.name or through a static import, and the final class cannot
	 * be subclassed to add names. Neighbouring names do not mean neighbouring values. This field
	 * holds 2131165184, while abc_action_bar_home_description_format on the next line holds
	 * 2131165553, which is 369 higher, so no caller should compute one id from another by adding
	 * an offset.
	 */
	public static final int abc_action_bar_home_description             = 2131165184;
	public static final int abc_action_bar_home_description_format      = 2131165553;
	public static final int abc_action_bar_home_subtitle_description_format = 2131165554;
	/**
	 * From here through abc_activitychooserview_choose_application the values run from 2131165185
	 * to 2131165189 in source order. abc_search_hint below breaks the run with 2131165555, and
	 * abc_searchview_description_clear then resumes at 2131165190. Runs like this give no rule for
	 * where a new value must fall.
	 */
	public static final int abc_action_bar_up_description               = 2131165185;
	public static final int abc_action_menu_overflow_description        = 2131165186;
	public static final int abc_action_mode_done                        = 2131165187;
	public static final int abc_activity_chooser_view_see_all           = 2131165188;
	public static final int abc_activitychooserview_choose_application  = 2131165189;
	public static final int abc_search_hint                             = 2131165555;
	public static final int abc_searchview_description_clear            = 2131165190;
	public static final int abc_searchview_description_query            = 2131165191;
	public static final int abc_searchview_description_search           = 2131165192;
	public static final int abc_searchview_description_submit           = 2131165193;
	public static final int abc_searchview_description_voice            = 2131165194;
	/**
	 * This field (2131165195) and abc_shareactionprovider_share_with_application (2131165196)
	 * differ only by a suffix. Both are plain int, so passing one where the other was meant
	 * compiles with no warning and shows up only in whatever later reads the id.
	 */
	public static final int abc_shareactionprovider_share_with          = 2131165195;
	public static final int abc_shareactionprovider_share_with_application = 2131165196;
	public static final int abc_toolbar_collapse_description            = 2131165556;
	/**
	 * Java rejects two fields with the same name in one class, so each name here is unique. Java
	 * does not check values, though: a second field given an existing number would compile
	 * silently, and both names would then resolve to the same id.
	 */
	public static final int accept                                      = 2131165557;
	public static final int account_header                              = 2131165228;
	/**
	 * The company, location and person buttons hold the consecutive values 2131165229 to
	 * 2131165231, while active_search_button_webshops holds 2131165558. A shared prefix says
	 * nothing about where a value lies.
	 */
	public static final int active_search_button_company                = 2131165229;
	public static final int active_search_button_location               = 2131165230;
	public static final int active_search_button_person                 = 2131165231;
	public static final int active_search_button_webshops               = 2131165558;
	public static final int active_search_ninety_nine_or_more_hits_as_html = 2131165559;
	public static final int ad_in_stock                                 = 2131165232;
	/**
	 * The three adwords_ fields hold 2131165560 to 2131165562, consecutive and in source order.
	 */
	public static final int adwords_conversion_id                       = 2131165560;
	public static final int adwords_currency                            = 2131165561;
	public static final int adwords_label                               = 2131165562;
	public static final int aerial_map_type                             = 2131165233;
	public static final int aerial_map_type_desc                        = 2131165234;
	/**
	 * Short names such as and, back, less, more, on and off are legal because none of them is a
	 * reserved word in Java. A field named after a keyword such as do or new would not compile, so
	 * such a name would need a different spelling here.
	 */
	public static final int and                                         = 2131165235;
	public static final int and_1_other_call_looked_up                  = 2131165236;
	public static final int and_x_other_calls_looked_up                 = 2131165237;
	/**
	 * Identifiers are case sensitive, so appCode and appCodeReviews must be written exactly as
	 * declared; appcode or app_code would refer to no field. Their values, 2131165563 and
	 * 2131165564, are adjacent.
	 */
	public static final int appCode                                     = 2131165563;
	public static final int appCodeReviews                              = 2131165564;
	public static final int app_host_company                            = 2131165565;
	public static final int app_host_person                             = 2131165566;
	public static final int app_info                                    = 2131165238;
	public static final int app_name                                    = 2131165567;
	/**
	 * The seven app_path_ fields from here down to app_path_search_word hold 2131165568 through
	 * 2131165574. There is one value per line, in source order, so name order and value order
	 * agree in this stretch.
	 */
	public static final int app_path_company_name_id_separator          = 2131165568;
	public static final int app_path_company_prefix                     = 2131165569;
	public static final int app_path_selvimex_id                           = 2131165570;
	public static final int app_path_person_id                          = 2131165571;
	public static final int app_path_person_name_id_separator           = 2131165572;
	public static final int app_path_person_prefix                      = 2131165573;
	public static final int app_path_search_word                        = 2131165574;
	/**
	 * Between app_path_search_word (2131165574) and this field (2131165239) the value drops by 335
	 * from one line to the next. This shows the source is ordered by name, not by number. Sorting
	 * these lines by value would change nothing at run time, because the order of constant fields
	 * has no effect on their values.
	 */
	public static final int app_settings                                = 2131165239;
	public static final int app_settings_detail_weblink_name            = 2131165575;
	public static final int app_settings_download_link                  = 2131165576;
	public static final int app_url_custom_scheme                       = 2131165577;
	public static final int app_version_header                          = 2131165240;
	public static final int application_blocked_view_title               = 2131165241;
	/**
	 * auth_url holds 2131165578 and auth_url_test holds 2131165579. The class offers no way to
	 * pick between such a pair at run time. Whichever name a call site writes is the id it gets,
	 * and switching to the other requires a change at that call site.
	 */
	public static final int auth_url                                    = 2131165578;
	public static final int auth_url_test                               = 2131165579;
	public static final int autosearch_in_map_description               = 2131165242;
	public static final int autosearch_in_map_title                     = 2131165243;
	public static final int back                                        = 2131165244;
	/**
	 * blocked_callers holds 2131165493. That is one below caller_id_block_caller at 2131165494 and
	 * two below caller_id_event_type_call_ended at 2131165495. These fields sit far apart in the
	 * source only because their names sort under different letters.
	 */
	public static final int blocked_callers                             = 2131165493;
	/**
	 * build_file_not_found_error and build_parameters_not_found_error hold 2131165245 and
	 * 2131165246. build_version and build_version_code, a few lines down, hold 2131165580 and
	 * 2131165581, so the build_ prefix spans two ranges.
	 */
	public static final int build_file_not_found_error                  = 2131165245;
	public static final int build_parameters_not_found_error            = 2131165246;
	public static final int build_version                               = 2131165580;
	public static final int build_version_code                          = 2131165581;
	/**
	 * ca_kilometers (2131165247) and ca_nautical_miles (2131165583) share a prefix yet lie 336
	 * apart. Each field has to be looked up by its name, never by stepping from a sibling.
	 */
	public static final int ca_kilometers                               = 2131165247;
	public static final int ca_nautical_miles                           = 2131165583;
	/**
	 * Of the four call_log_option_ fields, call, save and sms hold 2131165584 to 2131165586, while
	 * details holds 2131165249. A loop over a numeric range would therefore miss one of them, so
	 * the group has to be listed by name.
	 */
	public static final int call_log                                    = 2131165248;
	public static final int call_log_option_call                        = 2131165584;
	public static final int call_log_option_details                     = 2131165249;
	public static final int call_log_option_save                        = 2131165585;
	public static final int call_log_option_sms                         = 2131165586;
	public static final int call_log_provider_authority                 = 2131165587;
	public static final int call_number_button_text                     = 2131165250;
	/**
	 * caller_id_ names spread over several ranges: 2131165251 to 2131165261, 2131165494 to
	 * 2131165497, 2131165547, and 2131165588 to 2131165591. The prefix marks a naming group, not a
	 * numeric block.
	 */
	public static final int caller_id_block_caller                      = 2131165494;
	public static final int caller_id_default_account_name              = 2131165251;
	public static final int caller_id_event_type_call_ended             = 2131165495;
	/**
	 * The incoming-call event id is 2131165547, while the call-ended one above is 2131165495, so
	 * code handling both must compare against each named constant. Since both are compile-time
	 * constants, either may serve as a case label in a switch over an int.
	 */
	public static final int caller_id_event_type_incoming_call          = 2131165547;
	public static final int caller_id_lookup_header                     = 2131165252;
	public static final int caller_id_options_show                      = 2131165253;
	/**
	 * The three caller_id_popup_provider_ fields hold 2131165588 to 2131165590 in the order dk,
	 * no, se. The country_name_ fields for denmark, norway and sweden further down hold 2131165281
	 * to 2131165283. The two groups are 307 apart, and that distance is not something to rely on.
	 */
	public static final int caller_id_popup_provider_dk                 = 2131165588;
	public static final int caller_id_popup_provider_no                 = 2131165589;
	public static final int caller_id_popup_provider_se                 = 2131165590;
	public static final int caller_id_save                              = 2131165254;
	public static final int caller_id_save_dialogue_activity_name       = 2131165591;
	public static final int caller_id_save_dialogue_failure             = 2131165255;
	public static final int caller_id_save_dialogue_noButton            = 2131165256;
	public static final int caller_id_save_dialogue_success             = 2131165257;
	public static final int caller_id_save_dialogue_title               = 2131165258;
	public static final int caller_id_save_dialogue_yesButton           = 2131165259;
	public static final int caller_id_to_account                        = 2131165260;
	public static final int caller_id_tooltip                           = 2131165496;
	public static final int caller_id_unblock_caller                    = 2131165497;
	public static final int caller_id_unknown_phone_number              = 2131165261;
	/**
	 * Names with similar words can carry separate values: cancel is 2131165262 and
	 * date_time_cancel is 2131165284. The one a caller passes decides which resource is looked up,
	 * and changing one value leaves the other untouched.
	 */
	public static final int cancel                                      = 2131165262;
	public static final int car_route_button_label                      = 2131165263;
	/**
	 * The seven category_ fields from fuel to restaurants hold 2131165498 through 2131165504. The
	 * eight category_sub_ fields below form a separate run, 2131165264 through 2131165271, and the
	 * two runs do not overlap.
	 */
	public static final int category_fuel                               = 2131165498;
	public static final int category_groceries                          = 2131165499;
	public static final int category_harbours                           = 2131165500;
	public static final int category_hotels                             = 2131165501;
	public static final int category_marinas                            = 2131165502;
	public static final int category_natural_bays                       = 2131165503;
	public static final int category_restaurants                        = 2131165504;
	public static final int category_sub_accomodation_hotel             = 2131165264;
	public static final int category_sub_culture_cinema                 = 2131165265;
	public static final int category_sub_food_coffee                    = 2131165266;
	public static final int category_sub_food_pizza                     = 2131165267;
	public static final int category_sub_food_restaurants               = 2131165268;
	public static final int category_sub_health_farmacy                 = 2131165269;
	public static final int category_sub_health_hospital                = 2131165270;
	public static final int category_sub_health_spa                     = 2131165271;
	public static final int characters_left                              = 2131165272;
	public static final int check_about_button_text                     = 2131165273;
	public static final int choose_external_application                 = 2131165274;
	public static final int clear_button_label                          = 2131165275;
	public static final int clear_call_log_button                       = 2131165276;
	public static final int clear_call_log_dialog                       = 2131165277;
	public static final int clear_history                               = 2131165505;
	public static final int clear_icon_character                        = 2131165592;
	/**
	 * client_id and client_id_test hold 2131165593 and 2131165594, and the next pair follows at
	 * 2131165595 and 2131165596. Each field stores only an int id, so the resource content itself
	 * never appears in this class.
	 */
	public static final int client_id                                   = 2131165593;
	public static final int client_id_test                              = 2131165594;
	public static final int client_secret                               = 2131165595;
	public static final int client_secret_test                          = 2131165596;
	/**
	 * The com_facebook_ fields run from 2131165522 to 2131165546 with no gap, except
	 * com_facebook_tooltip_default, which holds 2131165597. A new field with this prefix cannot
	 * assume the next number in either place.
	 */
	public static final int com_facebook_choose_friends                 = 2131165522;
	public static final int com_facebook_dialogloginactivity_ok_button  = 2131165523;
	public static final int com_facebook_internet_permission_error_message = 2131165524;
	public static final int com_facebook_internet_permission_error_title = 2131165525;
	public static final int com_facebook_loading                        = 2131165526;
	public static final int com_facebook_loginview_cancel_action        = 2131165527;
	public static final int com_facebook_loginview_log_in_button        = 2131165528;
	public static final int com_facebook_loginview_log_out_action       = 2131165529;
	public static final int com_facebook_loginview_log_out_button       = 2131165530;
	public static final int com_facebook_loginview_logged_in_as         = 2131165531;
	public static final int com_facebook_loginview_logged_in_using_facebook = 2131165532;
	public static final int com_facebook_logo_content_description       = 2131165533;
	public static final int com_facebook_nearby                         = 2131165534;
	public static final int com_facebook_picker_done_button_text        = 2131165535;
	public static final int com_facebook_placepicker_subtitle_catetory_only_format = 2131165536;
	public static final int com_facebook_placepicker_subtitle_format    = 2131165537;
	public static final int com_facebook_placepicker_subtitle_were_here_only_format = 2131165538;
	public static final int com_facebook_requesterror_password_changed  = 2131165539;
	public static final int com_facebook_requesterror_permissions       = 2131165540;
	public static final int com_facebook_requesterror_reconnect         = 2131165541;
	public static final int com_facebook_requesterror_relogin           = 2131165542;
	public static final int com_facebook_requesterror_web_login         = 2131165543;
	public static final int com_facebook_tooltip_default                = 2131165597;
	public static final int com_facebook_usersettingsfragment_log_in_button = 2131165544;
	public static final int com_facebook_usersettingsfragment_logged_in = 2131165545;
	public static final int com_facebook_usersettingsfragment_not_logged_in = 2131165546;
	/**
	 * The common_ fields, together with commono_google_play_services_api_unavailable_text at the
	 * end of the group, hold every value from 2131165197 to 2131165227, one per line and in source
	 * order.
	 */
	public static final int common_android_wear_notification_needs_update_text = 2131165197;
	public static final int common_android_wear_update_text             = 2131165198;
	public static final int common_android_wear_update_title            = 2131165199;
	public static final int common_google_play_services_enable_button   = 2131165200;
	public static final int common_google_play_services_enable_text     = 2131165201;
	public static final int common_google_play_services_enable_title    = 2131165202;
	public static final int common_google_play_services_error_notification_requested_by_msg = 2131165203;
	public static final int common_google_play_services_install_button  = 2131165204;
	public static final int common_google_play_services_install_text_phone = 2131165205;
	public static final int common_google_play_services_install_text_tablet = 2131165206;
	public static final int common_google_play_services_install_title   = 2131165207;
	public static final int common_google_play_services_invalid_account_text = 2131165208;
	public static final int common_google_play_services_invalid_account_title = 2131165209;
	public static final int common_google_play_services_needs_enabling_title = 2131165210;
	public static final int common_google_play_services_network_error_text = 2131165211;
	public static final int common_google_play_services_network_error_title = 2131165212;
	public static final int common_google_play_services_notification_needs_installation_title = 2131165213;
	public static final int common_google_play_services_notification_needs_update_title = 2131165214;
	public static final int common_google_play_services_notification_ticker = 2131165215;
	public static final int common_google_play_services_sign_in_failed_text = 2131165216;
	public static final int common_google_play_services_sign_in_failed_title = 2131165217;
	public static final int common_google_play_services_unknown_issue   = 2131165218;
	public static final int common_google_play_services_unsupported_text = 2131165219;
	public static final int common_google_play_services_unsupported_title = 2131165220;
	public static final int common_google_play_services_update_button   = 2131165221;
	public static final int common_google_play_services_update_text     = 2131165222;
	public static final int common_google_play_services_update_title    = 2131165223;
	public static final int common_open_on_phone                        = 2131165224;
	public static final int common_signin_button_text                   = 2131165225;
	public static final int common_signin_button_text_long              = 2131165226;
	/**
	 * This name is spelled commono_ and must be written that way wherever it is used. A reference
	 * spelled common_ would not compile, because no field with that spelling exists in this class.
	 */
	public static final int commono_google_play_services_api_unavailable_text = 2131165227;
	public static final int contact_icon                                = 2131165598;
	public static final int content_hour                                = 2131165599;
	/**
	 * cookie_disclaimer_message, cookie_disclaimer_text and cookie_disclaimer_title hold
	 * 2131165278 to 2131165280. disclaimer_header and disclaimer_text further down hold 2131165309
	 * and 2131165310, so the two disclaimer groups are separate ids.
	 */
	public static final int cookie_disclaimer_message                   = 2131165278;
	public static final int cookie_disclaimer_text                      = 2131165279;
	public static final int cookie_disclaimer_title                     = 2131165280;
	/**
	 * countryCodeSocialHub is a camel-case name among snake_case names and holds 2131165600.
	 * social_hub_url and social_hub_url_test further down hold 2131165719 and 2131165720, so the
	 * shared words do not place them in one numeric block.
	 */
	public static final int countryCodeSocialHub                        = 2131165600;
	public static final int country_name_denmark                        = 2131165281;
	public static final int country_name_norway                         = 2131165282;
	public static final int country_name_sweden                         = 2131165283;
	public static final int country_name_unknown                        = 2131165601;
	public static final int create_calendar_message                     = 2131165602;
	public static final int create_calendar_title                       = 2131165603;
	public static final int date_time_cancel                            = 2131165284;
	public static final int date_time_done                              = 2131165285;
	public static final int day_month_dot                               = 2131165548;
	public static final int decline                                     = 2131165604;
	public static final int detail_description_header                   = 2131165286;
	public static final int detail_loading_data                         = 2131165605;
	public static final int detail_opening_hours                        = 2131165287;
	public static final int detail_row_number_of_ratings_example        = 2131165606;
	public static final int details_book_a_table                        = 2131165288;
	public static final int details_booking_header                      = 2131165289;
	public static final int details_company_review_response_heading = 2131165290;
	public static final int details_email_header                        = 2131165291;
	public static final int details_links_header                        = 2131165292;
	public static final int details_multiple_address_block_row_heading  = 2131165293;
	public static final int details_organization_icon_header            = 2131165294;
	/**
	 * details_partner_ads_buy_email holds 2131165607 and its _header companion holds 2131165295.
	 * The homepage pair is split the same way, with 2131165608 and 2131165296. In neither pair do
	 * the header and content fields sit next to each other numerically.
	 */
	public static final int details_partner_ads_buy_email               = 2131165607;
	public static final int details_partner_ads_buy_email_header        = 2131165295;
	public static final int details_partner_ads_buy_homepage            = 2131165608;
	public static final int details_partner_ads_buy_homepage_header     = 2131165296;
	public static final int details_partner_ads_header                  = 2131165297;
	public static final int details_partner_ads_send_flowers            = 2131165298;
	public static final int details_partner_ads_send_giftcard           = 2131165299;
	public static final int details_show_on_map                         = 2131165300;
	public static final int details_show_street_view                    = 2131165301;
	public static final int details_show_write_a_review                 = 2131165302;
	public static final int details_view_action_back                    = 2131165303;
	/**
	 * Seven details_view_ link fields (facebook, flickr, linkedin, pdf, skype, twitter, youtube)
	 * take 2131165609 through 2131165615 in that order. details_view_goto_link, the two
	 * details_view_ojoj_ fields and details_view_send_email hold 2131165304 to 2131165307. The
	 * alphabetical listing interleaves two distinct numeric runs.
	 */
	public static final int details_view_facebook_link                  = 2131165609;
	public static final int details_view_flickr_link                    = 2131165610;
	public static final int details_view_goto_link                      = 2131165304;
	public static final int details_view_linkedin_link                  = 2131165611;
	public static final int details_view_ojoj_mail_subject_base         = 2131165305;
	public static final int details_view_ojoj_view                      = 2131165306;
	public static final int details_view_pdf_link                       = 2131165612;
	public static final int details_view_send_email                     = 2131165307;
	public static final int details_view_skype_link                     = 2131165613;
	public static final int details_view_twitter_link                   = 2131165614;
	public static final int details_view_youtube_link                   = 2131165615;
	/**
	 * All 26 dev_setting_ and dev_settings_ fields from here to dev_settings_tip_dialog_content
	 * hold 2131165616 through 2131165641, with no gap and in source order, forming one contiguous
	 * block.
	 */
	public static final int dev_setting_company_debug_info_shown_description = 2131165616;
	public static final int dev_setting_crash                           = 2131165617;
	public static final int dev_setting_crash_info                      = 2131165618;
	public static final int dev_setting_developer_mode_header           = 2131165619;
	public static final int dev_setting_developer_settings_shared_preferences_name = 2131165620;
	public static final int dev_setting_enable_dev_settings_option_key  = 2131165621;
	public static final int dev_setting_enable_dev_settings_option_label = 2131165622;
	public static final int dev_setting_enable_test_api                 = 2131165623;
	public static final int dev_setting_enable_test_api_description     = 2131165624;
	public static final int dev_setting_enable_test_api_option_key      = 2131165625;
	public static final int dev_setting_fake_incoming_call_description  = 2131165626;
	public static final int dev_setting_fake_incoming_call_info         = 2131165627;
	public static final int dev_setting_fake_incoming_call_info_desc_disabled = 2131165628;
	public static final int dev_setting_fake_incoming_call_info_desc_enabled = 2131165629;
	public static final int dev_setting_fake_incoming_call_key           = 2131165630;
	public static final int dev_setting_header                          = 2131165631;
	public static final int dev_setting_show_company_debug_info         = 2131165632;
	public static final int dev_setting_show_company_debug_info_description = 2131165633;
	public static final int dev_setting_show_company_debug_info_option_key = 2131165634;
	public static final int dev_setting_show_sitecatalyst_input         = 2131165635;
	public static final int dev_setting_show_sitecatalyst_input_disabled = 2131165636;
	public static final int dev_setting_show_sitecatalyst_input_enabled = 2131165637;
	public static final int dev_setting_show_sitecatalyst_input_key      = 2131165638;
	public static final int dev_setting_test_api_enabled_description    = 2131165639;
	public static final int dev_settings_enabled_option_label           = 2131165640;
	public static final int dev_settings_tip_dialog_content             = 2131165641;
	/**
	 * dialog_ok is 2131165308, route_ok further down is 2131165432, and
	 * number_lookup_info_dialog_accept is 2131165511. These are separate ids, so a change to one
	 * leaves the others as they were.
	 */
	public static final int dialog_ok                                   = 2131165308;
	public static final int disclaimer_header                           = 2131165309;
	public static final int disclaimer_text                             = 2131165310;
	/**
	 * discount_percentage_base_string and discount_price_base_string hold 2131165642 and
	 * 2131165643. ordinary_price_base_string, which shares the _price_base_string ending, sits
	 * apart at 2131165697.
	 */
	public static final int discount_percentage_base_string             = 2131165642;
	public static final int discount_price_base_string                  = 2131165643;
	/**
	 * Four fields mention kilometers, each with a different value: distance_kilometers 2131165311,
	 * kilometers 2131165335, route_kilometers 2131165428 and ca_kilometers 2131165247. Swapping
	 * one for another still compiles, so the right one must be picked by exact name.
	 */
	public static final int distance_kilometers                         = 2131165311;
	public static final int distance_meters                             = 2131165312;
	public static final int download                                    = 2131165313;
	public static final int download_app                                = 2131165314;
	public static final int emediate_base_url                           = 2131165644;
	public static final int emediate_content_unit_value                 = 2131165645;
	public static final int emma_region                                 = 2131165646;
	public static final int empty_call_log                              = 2131165315;
	public static final int empty_search_term_message                   = 2131165316;
	/**
	 * This field sits among names beginning with e, out of alphabetical order. Because it is a
	 * constant field, its position in the class changes neither its value nor how callers reach
	 * it, so moving the line is purely cosmetic.
	 */
	public static final int selvimex_street_view_url                       = 2131165647;
	public static final int enter_from_destination                      = 2131165317;
	public static final int enter_to_destination                        = 2131165318;
	public static final int error_cant_call_number                      = 2131165319;
	public static final int error_cant_sms_number                       = 2131165320;
	/**
	 * The error_ fields from error_cant_call_number through error_serverdown_title hold 2131165319
	 * to 2131165325 in source order. generic_error (2131165327) and search_failed_error
	 * (2131165444) are separate ids outside that run.
	 */
	public static final int error_message_route_destination_not_found   = 2131165321;
	public static final int error_networkdown_message                    = 2131165322;
	public static final int error_networkdown_title                      = 2131165323;
	public static final int error_serverdown_message                    = 2131165324;
	public static final int error_serverdown_title                      = 2131165325;
	public static final int facebook                                    = 2131165648;
	public static final int facebook_app_id                             = 2131165649;
	public static final int features_header                             = 2131165326;
	public static final int generic_error                               = 2131165327;
	/**
	 * geo_area_base and the three geo_area_default_ fields hold 2131165328 to 2131165331, one each
	 * in source order.
	 */
	public static final int geo_area_base                               = 2131165328;
	public static final int geo_area_default_company                    = 2131165329;
	public static final int geo_area_default_map                        = 2131165330;
	public static final int geo_area_default_person                     = 2131165331;
	public static final int geocode_country                             = 2131165650;
	public static final int geostranger_address_template                = 2131165552;
	public static final int globe_icon_character                        = 2131165651;
	public static final int hello                                       = 2131165652;
	public static final int history                                     = 2131165332;
	public static final int hockey_app_identifier                       = 2131165653;
	public static final int host_infopage                               = 2131165654;
	public static final int host_search                                 = 2131165655;
	/**
	 * Each map type name and its _desc field are consecutive. Hybrid holds 2131165333 and
	 * 2131165334, aerial 2131165233 and 2131165234, nautical 2131165366 and 2131165367, and normal
	 * 2131165376 and 2131165377. map_type itself is 2131165360.
	 */
	public static final int hybrid_map_type                             = 2131165333;
	public static final int hybrid_map_type_desc                        = 2131165334;
	public static final int icon_font_file_name                         = 2131165656;
	public static final int info_icon                                   = 2131165657;
	public static final int infopage_closed                             = 2131165506;
	public static final int intent_action_search                        = 2131165658;
	public static final int intent_extra_searchword                     = 2131165659;
	/**
	 * kilometers, kilometers_no_decimal and kilometers_one_decimal hold 2131165335 to 2131165337.
	 * The meters trio further down mirrors this with 2131165361 to 2131165363. The matching
	 * suffixes keep the same order in both trios, but the gap of 26 between them carries no rule.
	 */
	public static final int kilometers                                  = 2131165335;
	public static final int kilometers_no_decimal                       = 2131165336;
	public static final int kilometers_one_decimal                      = 2131165337;
	public static final int languageReviews                             = 2131165338;
	public static final int leadmill_advertiser_id                      = 2131165660;
	public static final int leadmill_publisher_id                       = 2131165661;
	/**
	 * less is 2131165507 and more is 2131165364, which are 143 apart. read_more further down is a
	 * third, separate id at 2131165422.
	 */
	public static final int less                                        = 2131165507;
	public static final int locale_language                             = 2131165508;
	public static final int login                                       = 2131165339;
	/**
	 * login_host and its two _prefix fields hold 2131165663 to 2131165665, and login_url and
	 * login_url_test follow at 2131165666 and 2131165667. login, login_in_progress and logout hold
	 * 2131165339, 2131165340 and 2131165341.
	 */
	public static final int login_host                                  = 2131165663;
	public static final int login_host_map_activity_prefix              = 2131165664;
	public static final int login_host_reviews_activity_prefix          = 2131165665;
	public static final int login_in_progress                           = 2131165340;
	public static final int login_url                                   = 2131165666;
	public static final int login_url_test                              = 2131165667;
	public static final int logout                                      = 2131165341;
	public static final int looking_up                                  = 2131165342;
	public static final int lookup_settings_activity                    = 2131165343;
	/**
	 * The lookup_settings_activity_ group mixes value ranges. Names ending in _summary all fall
	 * within 2131165343 to 2131165359, and the four names ending in _id all fall within 2131165668
	 * to 2131165683. Names ending in _title or _category appear in more than one range, and two
	 * fields hold 2131165509 and 2131165510.
	 */
	public static final int lookup_settings_activity_block_caller_block_unknown_active = 2131165668;
	public static final int lookup_settings_activity_block_caller_block_unknown_desc = 2131165509;
	public static final int lookup_settings_activity_block_caller_category = 2131165669;
	public static final int lookup_settings_activity_block_caller_title  = 2131165670;
	public static final int lookup_settings_activity_disabled           = 2131165344;
	public static final int lookup_settings_activity_disabled_action    = 2131165345;
	public static final int lookup_settings_activity_disabled_button    = 2131165346;
	public static final int lookup_settings_activity_incoming_active    = 2131165671;
	public static final int lookup_settings_activity_incoming_answered_screen_active = 2131165672;
	public static final int lookup_settings_activity_incoming_answered_screen_active_id = 2131165673;
	public static final int lookup_settings_activity_lookup_active_category = 2131165347;
	public static final int lookup_settings_activity_lookup_active_summary = 2131165348;
	/**
	 * This field holds 2131165349, while the same name with _id appended holds 2131165674. Mixing
	 * them up still compiles, because both are int, so the suffix must be read with care.
	 */
	public static final int lookup_settings_activity_lookup_active_title = 2131165349;
	public static final int lookup_settings_activity_lookup_active_title_id = 2131165674;
	public static final int lookup_settings_activity_lookup_gui           = 2131165350;
	public static final int lookup_settings_activity_lookup_incoming_call_active_title = 2131165351;
	/**
	 * lookup_on_roaming_active (2131165675) and its _summary and _title companions (2131165352 and
	 * 2131165353) are split across ranges. The lookup_on_wifi_only_ fields are split the same way,
	 * at 2131165676 against 2131165354 and 2131165355.
	 */
	public static final int lookup_settings_activity_lookup_on_roaming_active = 2131165675;
	public static final int lookup_settings_activity_lookup_on_roaming_active_summary = 2131165352;
	public static final int lookup_settings_activity_lookup_on_roaming_active_title = 2131165353;
	public static final int lookup_settings_activity_lookup_on_wifi_only_active = 2131165676;
	public static final int lookup_settings_activity_lookup_on_wifi_only_summary = 2131165354;
	public static final int lookup_settings_activity_lookup_on_wifi_only_title = 2131165355;
	public static final int lookup_settings_activity_lookup_outgoing_call_active_title = 2131165356;
	public static final int lookup_settings_activity_lookup_position_summary = 2131165357;
	public static final int lookup_settings_activity_lookup_position_title = 2131165358;
	public static final int lookup_settings_activity_lookup_preference_id = 2131165677;
	public static final int lookup_settings_activity_lookup_sms_active_title = 2131165359;
	public static final int lookup_settings_activity_outgoing_active     = 2131165678;
	public static final int lookup_settings_activity_outgoing_not_answered_active = 2131165679;
	public static final int lookup_settings_activity_outgoing_not_answered_screen_active_id = 2131165680;
	public static final int lookup_settings_activity_popup_position_key  = 2131165681;
	public static final int lookup_settings_activity_post_call_category = 2131165682;
	public static final int lookup_settings_activity_post_call_screens_category_title = 2131165510;
	public static final int lookup_settings_activity_sms_lookup_active      = 2131165683;
	public static final int map_type                                     = 2131165360;
	public static final int menu_next                                    = 2131165684;
	public static final int menu_previous                                = 2131165685;
	public static final int meters                                       = 2131165361;
	public static final int meters_no_decimal                            = 2131165362;
	public static final int meters_one_decimal                           = 2131165363;
	/**
	 * mobile_backend_base_url and mobile_backend_test_base_url hold 2131165686 and 2131165687.
	 * Here the word test sits in the middle of the name rather than at the end, so a search for
	 * the _test suffix alone would miss this pair.
	 */
	public static final int mobile_backend_base_url                      = 2131165686;
	public static final int mobile_backend_test_base_url                 = 2131165687;
	public static final int more                                         = 2131165364;
	public static final int more_app_header                              = 2131165365;
	public static final int nautical_map_type                            = 2131165366;
	public static final int nautical_map_type_desc                       = 2131165367;
	public static final int nautical_miles                               = 2131165688;
	/**
	 * The ndrive_ group splits into two ranges. action_navigateTo, navigation_app_name,
	 * navigation_app_package_name and navigation_app_play_store_scheme hold 2131165689 to
	 * 2131165692. The not-found message, the two labels and start_navigation hold 2131165368 to
	 * 2131165371.
	 */
	public static final int ndrive_action_navigateTo                     = 2131165689;
	public static final int ndrive_navigation_app_name                   = 2131165690;
	public static final int ndrive_navigation_app_not_found_message      = 2131165368;
	public static final int ndrive_navigation_app_package_name           = 2131165691;
	public static final int ndrive_navigation_app_play_store_scheme      = 2131165692;
	public static final int ndrive_navigation_button_label               = 2131165369;
	public static final int ndrive_navigation_textview_label             = 2131165370;
	public static final int ndrive_start_navigation                      = 2131165371;
	public static final int next                                         = 2131165372;
	public static final int no_application_to_handle_intent_error        = 2131165693;
	public static final int no_location                                  = 2131165373;
	public static final int no_more_hits_message                         = 2131165374;
	/**
	 * no_results_help_more_text and no_results_help_text hold the adjacent values 2131165549 and
	 * 2131165550. no_results_help_phone_number and no_results_help_webaddress hold 2131165694 and
	 * 2131165695, so the alphabetical listing interleaves the two pairs.
	 */
	public static final int no_results_help_more_text                    = 2131165549;
	public static final int no_results_help_phone_number                 = 2131165694;
	public static final int no_results_help_text                         = 2131165550;
	public static final int no_results_help_webaddress                   = 2131165695;
	public static final int no_search_results_error                      = 2131165375;
	public static final int no_suggestions_found                         = 2131165551;
	public static final int normal_map_type                              = 2131165376;
	public static final int normal_map_type_desc                         = 2131165377;
	public static final int number_list_heading_text                     = 2131165378;
	/**
	 * The five number_lookup_info_dialog_ fields hold 2131165511 to 2131165515, in alphabetical
	 * order of suffix from accept to title.
	 */
	public static final int number_lookup_info_dialog_accept             = 2131165511;
	public static final int number_lookup_info_dialog_footer             = 2131165512;
	public static final int number_lookup_info_dialog_message            = 2131165513;
	public static final int number_lookup_info_dialog_refuse             = 2131165514;
	public static final int number_lookup_info_dialog_title              = 2131165515;
	public static final int number_lookup_settings                       = 2131165379;
	public static final int number_of_hits_base                          = 2131165380;
	/**
	 * As constant variables, off and on (2131165381 and 2131165382) may both appear as case labels
	 * in one switch over an int. A switch that also listed another constant with one of these
	 * values would not compile, because its case labels would repeat.
	 */
	public static final int off                                          = 2131165381;
	public static final int offer_ad_country                             = 2131165696;
	public static final int on                                           = 2131165382;
	public static final int ordinary_price_base_string                   = 2131165697;
	public static final int partnerads_euroflorist_cu                    = 2131165698;
	public static final int partnerads_euroflorist_utm_source            = 2131165699;
	public static final int partnerads_onedotcom_camp                    = 2131165700;
	public static final int pending_review                               = 2131165383;
	/**
	 * person_birth_day_template and person_name_day_template hold 2131165516 and 2131165517. Other
	 * names ending in _template, write_review_rating_header_template at 2131165737 and
	 * geostranger_address_template at 2131165552, have unrelated values.
	 */
	public static final int person_birth_day_template                    = 2131165516;
	public static final int person_name_day_template                     = 2131165517;
	public static final int please_select_rating                         = 2131165384;
	public static final int proximity_menu_expand_search_header          = 2131165385;
	public static final int proximity_menu_expand_search_option          = 2131165386;
	public static final int proximity_menu_option_whole_country          = 2131165387;
	public static final int proximity_menu_option_x_in_y                 = 2131165388;
	/**
	 * From this field through public_station_detail_fragment_breadcrumb_title the values run from
	 * 2131165389 to 2131165400 with no gap and in source order.
	 */
	public static final int public_nearby_stations_fragment_breadcrumb_title = 2131165389;
	public static final int public_route_button_label                    = 2131165390;
	public static final int public_route_departure_time_now              = 2131165391;
	public static final int public_route_detail_fragment_breadcrumb_title = 2131165392;
	public static final int public_route_detail_leg_from                 = 2131165393;
	public static final int public_route_detail_leg_to                   = 2131165394;
	public static final int public_route_detail_leg_walk_to              = 2131165395;
	public static final int public_route_min_label                       = 2131165396;
	public static final int public_route_time_hour                       = 2131165397;
	public static final int public_route_time_hour_min                   = 2131165398;
	public static final int public_route_time_min                        = 2131165399;
	public static final int public_station_detail_fragment_breadcrumb_title = 2131165400;

	/**
	 * The 20 pubtrans_ fields hold 2131165401 through 2131165420 in source order, continuing
	 * directly from the public_ run above. Mixed-case names such as pubtrans_arrivalTime must be
	 * written exactly as declared.
	 */
	public static final int pubtrans_alternative_routes                 = 2131165401;
	public static final int pubtrans_alternative_routes_label           = 2131165402;
	public static final int pubtrans_arrivalTime                        = 2131165403;
	public static final int pubtrans_bus                                = 2131165404;
	public static final int pubtrans_create_alternative_route           = 2131165405;
	public static final int pubtrans_departureTime                      = 2131165406;
	public static final int pubtrans_departures                         = 2131165407;
	public static final int pubtrans_expBoat                            = 2131165408;
	public static final int pubtrans_ferry                              = 2131165409;
	public static final int pubtrans_flight                             = 2131165410;
	public static final int pubtrans_metro                              = 2131165411;
	public static final int pubtrans_no_nearby_station                  = 2131165412;
	public static final int pubtrans_nodepartures                       = 2131165413;
	public static final int pubtrans_other_departures                   = 2131165414;
	public static final int pubtrans_ship                               = 2131165415;
	public static final int pubtrans_stations_description               = 2131165416;
	public static final int pubtrans_stations_header                    = 2131165417;
	public static final int pubtrans_train                              = 2131165418;
	public static final int pubtrans_tram                               = 2131165419;
	public static final int pubtrans_walk                               = 2131165420;
	/**
	 * rating_user_votes, read_more and retry_message hold 2131165421, 2131165422 and 2131165423,
	 * even though other names sit between them in the source. Those are region at 2131165701 and
	 * the result_ fields at 2131165518 to 2131165520.
	 */
	public static final int rating_user_votes                           = 2131165421;
	public static final int read_more = 2131165422;
	public static final int region                                      = 2131165701;
	public static final int result_open_until                           = 2131165518;
	public static final int result_opens                                = 2131165519;
	public static final int result_tomorrow                             = 2131165520;
	public static final int retry_message                               = 2131165423;
	public static final int review_post_fail                            = 2131165424;
	/**
	 * review_url and review_url_test hold 2131165702 and 2131165703, and review_post_fail sits
	 * apart at 2131165424. As with the other url pairs, nothing here chooses between the plain
	 * field and the _test field.
	 */
	public static final int review_url                                  = 2131165702;
	public static final int review_url_test                             = 2131165703;
	/**
	 * The route_ fields from route_add_stop_on_route to route_via_hint hold 2131165425 through
	 * 2131165443, one per line in source order.
	 */
	public static final int route_add_stop_on_route                     = 2131165425;
	public static final int route_ferries                               = 2131165426;
	public static final int route_from_label                            = 2131165427;
	public static final int route_kilometers                            = 2131165428;
	public static final int route_main_roads                            = 2131165429;
	public static final int route_my_position                           = 2131165430;
	public static final int route_not_found                             = 2131165431;
	public static final int route_ok                                    = 2131165432;
	public static final int route_open_in_web_browser                   = 2131165433;
	public static final int route_planning                              = 2131165434;
	public static final int route_search_fragment_breadcrumb_title      = 2131165435;
	public static final int route_search_quickest_route                 = 2131165436;
	public static final int route_search_shortest_route                 = 2131165437;
	public static final int route_share                                 = 2131165438;
	public static final int route_share_start_and_end                   = 2131165439;
	public static final int route_share_subject                         = 2131165440;
	public static final int route_to_label                              = 2131165441;
	public static final int route_tollway                               = 2131165442;
	public static final int route_via_hint                              = 2131165443;
	/**
	 * The three scheme_ fields hold 2131165704 to 2131165706. app_url_custom_scheme near the top
	 * is a separate id at 2131165577 despite the shared word.
	 */
	public static final int scheme_selvimex                                = 2131165704;
	public static final int scheme_http                                 = 2131165705;
	public static final int scheme_https                                = 2131165706;
	public static final int search_failed_error                         = 2131165444;
	/**
	 * search_history_clear_dialog_no (2131165445), _title (2131165446) and _yes (2131165447)
	 * follow alphabetical order, which puts the title value between the two answers. The no and
	 * yes values are therefore two apart, not adjacent.
	 */
	public static final int search_history_clear_dialog_no              = 2131165445;
	public static final int search_history_clear_dialog_title           = 2131165446;
	public static final int search_history_clear_dialog_yes             = 2131165447;
	public static final int search_history_header_text                  = 2131165448;
	public static final int search_history_unavailable                  = 2131165449;
	/**
	 * search_result_navigation holds 2131165521 and search_result_pending_row_text holds
	 * 2131165450. search_result_status_text_base and search_result_website hold 2131165707 and
	 * 2131165708, so this one prefix covers three separate ranges.
	 */
	public static final int search_result_navigation                    = 2131165521;
	public static final int search_result_pending_row_text              = 2131165450;
	public static final int search_result_status_text_base              = 2131165707;
	public static final int search_result_website                        = 2131165708;
	public static final int search_screen_text_help                     = 2131165451;
	public static final int search_term_base                            = 2131165452;
	/**
	 * settings_icon and the three settings_menu_developer_setting_ fields hold 2131165709 to
	 * 2131165712. They are apart from the dev_setting_ block at 2131165616 to 2131165641 despite
	 * the similar names.
	 */
	public static final int settings_icon                               = 2131165709;
	public static final int settings_menu_developer_setting_header      = 2131165710;
	public static final int settings_menu_developer_setting_option_visible_key = 2131165711;
	public static final int settings_menu_developer_setting_text         = 2131165712;
	/**
	 * share_by_email and its six companions up to share_by_email_subject_base hold 2131165453 to
	 * 2131165459, while share_by_email_version sits at 2131165713. The following names,
	 * share_details through show_route, continue the lower run from 2131165460 to 2131165467.
	 */
	public static final int share_by_email                               = 2131165453;
	public static final int share_by_email_body_contact_text_base        = 2131165454;
	public static final int share_by_email_body_open_in_browser          = 2131165455;
	public static final int share_by_email_body_phone_header_text        = 2131165456;
	public static final int share_by_email_body_sent_from                = 2131165457;
	public static final int share_by_email_phone_number_row              = 2131165458;
	public static final int share_by_email_subject_base                  = 2131165459;
	public static final int share_by_email_version                       = 2131165713;
	public static final int share_details                                = 2131165460;
	public static final int share_location_by_email_coordinates_part     = 2131165461;
	public static final int shared_location                              = 2131165462;
	public static final int show_bike_roads                              = 2131165463;
	public static final int show_live_traffic                            = 2131165464;
	public static final int show_nautical_miles                          = 2131165465;
	public static final int show_on_map                                  = 2131165466;
	public static final int show_route                                   = 2131165467;
	/**
	 * The five sitecatalyst_ fields hold 2131165714 to 2131165718 in source order. The
	 * dev_setting_show_sitecatalyst_input fields sit in the dev_setting_ block instead.
	 */
	public static final int sitecatalyst_app_name                        = 2131165714;
	public static final int sitecatalyst_debug_tracking                  = 2131165715;
	public static final int sitecatalyst_tracking_rsi_lookup             = 2131165716;
	public static final int sitecatalyst_tracking_rsid                   = 2131165717;
	public static final int sitecatalyst_tracking_rsid_test_api          = 2131165718;
	public static final int sms_lookup_base_string                       = 2131165468;
	public static final int sms_number_button_text                       = 2131165469;
	public static final int social_hub_url                               = 2131165719;
	public static final int social_hub_url_test                          = 2131165720;
	/**
	 * The six sorting_ fields hold 2131165470 to 2131165475, so this group forms one unbroken run
	 * in source order.
	 */
	public static final int sorting_alphabetic_on                        = 2131165470;
	public static final int sorting_base                                 = 2131165471;
	public static final int sorting_options_header                       = 2131165472;
	public static final int sorting_proximity_on                         = 2131165473;
	public static final int sorting_rating_on                            = 2131165474;
	public static final int sorting_relevance_on                         = 2131165475;
	public static final int splatter_profile                             = 2131165721;
	public static final int status_bar_notification_info_overflow        = 2131165722;
	public static final int store_picture_message                        = 2131165723;
	public static final int store_picture_title                          = 2131165724;
	/**
	 * The third_party_ headers and descriptions are split. Every _description field holds a value
	 * above 2131165724, while the _header fields hold 2131165476 to 2131165481. The one exception
	 * is third_party_entypo_pictograms_header, which holds 2131165727.
	 */
	public static final int third_party_aerial_description               = 2131165725;
	public static final int third_party_aerial_header                    = 2131165476;
	public static final int third_party_entypo_pictograms_description    = 2131165726;
	public static final int third_party_entypo_pictograms_header         = 2131165727;
	public static final int third_party_entypo_pictograms_url            = 2131165728;
	public static final int third_party_header                           = 2131165477;
	public static final int third_party_map_data_description             = 2131165729;
	public static final int third_party_map_data_header                  = 2131165478;
	public static final int third_party_map_view_description             = 2131165730;
	public static final int third_party_map_view_header                  = 2131165479;
	public static final int third_party_map_view_url                     = 2131165731;
	public static final int third_party_nautical_description             = 2131165732;
	public static final int third_party_nautical_header                  = 2131165480;
	public static final int third_party_provider_base_text               = 2131165733;
	public static final int third_party_streetview_description           = 2131165734;
	public static final int third_party_streetview_header                = 2131165481;
	/**
	 * time_now (2131165482) and public_route_departure_time_now (2131165391) are separate ids.
	 * Changing either value leaves the other name pointing where it did.
	 */
	public static final int time_now                                     = 2131165482;
	public static final int tns_gallup_app                               = 2131165735;
	public static final int tns_gallup_company                           = 2131165736;
	public static final int to_map                                       = 2131165483;
	public static final int unknown_address                              = 2131165484;
	public static final int unknown_name                                 = 2131165485;
	public static final int user_generated_data_disclaimer               = 2131165486;
	public static final int user_generated_data_header                   = 2131165487;
	public static final int visit_company_fb                             = 2131165488;
	public static final int write_review_draft_saved                     = 2131165489;
	/**
	 * write_review_draft_saved and write_your_review_here hold the consecutive values 2131165489
	 * and 2131165490. write_review_rating_header_template sits between them in the source with
	 * 2131165737, so alphabetical placement splits a consecutive pair.
	 */
	public static final int write_review_rating_header_template          = 2131165737;
	public static final int write_your_review_here                       = 2131165490;
	/**
	 * zero_hits_message and zero_hits_message_phonenumber close the class with 2131165491 and
	 * 2131165492. A new field can be inserted at any line, since constant fields do not depend on
	 * their order, and only code compiled after the addition can refer to it.
	 */
	public static final int zero_hits_message                            = 2131165491;
	public static final int zero_hits_message_phonenumber                = 2131165492;
}
