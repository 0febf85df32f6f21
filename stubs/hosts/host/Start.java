// Stand-in for a device's launcher: starts the app under Robolectric, with the stand-in servers unless
// -Dstandin.off=true, optionally over an activecode.txt holding -Dactivecode (lines split at '|'), then
// runs the user's actions of -Dactions, split at ';' (tap:ROW, hold:ROW, type:TEXT, erase, back,
// click:VIEW, wait:MILLIS, answer:TEXT before the action that opens a dialog) and prints the screen
// after the start and after each action.
package host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;

import standin.Servers;

@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		if (!Boolean.getBoolean("standin.off"))
			Servers.start();
		if (System.getProperty("activecode") != null)
			Files.writeString(Path.of(RuntimeEnvironment.getApplication().getFilesDir().toString(), "activecode.txt"), System.getProperty("activecode").replace('|', '\n'));
		AppHost host = AppHost.launch();
		System.out.println("== start\n" + host.screen());
		for (String action : System.getProperty("actions", "").split(";")) {
			String[] a = action.split(":", 2);
			switch (a[0]) {
				case "tap":
				case "hold":
					host.tap(a[1], a[0].equals("hold"));
					break;
				case "type":
					host.type(a[1]);
					break;
				case "erase":
					host.erase();
					break;
				case "back":
					host.back();
					break;
				case "click":
					host.click(a[1]);
					break;
				case "wait":
					host.advance(Long.parseLong(a[1]));
					break;
				case "answer":
					host.answer(a[1]);
					continue;
				default:
					continue;
			}
			System.out.println("== " + action + "\n" + host.screen());
		}
		Servers.stop();
	}
}
