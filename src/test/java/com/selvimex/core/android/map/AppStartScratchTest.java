package com.selvimex.core.android.map;

import com.selvimex.core.android.testutil.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartScratchTest {
    @Test
    public void starts() throws Exception {
        AppHost host = AppHost.launch();
        System.out.println("STATE " + host.activity().getWindow().getDecorView());
    }
}
