/*
 * Wraps a 25-byte certificate value as a binder stub that answers two transaction codes: one
 * returns a binder around getBytes(), the other a hash of the constructor bytes. That hash backs
 * hashCode and a fast mismatch check in equals, which compares the full bytes only when the hashes
 * are equal.
 */
package unnamed;

import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public abstract class CertificateData extends RemoteStub implements IInterface
{
    /**
     * Arrays.hashCode of the constructor bytes, which is also the reply to transaction code 2.
     */
    public final int certHash;

    public CertificateData(final byte[] bytes) {
        super("com.google.android.gms.common.internal.ICertData");
        // Any length other than 25 throws IllegalArgumentException before any hash is computed.
        boolean b = bytes.length == 25;
        if (!b) {
            throw new IllegalArgumentException();
        }
        this.certHash = Arrays.hashCode(bytes);
    }

    public static byte[] toAsciiBytes(final String s) {
        try {
            // ISO-8859-1 gives one byte per char, and every Java runtime supports it, so the
            // AssertionError marks a case that cannot happen.
            return s.getBytes("ISO-8859-1");
        }
        catch (UnsupportedEncodingException cause) {
            throw new AssertionError((Object)cause);
        }
    }

    public abstract byte[] getBytes();

    @Override
    public final boolean onTransact(final int n, final Parcel parcel, final Parcel parcel2) {
        // Codes other than 1 and 2 return false without writing a reply.
        if (n != 1) {
            if (n != 2) {
                return false;
            }
            parcel2.writeNoException();
            parcel2.writeInt(this.certHash);
            return true;
        }
        else {
            final BinderWrapper binder = new BinderWrapper(this.getBytes());
            parcel2.writeNoException();
            final int flags = BinderFlags.value;
            parcel2.writeStrongBinder(binder);
            return true;
        }
    }

    @Override
    public final boolean equals(final Object o) {
        if (o != null) {
            if (o instanceof CertificateData) {
                try {
                    // Never taken; lets the RemoteException handler below compile.
                    if (false) {
                        throw (RemoteException) null;
                    }
                    final int certHash = ((CertificateData)o).certHash;
                    final int certHash2 = this.certHash;
                    // Unequal hashes return false at once; only equal hashes lead to fetching and
                    // comparing both full byte arrays.
                    if (certHash == certHash2) {
                        final byte[] protoArray = ((CertificateData)o).getBytes();
                        final byte[] protoByteArray = (byte[]) new BinderWrapper(protoArray).wrapped;
                        return Arrays.equals(this.getBytes(), protoByteArray);
                    }
                    return false;
                }
                catch (RemoteException ex) {
                    Log.e("GoogleCertificates", "Failed to get Google certificates from remote", (Throwable)ex);
                    return false;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.certHash;
    }
}
