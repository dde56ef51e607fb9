/*
 * Turns a Base64 string into an X.509 certificate and reads one entry from a certificate's subject
 * name. parseCertificate returns null for empty input, for input that decodes to no bytes, for
 * bytes the factory rejects, or for a non-X.509 result. checkSubjectField answers false when given
 * that null.
 */
package app.cert;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Locale;

import android.util.Base64;
import android.util.Log;

public final class CertUtils {
    private final static String TAG = "X509CertUtil";

    public static X509Certificate parseCertificate(String certString) {
        if (TextUtils.isEmpty(certString)) {
            return null;
        }

        final byte[] certBytes = Base64.decode(certString, Base64.DEFAULT);

        if (certBytes.length == 0) {
            return null;
        }

        try {
            final CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            final ByteArrayInputStream certInputStream = new ByteArrayInputStream(certBytes);
            final Certificate certificate = certificateFactory.generateCertificate(certInputStream);
            if (certificate instanceof X509Certificate) {
                return ((X509Certificate) certificate);
            }

        } catch (CertificateException e) {
            Log.w(TAG, new StringBuilder("Failed to get cert: ").append(e.getMessage()).toString());
        }
        return null;
    }

    // Checks whether the subject DN entry named by key has the given value.
    public static boolean checkSubjectField(X509Certificate certificate, String key, String value) {
        if (certificate == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return false;
        }
        final String subjectName = certificate.getSubjectDN().getName();
        // The key is found in an upper-cased copy, so it matches only when passed in upper case.
        // That index then slices the original text, which keeps the value's own case.
        final String subjectFields = subjectName.toUpperCase(Locale.getDefault());
        final int indexOfKey = subjectFields.indexOf(key + "=");
        String ou = null;
        if (indexOfKey != -1) {
            final int indexOfComma = subjectName.indexOf(",", indexOfKey);
            if (indexOfComma != -1) {
                // For subject CN=Foo, OU=Dev, key CN yields Foo, taken up to the comma. Key OU
                // finds no later comma and takes the rest, Dev.
                ou = subjectName.substring(indexOfKey + key.length() + 1, indexOfComma);
            } else {
                ou = subjectName.substring(indexOfKey + key.length() + 1);
            }
        }
        // The comparison is case-sensitive; an absent key leaves ou null, which gives false.
        return value.equals(ou);
    }

}
