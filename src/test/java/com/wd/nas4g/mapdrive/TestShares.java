package com.wd.nas4g.mapdrive;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;

import javax.swing.JPanel;

/**
 * A NAS for the tests: serves the shares Public and Music on a free loopback port.
 */
public final class TestShares {

    /**
     * Starts the server, clears the stand-ins' state, then sets os.name and returns the server's
     * base URL. The JDK's networking, process and Swing classes fail to start once os.name names
     * another OS, so all three are started before it is set, and CmdUtil loads after it.
     */
    public static String serve(String osName) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        HttpHandler ok = new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                // Length -1 sends no body. Every path under the two contexts answers 200, and any
                // other share gets 404.
                ex.sendResponseHeaders(200, -1);
                ex.close();
            }
        };
        server.createContext("/Public", ok);
        server.createContext("/Music", ok);
        server.start();
        clearState();
        // Any command that exits will do here; all that matters is that the process classes are
        // loaded before os.name changes.
        new ProcessBuilder("true").start().waitFor();
        new JPanel();
        System.setProperty("os.name", osName);
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Also deletes the STUB_STATE folder itself. A missing folder is skipped, because listFiles
     * then returns null.
     */
    public static void clearState() {
        delete(new File(System.getenv("STUB_STATE")));
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        f.delete();
    }
}
