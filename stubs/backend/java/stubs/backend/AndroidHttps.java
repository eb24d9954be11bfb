// Stand-in for Android's own https URLConnection in the test JVM, so the real Facebook SDK reaches
// the Graph stand-in: the SDK asks every connection for chunked streaming, which Android applies
// only to a request body, while the JVM's connection then refuses a GET ("cannot write to a
// URLConnection if doOutput=false"). Here chunked streaming waits until a body is sent; all else
// goes to the JVM's connection unchanged. Installed once per JVM by Backend.start(). Test code only.
package stubs.backend;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.security.cert.Certificate;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocketFactory;

final class AndroidHttps {

    private static boolean installed;

    private AndroidHttps() {
    }

    static synchronized void install() {
        if (installed) return;
        final URL jvmHttps;
        try {
            jvmHttps = new URL("https://localhost/"); // keeps the JVM's own https handler
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
        final URLStreamHandler handler = new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL u) throws IOException {
                return new Conn(u, (HttpsURLConnection) new URL(jvmHttps, u.toExternalForm()).openConnection());
            }
        };
        URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? handler : null);
        installed = true;
    }

    /**
     * Settings this class does not override, such as setIfModifiedSince or
     * setAllowUserInteraction, stay on the wrapper and never reach the JVM connection, whereas the
     * JVM's HttpsURLConnection sends them.
     */
    private static final class Conn extends HttpsURLConnection {
        private final HttpsURLConnection d;
        private int chunk = -1;

        Conn(URL url, HttpsURLConnection delegate) {
            super(url);
            d = delegate;
        }

        /**
         * Whichever of this call and setDoOutput(true) comes first, the JVM connection ends up in
         * chunked mode; a later setDoOutput(false) does not take it off again.
         */
        @Override public void setChunkedStreamingMode(int n) { chunk = n; if (d.getDoOutput()) d.setChunkedStreamingMode(n); }
        @Override public void setDoOutput(boolean b) { d.setDoOutput(b); if (b && chunk >= 0) d.setChunkedStreamingMode(chunk); }
        @Override public boolean getDoOutput() { return d.getDoOutput(); }
        @Override public void setDoInput(boolean b) { d.setDoInput(b); }
        @Override public boolean getDoInput() { return d.getDoInput(); }
        @Override public void setFixedLengthStreamingMode(int n) { d.setFixedLengthStreamingMode(n); }
        @Override public void setFixedLengthStreamingMode(long n) { d.setFixedLengthStreamingMode(n); }
        @Override public void connect() throws IOException { d.connect(); }
        @Override public void disconnect() { d.disconnect(); }
        @Override public boolean usingProxy() { return d.usingProxy(); }
        @Override public void setRequestMethod(String m) throws ProtocolException { d.setRequestMethod(m); }
        @Override public String getRequestMethod() { return d.getRequestMethod(); }
        @Override public void setRequestProperty(String k, String v) { d.setRequestProperty(k, v); }
        @Override public void addRequestProperty(String k, String v) { d.addRequestProperty(k, v); }
        @Override public String getRequestProperty(String k) { return d.getRequestProperty(k); }
        @Override public Map<String, List<String>> getRequestProperties() { return d.getRequestProperties(); }
        @Override public void setConnectTimeout(int t) { d.setConnectTimeout(t); }
        @Override public int getConnectTimeout() { return d.getConnectTimeout(); }
        @Override public void setReadTimeout(int t) { d.setReadTimeout(t); }
        @Override public int getReadTimeout() { return d.getReadTimeout(); }
        @Override public void setUseCaches(boolean b) { d.setUseCaches(b); }
        @Override public boolean getUseCaches() { return d.getUseCaches(); }
        @Override public void setInstanceFollowRedirects(boolean b) { d.setInstanceFollowRedirects(b); }
        @Override public boolean getInstanceFollowRedirects() { return d.getInstanceFollowRedirects(); }
        @Override public int getResponseCode() throws IOException { return d.getResponseCode(); }
        @Override public String getResponseMessage() throws IOException { return d.getResponseMessage(); }
        @Override public String getHeaderField(String k) { return d.getHeaderField(k); }
        @Override public String getHeaderField(int i) { return d.getHeaderField(i); }
        @Override public String getHeaderFieldKey(int i) { return d.getHeaderFieldKey(i); }
        @Override public Map<String, List<String>> getHeaderFields() { return d.getHeaderFields(); }
        @Override public InputStream getInputStream() throws IOException { return d.getInputStream(); }
        @Override public OutputStream getOutputStream() throws IOException { return d.getOutputStream(); }
        @Override public InputStream getErrorStream() { return d.getErrorStream(); }
        @Override public String getCipherSuite() { return d.getCipherSuite(); }
        @Override public Certificate[] getLocalCertificates() { return d.getLocalCertificates(); }
        @Override public Certificate[] getServerCertificates() throws SSLPeerUnverifiedException { return d.getServerCertificates(); }
        @Override public void setHostnameVerifier(HostnameVerifier v) { d.setHostnameVerifier(v); }
        @Override public HostnameVerifier getHostnameVerifier() { return d.getHostnameVerifier(); }
        @Override public void setSSLSocketFactory(SSLSocketFactory f) { d.setSSLSocketFactory(f); }
        @Override public SSLSocketFactory getSSLSocketFactory() { return d.getSSLSocketFactory(); }
    }
}
