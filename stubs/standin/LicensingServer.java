/*
 * Stand-in for Google Play's licensing server. It always refuses: no start, setting or test
 * gets a licence from it.
 */
package standin;

public class LicensingServer {

	public static boolean check(String packageName, String publicKey, byte[] salt) {
		return false;
	}
}
