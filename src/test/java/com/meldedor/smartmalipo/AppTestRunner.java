/*
 * Changes only how classes are loaded. The two listed packages are served by the normal class
 * loader rather than the sandbox's instrumenting one, so test code and app code share a single
 * copy of each class and its static state.
 */
package com.meldedor.smartmalipo;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric runner that leaves org.json to the app's own jar (android-all carries an older
 * org.json without XML) and the backend stand-in outside the sandbox.
 */
public class AppTestRunner extends RobolectricTestRunner {

	public AppTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// Builds on the default configuration for this method, so everything else is still
		// instrumented as usual.
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.json.")
				.doNotAcquirePackage("stub.")
				.build();
	}
}
