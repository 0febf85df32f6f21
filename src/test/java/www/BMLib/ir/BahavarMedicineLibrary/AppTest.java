/*
 * Base of the app tests. start can start the servers and then launches the app through AppHost.
 * unlock writes _productcode and _bandwithleft. database resolves names under BahavarDatabase in
 * the app's files folder. After every test the servers are stopped.
 */
package www.BMLib.ir.BahavarMedicineLibrary;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import host.AppHost;
import standin.Servers;

/** Starts the app as a user does, each test in a process of its own (see the pom). */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected AppHost host;

	protected void start(boolean online) throws Exception {
		if (online)
			Servers.start();
		host = AppHost.launch();
	}

	/** Behind the licence check: the test itself gives main a product level and a bandwidth. */
	protected static void unlock(long bandwidth) {
		main._productcode = "05";
		main._bandwithleft = bandwidth;
	}

	protected static File database(String name) {
		return new File(RuntimeEnvironment.getApplication().getFilesDir(), "BahavarDatabase/" + name);
	}

	@After
	public void stopServers() {
		Servers.stop();
	}
}
