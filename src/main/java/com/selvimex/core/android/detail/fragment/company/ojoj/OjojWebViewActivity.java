/*
 * Extends the fullscreen web view activity with one static helper, which returns a random whole
 * number from 0 to 99999 as a decimal string.
 */
package com.selvimex.core.android.detail.fragment.company.ojoj;

import com.selvimex.core.android.activity.FullscreenWebviewActivity;

import java.util.Random;

public class OjojWebViewActivity extends FullscreenWebviewActivity
{
    public static String handleBackStack()
    {
        final Random generator = new Random();
        return Integer.toString(0 + generator.nextInt(100000));
    }
}
