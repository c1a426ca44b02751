package stubs;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Windows' root certificate store, for running the program on Linux: a JCA provider
 * whose KeyStore type "Windows-ROOT" is one in-memory store of certificates that lasts for the JVM,
 * so a certificate set under an alias is read back by a new KeyStore.getInstance("Windows-ROOT").
 * Register it with Security.addProvider(new WindowsRootStore()).
 */
public class WindowsRootStore extends Provider {
    private static final long serialVersionUID = 1L;

    public WindowsRootStore() {
        super("WindowsRootStub", 1.0, "Windows-ROOT certificate store stand-in");
        put("KeyStore.Windows-ROOT", Spi.class.getName());
    }

    public static class Spi extends KeyStoreSpi {
        /**
         * Starts empty and is shared by every instance of this type, unlike the real Windows-ROOT
         * store, which already holds the system's trusted root certificates when loaded.
         */
        private static final Map<String, Certificate> CERTS =
                Collections.synchronizedMap(new LinkedHashMap<String, Certificate>());

        public Key engineGetKey(String alias, char[] password) {
            return null;
        }

        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        public Certificate engineGetCertificate(String alias) {
            return CERTS.get(alias);
        }

        public Date engineGetCreationDate(String alias) {
            return null;
        }

        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain)
                throws KeyStoreException {
            throw new KeyStoreException("the root store holds certificates only");
        }

        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain)
                throws KeyStoreException {
            throw new KeyStoreException("the root store holds certificates only");
        }

        public void engineSetCertificateEntry(String alias, Certificate cert) {
            CERTS.put(alias, cert);
        }

        public void engineDeleteEntry(String alias) {
            CERTS.remove(alias);
        }

        public Enumeration<String> engineAliases() {
            return Collections.enumeration(new ArrayList<String>(CERTS.keySet()));
        }

        public boolean engineContainsAlias(String alias) {
            return CERTS.containsKey(alias);
        }

        public int engineSize() {
            return CERTS.size();
        }

        public boolean engineIsKeyEntry(String alias) {
            return false;
        }

        public boolean engineIsCertificateEntry(String alias) {
            return CERTS.containsKey(alias);
        }

        public String engineGetCertificateAlias(Certificate cert) {
            for (Map.Entry<String, Certificate> e : CERTS.entrySet()) {
                if (e.getValue().equals(cert)) {
                    return e.getKey();
                }
            }
            return null;
        }

        /** Entries are live in the store, so there is nothing to write. */
        public void engineStore(OutputStream stream, char[] password) {
        }

        /** The store is the JVM's one store, so there is nothing to read. */
        public void engineLoad(InputStream stream, char[] password) {
        }
    }
}
