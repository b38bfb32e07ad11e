/*
 * Binder interface for five theme calls, each keyed by a long id as its first argument. Stub is
 * the serving side: a subclass supplies the five methods, and onTransact unpacks each incoming
 * Parcel, calls the matching method and writes the reply. Proxy is the calling side: it packs the
 * same fields in the same order, sends them under the matching transaction code and reads the
 * reply back. asInterface picks between the two, so a caller in the same process gets the Stub
 * directly without any parceling.
 */
package quabera;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The host's IBrowserHelper binder (night mode and theme), written as the aidl tool would
 * generate it.
 */
public interface BrowserHelper extends IInterface {

    /**
     * Written as the interface token on every call and checked by enforceInterface on the serving
     * side, so both sides must use the same string.
     */
    String DESCRIPTOR = "com.qihoo.browpf.IBrowserHelper";

    boolean isNightMode(long id) throws RemoteException;

    String getThemeColor(long id) throws RemoteException;

    void setNightModeBrightnessValue(long id, int value) throws RemoteException;

    int getNightModeBrightnessValue(long id) throws RemoteException;

    void setThemeMode(long id, int mode, String color) throws RemoteException;

    abstract static class Stub extends Binder implements BrowserHelper {

        /**
         * Codes follow declaration order from FIRST_CALL_TRANSACTION, so getThemeColor is
         * FIRST_CALL_TRANSACTION + 1; Proxy and onTransact share these constants, and the peer on
         * the other end must number the calls the same way.
         */
        static final int TRANSACTION_isNightMode = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getThemeColor = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_setNightModeBrightnessValue = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getNightModeBrightnessValue = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_setThemeMode = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // finds it when the binder is local.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null in gives null out; a binder living in this process returns itself as a
         * BrowserHelper, and any other binder is wrapped in a new Proxy that marshals each call.
         */
        public static BrowserHelper asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof BrowserHelper) {
                return (BrowserHelper) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // INTERFACE_TRANSACTION is the framework's descriptor query; answering it with
                // DESCRIPTOR lets callers check what this binder implements.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_isNightMode: {
                    // Throws SecurityException when the caller's token differs from DESCRIPTOR,
                    // before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = isNightMode(data.readLong());
                    reply.writeNoException();
                    // Booleans travel as ints, 1 for true and 0 for false; Proxy.isNightMode
                    // treats any nonzero value as true.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getThemeColor: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = getThemeColor(data.readLong());
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_setNightModeBrightnessValue: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads must follow the write order in Proxy: the long id, then the int value.
                    long id = data.readLong();
                    setNightModeBrightnessValue(id, data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getNightModeBrightnessValue: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = getNightModeBrightnessValue(data.readLong());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_setThemeMode: {
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments unpack as id, mode and color, mirroring Proxy.setThemeMode;
                    // readString yields null if the caller sent a null color.
                    long id = data.readLong();
                    int mode = data.readInt();
                    setThemeMode(id, mode, data.readString());
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Unknown codes fall back to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements BrowserHelper {

            /**
             * The remote binder every call is sent through; asBinder hands it out unchanged.
             */
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean isNightMode(long id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token goes first, then the arguments, in the order onTransact consumes
                    // them.
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(id);
                    remote.transact(TRANSACTION_isNightMode, data, reply, 0);
                    // Rethrows an exception that the serving side wrote in place of
                    // writeNoException, before the result is read.
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getThemeColor(long id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(id);
                    remote.transact(TRANSACTION_getThemeColor, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setNightModeBrightnessValue(long id, int value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(id);
                    data.writeInt(value);
                    remote.transact(TRANSACTION_setNightModeBrightnessValue, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getNightModeBrightnessValue(long id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(id);
                    remote.transact(TRANSACTION_getNightModeBrightnessValue, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setThemeMode(long id, int mode, String color) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(id);
                    data.writeInt(mode);
                    data.writeString(color);
                    // Flags 0 makes this a two-way call that blocks until the reply arrives, as
                    // with every method here.
                    remote.transact(TRANSACTION_setThemeMode, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
