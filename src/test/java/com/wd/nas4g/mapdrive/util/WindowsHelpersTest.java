/*
 * Tests the Windows helpers with os.name set to Windows 7. WinUtil's WebClient, registry and
 * processor checks read files the test writes under STUB_STATE, and PreferenceStore entries are
 * checked as files under APPDATA. SSLUtil's certificate checks run against local TLS servers.
 * Setup loads a PKCS12 key store from the test resources and makes a temporary store trusting only
 * its localhost and partial certificates the JVM default. Certificate installation is checked by
 * reading the Windows-ROOT key store once WindowsRootStore is added as a provider.
 */
package com.wd.nas4g.mapdrive.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.wd.nas4g.mapdrive.TestShares;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.security.KeyStore;
import java.security.Security;
import java.security.cert.Certificate;
import java.util.Base64;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.WindowsRootStore;

public class WindowsHelpersTest {
    private static final String CPU = "HKLM\\HARDWARE\\DESCRIPTION\\System\\CentralProcessor\\0";
    private static final String WEBCLIENT =
            "HKEY_LOCAL_MACHINE\\SYSTEM\\CurrentControlSet\\Services\\WebClient\\Parameters";
    private static KeyStore keys;

    @BeforeClass
    public static void windows() throws Exception {
        // Holds the localhost, partial and other entries; serve and pem pick from it by alias.
        keys = KeyStore.getInstance("PKCS12");
        keys.load(WindowsHelpersTest.class.getResourceAsStream("/ssl/test.p12"), "changeit".toCharArray());
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        trusted.load(null, null);
        // Only localhost and partial are trusted, so a server using other fails its handshake.
        trusted.setCertificateEntry("localhost", keys.getCertificate("localhost"));
        trusted.setCertificateEntry("partial", keys.getCertificate("partial"));
        File store = File.createTempFile("trusted", ".p12");
        store.deleteOnExit();
        FileOutputStream out = new FileOutputStream(store);
        trusted.store(out, "changeit".toCharArray());
        out.close();
        // The JVM's default SSL context reads these properties when it is first built, so they are
        // set before any test connects.
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        TestShares.serve("Windows 7");
        Security.addProvider(new WindowsRootStore());
    }

    @Before
    public void clean() {
        TestShares.clearState();
        // clearState deletes the folder itself, so it is made again for write to put files in.
        new File(System.getenv("STUB_STATE")).mkdirs();
    }

    private static void write(String name, String text) throws Exception {
        FileWriter w = new FileWriter(new File(System.getenv("STUB_STATE"), name));
        w.write(text);
        w.close();
    }

    @Test
    public void webClientRunsStopsAndStartsAgainAfterReboot() throws Exception {
        assertTrue(WinUtil.isWebClientRunning());
        assertFalse(WinUtil.isWebClientStuck());

        // A services file listing only Workstation must make WebClient count as not running and as
        // stuck.
        write("services", "Workstation\n");
        assertFalse(WinUtil.isWebClientRunning());
        assertTrue(WinUtil.isWebClientStuck());

        // After reboot, WebClient must again count as running and not stuck.
        WinUtil.reboot();
        assertTrue(WinUtil.isWebClientRunning());
        assertFalse(WinUtil.isWebClientStuck());
    }

    @Test
    public void registryValuesAndProcessorChecks() throws Exception {
        // Each registry line is key, value name, type and data, separated by tabs; getRegValue
        // must return the data and an empty string for a missing name.
        write("registry", WEBCLIENT + "\tFileSizeLimitInBytes\tREG_DWORD\t0x2faf080\n"
                + CPU + "\tIdentifier\tREG_SZ\tx86 Family 6 Model 23 Stepping 10\n");
        assertEquals("0x2faf080", WinUtil.getRegValue(WEBCLIENT, "FileSizeLimitInBytes"));
        assertEquals("", WinUtil.getRegValue(WEBCLIENT, "Missing"));
        assertTrue(WinUtil.grepRegValue(CPU, "Identifier", "Model 23"));
        // The x86 identifier gives false here; the Intel64 identifier written below must make
        // isWin64 true.
        assertFalse(WinUtil.isWin64());
        assertTrue(WinUtil.isWindows());
        assertFalse(WinUtil.isXP() || WinUtil.isWinVista() || WinUtil.isXP64());

        write("registry", CPU + "\tIdentifier\tREG_SZ\tIntel64 Family 6 Model 23 Stepping 10\n");
        assertTrue(WinUtil.isWin64());
    }

