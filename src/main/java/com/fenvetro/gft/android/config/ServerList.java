/*
 * Parses the bundled servers.xml once, at construction, into a list of ServerInfo entries and
 * hands them out, optionally without the ones flagged secure. Each server element needs name,
 * directorURL and isDebug attributes, since a missing one makes getNamedItem return null and the
 * loop fails. If the file can't be opened or parsed, the stack trace is printed and the list is
 * null.
 */
package com.fenvetro.gft.android.config;

import com.fenvetro.gft.android.DealBookApplication;
import com.fenvetro.gft.android.net.director.ServerInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public final class ServerList {
    /**
     * ServerInfo entries in document order, or null after a failed load.
     */
    private final List servers;

    public ServerList(DealBookApplication app) {
        servers = loadServers(app);
    }

    private static List loadServers(DealBookApplication app) {
        Document doc = null;
        InputStream is = null;
        try {
            is = app.getAssets().open("servers.xml");
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            doc = db.parse(is);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
            return null;
        } catch (SAXException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (doc == null)
            return null;
        NodeList serverList = doc.getElementsByTagName("server");
        List result = new ArrayList(serverList.getLength());
        for (int i = 0; i < serverList.getLength(); i++) {
            NamedNodeMap attributes = serverList.item(i).getAttributes();
            String name = attributes.getNamedItem("name").getNodeValue();
            String url = attributes.getNamedItem("directorURL").getNodeValue();
            // isDebug "true" in any case marks the entry secure and keeps the raw name; any other
            // value looks up a string resource.
            boolean isSecure = attributes.getNamedItem("isDebug").getNodeValue().equalsIgnoreCase("true");
            String displayName;
            if (isSecure)
                displayName = name;
            else {
                // Resource name is "server_" plus the trimmed, lower-cased name, so " Live " looks
                // up server_live.
                int resId = app.getResources().getIdentifier("server_" + name.trim().toLowerCase(), "string", app.getPackageName());
                displayName = app.getResources().getString(resId);
                if (displayName == null || displayName.length() <= 0)
                    displayName = name;
            }
            result.add(new ServerInfo(displayName, url, isSecure));
        }
        return result;
    }

    /**
     * With includeSecured true the stored list itself is returned and shared; otherwise a new list
     * keeps only entries whose isSecure() is false, in the same order.
     */
    public List getServers(boolean includeSecured) {
        if (includeSecured)
            return servers;
        ArrayList result = new ArrayList(servers.size());
        for (Iterator iterator = servers.iterator(); iterator.hasNext();) {
            ServerInfo serverInfo = (ServerInfo) iterator.next();
            if (!serverInfo.isSecure())
                result.add(serverInfo);
        }

        return result;
    }
}
