/*
 * Start-command host and tests (not app code): Robolectric's runner, which starts the backend stand-in
 * inside the sandbox before the application is made, so that IApplication reads golf.service pointing at it,
 * installs the device parts Robolectric leaves out (Device), and closes the activities a test left open when it ends.
 */
package host;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;

public class AppRunner extends RobolectricTestRunner {

	public AppRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
		sandbox.bootstrappedClass(backend.Backend.class).getMethod("shared").invoke(null);
		super.beforeTest(sandbox, method, bootstrappedMethod);
		sandbox.bootstrappedClass(Device.class).getMethod("install").invoke(null);
	}

	@Override
	protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
		try {
			bootstrappedMethod.getDeclaringClass().getClassLoader().loadClass(Driver.class.getName()).getMethod("closeAll").invoke(null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		super.afterTest(method, bootstrappedMethod);
	}
}