    @Test
    public void preferenceEntryExistsOnceCreated() {
        // The nanoTime suffix gives a key name that no entry uses yet, so isEntryExist starts out
        // false.
        String key = "pref" + System.nanoTime();
        assertFalse(PreferenceStore.isEntryExist(key));
        PreferenceStore.createEntry(key, "1");
        assertTrue(PreferenceStore.isEntryExist(key));
        assertTrue(new File(System.getenv("APPDATA"), "WDC/orion/" + key).isFile());
    }

    /**
     * Starts a TLS server on a loopback port holding only the alias's key and chain. A daemon
     * thread accepts the given number of connections, handshakes each one and closes it; the
     * method returns the port.
     */
    private static int serve(String alias, final int connections) throws Exception {
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        KeyStore one = KeyStore.getInstance("PKCS12");
        one.load(null, null);
        one.setKeyEntry(alias, keys.getKey(alias, "changeit".toCharArray()),
                "changeit".toCharArray(), keys.getCertificateChain(alias));
        kmf.init(one, "changeit".toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        final SSLServerSocket server = (SSLServerSocket) ctx.getServerSocketFactory()
                .createServerSocket(0, 2, InetAddress.getLoopbackAddress());
        Thread t = new Thread() {
            public void run() {
                for (int i = 0; i < connections; i++) {
                    try {
                        SSLSocket s = (SSLSocket) server.accept();
                        try {
                            s.startHandshake();
                        } finally {
                            s.close();
                        }
                    } catch (IOException e) {
                        // the client refused the certificate
                    }
                }
            }
        };
        // A daemon thread does not keep the JVM alive if a client never connects.
        t.setDaemon(true);
        t.start();
        return server.getLocalPort();
    }

    @Test
    public void serverCertificateMustBeTrustedAndNameTheHost() throws Exception {
        // Two connections: one for the passing check and one for the name mismatch.
        int port = serve("localhost", 2);
        SSLUtil.getInstance().verifyServerCert("localhost", port);
        try {
            // The certificate names localhost, so the IP address form must be rejected, and the
            // exception must carry both names.
            SSLUtil.getInstance().verifyServerCert("127.0.0.1", port);
            fail("a certificate for localhost must not pass for 127.0.0.1");
        } catch (SSLUtil.CertNameMismatchException e) {
            assertEquals("localhost", e.certHostName);
            assertEquals("127.0.0.1", e.urlHostName);
        }
        try {
            SSLUtil.getInstance().verifyServerCert("127.0.0.1", serve("partial", 1));
            fail("a certificate for 0.0.1 must not pass for 127.0.0.1");
        } catch (SSLUtil.CertNameMismatchException e) {
            assertEquals("0.0.1", e.certHostName);
        }
        try {
            // The other certificate is not in the trust store, so the check must fail in the
            // handshake rather than with a name mismatch.
            SSLUtil.getInstance().verifyServerCert("localhost", serve("other", 1));
            fail("a certificate that the trust store does not hold must not pass");
        } catch (SSLHandshakeException e) {
            // expected
        }
    }

    private static String pem(Certificate cert) throws Exception {
        // Wraps the DER bytes in MIME Base64 between the PEM header and footer, the text form that
        // installCertificateFromString takes.
        return "-----BEGIN CERTIFICATE-----\n" + Base64.getMimeEncoder().encodeToString(cert.getEncoded())
                + "\n-----END CERTIFICATE-----\n";
    }

    @Test
    public void installingUnderAnAliasReplacesItsCertificate() throws Exception {
        SSLUtil.getInstance().installCertificateFromString(pem(keys.getCertificate("localhost")), "nas");
        // Installing a second certificate under the same alias must leave a single entry holding
        // the second certificate.
        SSLUtil.getInstance().installCertificateFromString(pem(keys.getCertificate("other")), "nas");

        KeyStore root = KeyStore.getInstance("Windows-ROOT");
        root.load(null);
        assertEquals(1, root.size());
        assertEquals(keys.getCertificate("other"), root.getCertificate("nas"));
    }
}
