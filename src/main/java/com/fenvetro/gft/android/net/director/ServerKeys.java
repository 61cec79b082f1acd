/*
 * Property names expected as keys in the server info response, matched by ServerInfo.setProperty.
 */
package com.fenvetro.gft.android.net.director;

public final class ServerKeys {
	
	public static String mobileGatewayUrlKey = "MobileGatewayUrl";
	public static String mobileGatewaySocketUrlKey = "MobileGatewaySocketUrl";
	public static String versionControlServiceUrlKey = "VersionControlServiceUrl";

	public static String erServerUrlKey = "ERServerUrl";
}
