/*
 * Resource ids that ShadowLayout reads as its fallback fill and shadow colors.
 */
package com.dd.res;

public final class DefaultColorIds {
	public static final int default_fill_color			=	2131623999;
	public static final int default_shadow_color		=	2131624000;
}
