/*
 * Gives each integer entry a named int id, in the same form as the dimension ids: public static
 * final fields only, with no methods or state to manage.
 */
package com.app.resources;

/**
 * This class is the reference to the integers.xml's entries.
 */
public final class IntegerIds
{
	public final static int abc_config_activityDefaultDur = 2131558402;
	public final static int abc_config_activityShortDur = 2131558403;
	public final static int abc_max_action_buttons = 2131558400;
	public final static int app_info_icon = 2131558404;
	public final static int back_icon = 2131558405;
	public final static int bottom_fragment_animation_duration = 2131558406;
	public final static int cancel_button_image_alpha = 2131558407;
	public final static int emediate_refresh = 2131558408;
	public final static int google_play_services_version = 2131558409;
	public final static int intro_anim_delay = 2131558410;
	public final static int launcher_animation_duration = 2131558411;
	public final static int map_show_zoom = 2131558412;
	public final static int map_tile_size = 2131558401;
	/**
	 * maximum_latitude is 2131558413 but minimum_latitude is 2131558416, which is higher. The ids
	 * say nothing about the bounds they name, so a range check must use the looked-up values.
	 */
	public final static int maximum_latitude = 2131558413;
	public final static int maximum_longitude = 2131558414;
	public final static int medium_anim_duration = 2131558415;
	public final static int minimum_latitude = 2131558416;
	public final static int minimum_longitude = 2131558417;
	public final static int search_field_animation_duration = 2131558418;
	public final static int short_anim_duration = 2131558419;
	public final static int show_floating_search_duration = 2131558420;
	/**
	 * The ids in this class run from 2131558400 on abc_max_action_buttons up to 2131558421 on this
	 * last field.
	 */
	public final static int status_bar_notification_info_maxnum = 2131558421;
}
