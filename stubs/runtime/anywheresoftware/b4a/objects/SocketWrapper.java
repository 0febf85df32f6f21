// Stand-in for the generating tool's network library: the device's own addresses.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.net.wifi.WifiManager;

import anywheresoftware.b4a.BA;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class SocketWrapper {
	public static class ServerSocketWrapper {
		/**
		 * Ignores its arguments and opens no socket, unlike the network library's ServerSocket,
		 * whose Initialize binds a listening socket to the given port.
		 */
		public void Initialize(BA ba, int port, String eventName) {
		}

		/** The first IPv4 address that is not the loopback, else 127.0.0.1. */
		public String GetMyIP() throws Exception {
			for (NetworkInterface n : Collections.list(NetworkInterface.getNetworkInterfaces()))
				for (InetAddress a : Collections.list(n.getInetAddresses()))
					if (a instanceof Inet4Address && !a.isLoopbackAddress())
						return a.getHostAddress();
			return "127.0.0.1";
		}

		/** The Wi-Fi address, or an empty string when there is none. */
		public String GetMyWifiIP() {
			int ip = ((WifiManager) BA.applicationContext.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getIpAddress();
			return ip == 0 ? "" : (ip & 255) + "." + (ip >> 8 & 255) + "." + (ip >> 16 & 255) + "." + (ip >>> 24);
		}
	}
}
