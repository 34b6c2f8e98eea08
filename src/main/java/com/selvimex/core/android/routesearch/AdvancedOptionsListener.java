/*
 * Callback told when the advanced-options toggle is switched, with its new checked state.
 */
package com.selvimex.core.android.routesearch;

public interface AdvancedOptionsListener {
 
   public abstract void onAdvancedChanged(boolean isChecked);
   
}
