package android.slkmedia.mediaplayer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric runner that leaves the player SDKs uninstrumented. Robolectric instruments every
 * android.* package, which turns native methods into no-ops and System.loadLibrary into nothing;
 * the players under android.slkmedia and android.pplive must reach their native cores (the
 * stand-ins built from stubs/native) to call back.
 */
public class NativeCoreTestRunner extends RobolectricTestRunner {
    /**
     * Names no class and is never loaded; it only makes this configuration unequal to the default
     * one.
     */
    private static final String SANDBOX_MARK = "stubs.nativecores.Sandbox";

    public NativeCoreTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    /**
     * Both player packages stay uninstrumented; either one instrumented would have its native
     * calls do nothing and never call back.
     */
    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Robolectric shares a sandbox between configurations that are equal, and equality does
        // not look at the packages left uninstrumented: an extra instrumented class name (of no
        // class, outside the instrumented packages, or the builder drops it) keeps this
        // configuration apart from the default one.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotInstrumentPackage("android.slkmedia")
                .doNotInstrumentPackage("android.pplive")
                .addInstrumentedClass(SANDBOX_MARK)
                .build();
    }
}
