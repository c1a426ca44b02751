/*
 * Singleton whose SSLContext is built once when the class loads, with a trust manager that hands
 * server checks to the JVM's default trust store. verifyServerCert performs a handshake through
 * that context and then compares the host with the certificate's common name, allowing *
 * wildcards; an untrusted chain fails the handshake, and a name that does not match raises
 * CertNameMismatchException. The install methods parse an X.509 certificate from a string, a URL
 * or a stream and store it in the Windows-ROOT key store, replacing any entry with the same alias.
 */
package com.wd.nas4g.mapdrive.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SSLUtil {
	private static SSLUtil instance = new SSLUtil();
	private static Logger logger = Logger.getInstance(SSLUtil.class);
	private SSLContext sc = null;
	/**
	 * Unchecked, and carries both names so the caller can show the mismatch to the user.
	 */
	public static class CertNameMismatchException extends RuntimeException {
		private static final long serialVersionUID = 1L;
		
		public final String certHostName;
		public final String urlHostName;
		CertNameMismatchException(String cname, String hname) {
			certHostName = cname;
			urlHostName = hname;
		}
	}
	/**
	 * If setting up the context throws, the error is logged and sc stays null, so verifyServerCert
	 * then fails when it asks for the socket factory.
	 */
	private void sslInit(){
		// Create a trust manager that validates certificate chains against the default trust store
		TrustManager[] trustCerts = new TrustManager[] { new X509TrustManager() {
			
			public X509Certificate[] getAcceptedIssuers() {
				return null;
			}

			public void checkClientTrusted(X509Certificate[] certs,
					String authType) {
			}

			// A TrustManagerFactory initialised with a null KeyStore uses the JVM's default trust
			// store; its first manager, taken as X509, throws CertificateException for an
			// untrusted chain, which aborts the handshake.
			public void checkServerTrusted(X509Certificate[] certs,
					String authType) throws CertificateException {
				try {
					TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
					tmf.init((KeyStore) null);
					((X509TrustManager) tmf.getTrustManagers()[0]).checkServerTrusted(certs, authType);
				} catch (NoSuchAlgorithmException | KeyStoreException e) {
					throw new CertificateException(e);
				}
			}
		} };

		// install the validating trustmanager
		try {
			sc = SSLContext.getInstance("SSL");
			sc.init(null, trustCerts, new SecureRandom());
		} catch (Exception e) {
			logger.error("Exception during SSL trust manager init", e);
		}
	}
	public void verifyServerCert(String host, int port) throws IOException{
		logger.debug("Verifying device ssl certificate ..............................");
		
		SSLSocketFactory factory = sc.getSocketFactory();
		  SSLSocket socket = (SSLSocket)factory.createSocket(host, port);

		  // The handshake has to finish before the session holds peer certificates; element 0 is
		  // the server's own certificate.
		  socket.startHandshake();
		  SSLSession session = socket.getSession();
		  Certificate[] servercerts = session.getPeerCertificates();
		  X509Certificate cert = (X509Certificate)servercerts[0];
		  
		  // match the host against the certificate's common name, allowing wildcards
		  String certPrincipleName = cert.getSubjectX500Principal().getName().toLowerCase();
		  int begin = certPrincipleName.indexOf("cn=") + 3;
		  int end = certPrincipleName.indexOf(",",begin);
		  end = end < 0 ? certPrincipleName.length() : end;
		  String str = certPrincipleName.substring(begin, end);
		  String pattern = str.replace(".", "\\.").replace("*", ".*?");
		  logger.debug("matching cert pattern: " + pattern);
			Pattern p = Pattern.compile(pattern);
			// matches() must cover the whole host string, so a certificate name that fits only
			// part of the host is rejected.
			Matcher m = p.matcher(host);
			if(!m.matches()){
				throw new  CertNameMismatchException(str, host);
			}
		  
	}
	public void installCertificateFromString(String certString,
			String certAlias) throws KeyStoreException, NoSuchAlgorithmException,
			CertificateException, IOException {
		ByteArrayInputStream in = new ByteArrayInputStream(certString.getBytes());
		installCertificateFromStream(in, certAlias);
	}
	public void installCertificateFromUrl(String certUrl,
			String certAlias) throws KeyStoreException, NoSuchAlgorithmException,
			CertificateException, IOException {
		InputStream in = new URL(certUrl).openStream();
		installCertificateFromStream(in, certAlias);
	}
	public void installCertificateFromStream(InputStream certStream, String certAlias) throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException{
		 // load(null) opens the Windows root store, which exists only on Windows; the parsed
		 // certificate must be an X.509 certificate or the cast fails.
		 KeyStore root = KeyStore.getInstance("Windows-ROOT");

		  root.load(null);
		  X509Certificate cacert =(X509Certificate)CertificateFactory.getInstance("X.509").generateCertificate(certStream);

		  // Any existing entry under the alias is deleted first, so the new certificate replaces
		  // it.
		  Object cert = root.getCertificate(certAlias);
		  if(cert != null){
			  root.deleteEntry(certAlias);
		  }

		  root.setCertificateEntry(certAlias, cacert);
	}
	private SSLUtil(){
		sslInit();
	}
	/**
	 * Returns the instance created eagerly at class load, so sslInit runs once for the whole
	 * process.
	 */
	public static SSLUtil getInstance(){
		return instance;
	}
}
