/*
 * Resource ids that ShadowLayout reads as its fallback corner and shadow radii.
 */
package com.dd.res;

public final class DefaultDimenIds {
	public static final int default_corner_radius		=	2131230835;
	public static final int default_shadow_radius		=	2131230836;
}
