package com.evralin.ofm.app;

/**
 * The app under test: the app's singletons live in static fields that Robolectric keeps between
 * tests, so they are cleared before the real application starts.
 */
public class TestOfmApplication extends OfmApplication {
    @Override
    public void onCreate() {
        try {
            AppTestBase.resetStatics();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
