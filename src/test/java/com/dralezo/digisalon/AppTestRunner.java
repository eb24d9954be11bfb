package com.dralezo.digisalon;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric's runner, with the backend stand-in (and Gson, whose types its test methods return)
 * loaded outside the sandbox, so one server on 127.0.0.1:443 serves every test of the run, and
 * Build.VERSION_CODES as the platform has it.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stubs.backend")
                .doNotAcquirePackage("com.google.gson")
                // Robolectric adds a non-int field to VERSION_CODES, which the dashboard's
                // reflective OS-name lookup can't read; on a device every field is an int.
                .doNotInstrumentClass("android.os.Build$VERSION_CODES")
                .build();
    }
}
