/*
 * Re-exports the animation ids of aapt's generated R class under public names of the same
 * spelling, so other code can refer to them through this class. Each constant takes the int of the
 * R field it copies when the class is initialized.
 */
package com.app.resources;

/**
 * Animation resource ids, as aapt numbers them in R.
 */
public final class AnimResources {
    /**
     * Names match R unchanged; under aapt's naming, each one is an animation resource file of that
     * name, such as fade_out.
     */
    public static final int fade_out = R.anim.fade_out;
    public static final int fragment_slide_up = R.anim.fragment_slide_up;
    public static final int menu_fragments_enter_animation = R.anim.menu_fragments_enter_animation;
    public static final int menu_fragments_exit_animation = R.anim.menu_fragments_exit_animation;
    public static final int menu_list_fragment_enter_animation = R.anim.menu_list_fragment_enter_animation;
    public static final int menu_list_fragment_exit_animation = R.anim.menu_list_fragment_exit_animation;
    public static final int slide_in_from_bottom = R.anim.slide_in_from_bottom;
    public static final int slide_in_from_left = R.anim.slide_in_from_left;
    public static final int slide_in_from_top = R.anim.slide_in_from_top;
    public static final int slide_out_to_bottom = R.anim.slide_out_to_bottom;
    public static final int slide_out_to_left = R.anim.slide_out_to_left;
    public static final int slide_out_to_top = R.anim.slide_out_to_top;
}
