/*
 * Downloads a server's properties with an HTTP GET on its URL and copies each key=value line of a
 * 200 response into the same ServerInfo, which it then returns. Any other status, a malformed URL
 * or an I/O error is logged and yields null instead.
 */
package com.fenvetro.gft.android.net.director;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public final class ServerInfoFetcher {
	public static ServerInfo fetchServerInfo(ServerInfo info) {
		HttpURLConnection connection = null;
		try {
			URL url = new URL(info.getUrl());
			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("GET");
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
				String line;
				// each response line has the form key=value
				while ((line = reader.readLine()) != null) {
					// Splits on the first '=' only, so "A=b=c" sets key A to "b=c"; lines without
					// '=' are skipped.
					int idx = line.indexOf('=');
					if (idx >= 0) {
						String key = line.substring(0, idx);
						String val = line.substring(idx + 1);
						info.setProperty(key, val);
					}
				}
				reader.close();
				connection.disconnect();
				return info;
			} else {
				Log.e("GFT-DATA", "Could not connect to Director");
			}
				
		} catch (MalformedURLException ex) {
			Log.e("GFT-DATA", "Exception retrieving server info", ex);
		} catch (IOException ex) {
			Log.e("GFT-DATA", "Exception retrieving server info", ex);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		
		return null;
	}

}
