/*
 * The start command (not app code): builds nothing itself; `mvn ... exec:java -Dexec.mainClass=host.Host`
 * starts the backend stand-in, launches the app under Robolectric and reads commands from standard input,
 * one a line: show, click <id-name|text>, type <id-name> <text>, item <id-name> <n>, tap <id-name> <n>,
 * pull <id-name> down|up, back, wait [ms], shot <file.png>, web <url>, js <interface> <method> <arg>, relaunch, quit.
 */
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Host {

	public static void main(String[] args) {
		Result r = JUnitCore.runClasses(Host.class);
		r.getFailures().forEach(f -> System.out.println("error: " + f.getTrace()));
		System.exit(r.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void session() throws Exception {
		Driver app = new Driver().launch();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		System.out.println("ready");
		for (String line; (line = in.readLine()) != null;) {
			String[] w = line.trim().split(" ", 2);
			String rest = w.length > 1 ? w[1] : "";
			try {
				switch (w[0]) {
				case "show":
					System.out.print(app.show());
					break;
				case "click":
					app.click(rest);
					break;
				case "type":
					app.type(rest.split(" ", 2)[0], rest.contains(" ") ? rest.split(" ", 2)[1] : "");
					break;
				case "item":
					app.item(rest.split(" ")[0], Integer.parseInt(rest.split(" ")[1]));
					break;
				case "tap":
					app.tap(rest.split(" ")[0], Integer.parseInt(rest.split(" ")[1]));
					break;
				case "pull":
					app.pull(rest.split(" ")[0], "down".equals(rest.split(" ")[1]));
					break;
				case "relaunch":
					app.relaunch();
					break;
				case "back":
					app.back();
					break;
				case "wait":
					app.waitFor(rest.isEmpty() ? 0 : Long.parseLong(rest));
					break;
				case "shot":
					app.shot(new File(rest));
					break;
				case "web":
					app.web(rest);
					break;
				case "js":
					String[] j = rest.split(" ", 3);
					app.js(j[0], j[1], j.length > 2 ? j[2] : "");
					break;
				case "quit":
					return;
				case "":
					continue;
				default:
					System.out.println("error: unknown command " + w[0]);
					continue;
				}
				System.out.println("ok");
			} catch (Throwable t) {
				System.out.println("error: " + t);
			}
			System.out.flush();
		}
	}
}
