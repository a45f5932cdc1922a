/*
 * Runs the local command executors against real programs on a Unix-like system. excute returns
 * standard output with its newlines, and an empty string for a program that cannot start.
 * excuteShell joins the lines without newlines and returns an empty string on a non-zero exit.
 * NOISY checks that heavy error output does not stall either call. The setIP test writes real
 * files under /etc/sysconfig/network and puts them back afterwards.
 */
package cn.com.vallevan.tools.cmd;

import static org.junit.jupiter.api.Assertions.*;

import cn.com.vallevan.tools.net.IPSetting;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;

import org.junit.jupiter.api.Test;

public class CmdExecutorTest {
	CmdExecutor suse = new LocalSuseCmdExecutor();

	@Test
	public void excuteReturnsOutputOnceTheProcessEnds() {
		long start = System.currentTimeMillis();
		// The sleep between the two writes checks that output is collected until the process ends,
		// including the last line, which has no newline.
		assertEquals("hello world\nlast\n", suse.excute("sh", "-c", "echo hello world; sleep 0.3; printf last"));
		assertTrue(System.currentTimeMillis() - start < 5000);
		// A program that cannot be started gives an empty string rather than an exception.
		assertEquals("", suse.excute("no-such-program-here"));
		// The error stream must be drained while the process runs, or the child blocks before echo
		// and never exits.
		assertEquals("done\n", suse.excute("sh", "-c", NOISY));
		assertTrue(System.currentTimeMillis() - start < 10000);
	}

	/** Writes more to its error stream than a pipe holds before its one line of output. */
	static final String NOISY = "head -c 200000 /dev/zero >&2; echo done";

	@Test
	public void excuteShellKeepsOutputOfZeroExitOnly() {
		// Lines are joined with nothing between them, so 1 and 2 give "12".
		assertEquals("12", suse.excuteShell("echo 1; echo 2"));
		// Exit status 3 discards the output.
		assertEquals("", suse.excuteShell("echo 1; exit 3"));
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
			// 200000 bytes through a pipe, counted by length; the preemptive timeout fails the
			// test if reading stalls.
			assertEquals(200000, suse.excuteShell("head -c 200000 /dev/zero | tr '\\0' a").length());
			assertEquals("done", suse.excuteShell(NOISY));
		});
	}

	@Test
	public void getIPShowsTheInterfaceAndRoutes() {
		String info = suse.getIP("lo");
		assertTrue(info.contains("127.0.0.1"), info);
		assertTrue(info.contains("Route info:"), info);
	}

	@Test
	public void windowsExecutorRunsTheProgram() {
		// "a b" goes as one argument and comes back with its space kept.
		assertEquals("a b\n", new LocalWindowsCmdExecutor().excute("echo", "a b"));
		assertTimeoutPreemptively(Duration.ofSeconds(10),
				() -> assertEquals("done\n", new LocalWindowsCmdExecutor().excute("sh", "-c", NOISY)));
	}

	@Test
	public void setIPWritesIfcfgAndRoutes() throws Exception {
		Path dir = Path.of("/etc/sysconfig/network");
		Files.createDirectories(dir);
		Path ifcfg = dir.resolve("ifcfg-vtest0");
		Path routes = dir.resolve("routes");
		// The existing routes file is saved so the finally block can restore it.
		byte[] oldRoutes = Files.exists(routes) ? Files.readAllBytes(routes) : null;
		try {
			String old = "BOOTPROTO=dhcp\nUSERCONTROL=no\n";
			Files.writeString(ifcfg, old);
			// 300 is out of range, so the setting is refused and the interface file stays
			// unchanged.
			assertFalse(suse.setIP("vtest0", new IPSetting("192.168.5.300", "255.255.255.0", "")));
			assertEquals(old, Files.readString(ifcfg));

			assertTrue(suse.setIP("vtest0", new IPSetting("192.168.5.6", "255.255.255.0", "192.168.5.1")));
			List<String> lines = Files.readAllLines(ifcfg);
			assertTrue(lines.containsAll(List.of("IPADDR=192.168.5.6", "NETMASK=255.255.255.0",
					"GATEWAY=192.168.5.1", "BOOTPROTO=static", "NAME=vtest0", "USERCONTROL=no")), lines.toString());
			assertTrue(Files.readString(routes).contains("default 192.168.5.1 - -"));
			// The previous interface file is kept as ifcfg.vtest0.
			assertEquals(old, Files.readString(dir.resolve("ifcfg.vtest0")));

			// A null gateway is accepted, and the default route written earlier is still in routes
			// afterwards.
			assertTrue(suse.setIP("vtest1", new IPSetting("192.168.5.7", "255.255.255.0", null)));
			assertTrue(Files.readAllLines(dir.resolve("ifcfg-vtest1")).containsAll(List.of("IPADDR=192.168.5.7", "BOOTPROTO=static")));
			assertTrue(Files.readString(routes).contains("default 192.168.5.1 - -"));
		} finally {
			Files.deleteIfExists(ifcfg);
			Files.deleteIfExists(dir.resolve("ifcfg-vtest1"));
			Files.deleteIfExists(dir.resolve("ifcfg.vtest0"));
			if (oldRoutes != null)
				Files.write(routes, oldRoutes);
			else
				Files.deleteIfExists(routes);
		}
	}
}
