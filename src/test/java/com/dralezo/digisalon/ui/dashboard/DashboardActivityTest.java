package com.dralezo.digisalon.ui.dashboard;

import android.content.Intent;

import com.dralezo.digisalon.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(DashboardActivityTest.Runner.class)
public class DashboardActivityTest extends AppTest {

    /** AppTestRunner, leaving Build.VERSION_CODES uninstrumented (its added field breaks getDeviceOSName's reflection). */
    public static class Runner extends com.dralezo.digisalon.AppTestRunner {
        public Runner(Class<?> type) throws org.junit.runners.model.InitializationError {
            super(type);
        }

        @Override
        protected org.robolectric.internal.bytecode.InstrumentationConfiguration createClassLoaderConfig(org.junit.runners.model.FrameworkMethod method) {
            return new org.robolectric.internal.bytecode.InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotInstrumentClass("android.os.Build$VERSION_CODES").build();
        }
    }


    @Test
    public void probe() throws Exception {
        loginOwner();
        System.out.println("PAGEID " + prefs().getFacebookPageId() + " " + prefs().getFbConnectDate());
        DashboardActivity dash = launch(DashboardActivity.class);
        idle(2000);
        Intent i;
        while ((i = nextStarted(dash)) != null) System.out.println("STARTED " + i);
        System.out.println("FRAGS " + dash.getSupportFragmentManager().getFragments());
        System.out.println("TOASTS " + ShadowToast.shownToastCount() + " " + lastToast());
        System.out.println("PAGEID2 " + prefs().getFacebookPageId() + " " + prefs().getFbConnectDate() + " salon=" + prefs().getSalonStatus());
        System.out.println("STORE " + store().rows("onesignalinfos") + store().rows("storeappversions"));
    }
}
