/*
 * Builds a TLS socket factory for OkHttp that trusts the certificate files bundled under the
 * "certificates" assets folder. A static initializer reads every such file into memory once, when
 * the class is first loaded, through App.getContext(). setCertificates later parses those bytes as
 * X.509, places them in an in-memory key store, and installs trust managers built from it on the
 * given builder. Checked failures in either step are printed and swallowed, so the builder is
 * returned as it came.
 */
package com.veldatro.recova.net;

import android.content.Context;

import com.veldatro.recova.application.App;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.OkHttpClient;

public class SSLUtil {

    /**
     * Raw bytes of each certificate file in the order list() returned them; the list index later
     * becomes the key-store alias.
     */
    private static List<byte[]>     CERTIFICATES = new ArrayList<>();
    static{
        // Runs on first use of SSLUtil, so App.getContext() must already return a context by then.
        readCertificates(App.getContext());
    }

    /**
     * 从assets目录下读取证书文件
     */
    private static void readCertificates(Context context)  {
        try {
            // Names are relative to the folder, so the folder name is prefixed again when each
            // file is opened.
            String[] certificates = context.getAssets().list("certificates");
            if (certificates != null) {
                for (String certificate : certificates) {
                    InputStream inputStream = context.getAssets().open("certificates/" + certificate);

                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int count = 0;

                    // Copies in chunks until read returns -1: a 5000-byte file arrives as 4096
                    // then 904 bytes, then -1 ends the loop; a 0 return writes nothing.
                    do {
                        count = inputStream.read(buffer, 0, buffer.length);
                        if (count > 0) {
                            bos.write(buffer, 0, count);
                        }
                    } while (count != -1);

                    byte[] bytes = bos.toByteArray();

                    inputStream.close();
                    bos.close();
                    // A file is added only after it has been read in full; an IOException stops
                    // the loop and keeps just the files read before it.
                    CERTIFICATES.add(bytes);
                }
            }
        }catch (IOException e) {
            e.printStackTrace();
        }
    }

    static OkHttpClient.Builder setCertificates(OkHttpClient.Builder builder) {
        try {
            //CertificateFactory用来证书生成
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            //Create a KeyStore containing our trusted CAs
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty key store; it must be loaded before
            // setCertificateEntry accepts entries.
            keyStore.load(null);
            //将证书文件放入keyStore中
            for (int index = 0; index < CERTIFICATES.size(); index += 1) {
                InputStream certificate = new ByteArrayInputStream(CERTIFICATES.get(index));
                //将输入流变成证书
                Certificate cert = certificateFactory.generateCertificate(certificate);
                //keyStore起别名
                String certificateAlias = Integer.toString(index);
                //keyStore起别名设置证书实体
                keyStore.setCertificateEntry(certificateAlias, cert);

                certificate.close();
            }
            // Create a TrustManager that trusts the CAs in our KeyStore
            SSLContext sslContext = SSLContext.getInstance("TLS");
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Trust managers from this key store accept only chains that lead to the loaded
            // certificates, not the system's default trust store.
            trustManagerFactory.init(keyStore);
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            // Only reached if every step above succeeded; otherwise the builder keeps whatever
            // socket factory it already had.
            builder.sslSocketFactory(sslContext.getSocketFactory());
        } catch (CertificateException | NoSuchAlgorithmException | IOException | KeyStoreException | KeyManagementException e) {
            e.printStackTrace();
        }
        // Returns the same builder so the call can be chained.
        return builder;
    }
}
