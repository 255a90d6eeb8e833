/*
 * Defines a Binder interface for reading an advertising id, asking about tracking and setting an
 * opt-out. A stub unpacks incoming transactions into these methods, and a proxy packs calls into
 * transactions. Both sides agree on one descriptor string and on transaction codes 1 to 4, for
 * getId, isTrackingEnabled, getIdForKey and setOptOut. Booleans travel as ints, 1 for true and 0
 * for false, so changing a code or the argument order on one side needs the same change on the
 * other.
 */
package app.lock;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface AdvertisingIdService extends IInterface {
  public abstract String getId()
    throws RemoteException;
  
  public abstract String getIdForKey(String key)
    throws RemoteException;
  
  public abstract boolean isTrackingEnabled(boolean flag)
    throws RemoteException;
  
  public abstract void setOptOut(String value, boolean optOut)
    throws RemoteException;
  
  public static abstract class AdvertisingIdServiceStub extends Binder
    implements AdvertisingIdService
  {
    
    /**
     * Returns null for a null binder and the local object when the binder lives in this process
     * and implements the interface. Otherwise it returns a proxy that forwards each call through
     * transact.
     */
    public static AdvertisingIdService asInterface(IBinder binder){
      if(binder == null)
        return null;
      IInterface iinterface = binder.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
      if(iinterface != null && (iinterface instanceof AdvertisingIdService))
        return (AdvertisingIdService)iinterface;
      else
        return new AdvertisingIdServiceProxy(binder);
    }


    @Override
    public boolean onTransact(int requestCode, Parcel data, Parcel reply, int flags) throws RemoteException{
        switch (requestCode)
        {
        // Every handled code first checks the interface token written by the proxy, then writes
        // the no-exception marker before the result so the proxy's readException finds it first.
        case 1:
          data.enforceInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
          String id = getId();
          reply.writeNoException();
          reply.writeString(id);
          return true;
          
        case 2:
          data.enforceInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
          boolean tracking = isTrackingEnabled(0 != data.readInt());
          reply.writeNoException();
          reply.writeInt(tracking ? 1 : 0);
          return true;
          
        case 3:
          data.enforceInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
          String key = data.readString();
          String newId = getIdForKey(key);
          reply.writeNoException();
          reply.writeString(newId);
          return true;
          
        case 4:
          data.enforceInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
          setOptOut(data.readString(), 0 != data.readInt() ? true : false);
          reply.writeNoException();
          return true;
          
        // Replies with the descriptor string and needs no interface token.
        case 1598968902:
            reply.writeString("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
            return true;
        }
        // Codes not listed here fall through to the Binder default handling.
        return super.onTransact(requestCode, data, reply, flags);
    }



    static final class AdvertisingIdServiceProxy implements  AdvertisingIdService
    {
      /**
       * Remote binder that all four calls transact on; asBinder also returns it.
       */
      private IBinder mRemote;

      AdvertisingIdServiceProxy(IBinder remote)
      {
        mRemote = remote;
      }

      public final IBinder asBinder()
      {
        return mRemote;
      }

      public final String getId() throws RemoteException{
    	// Both parcels come from the pool and are recycled in finally, so they are returned even
    	// when transact or readException throws.
    	Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
          mRemote.transact(1, data, reply, 0);
          // readException rethrows an exception the remote side wrote ahead of the result; the
          // string is read only when none was written.
          reply.readException();
          return reply.readString();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      public final String getIdForKey(String key) throws RemoteException{
    	  Parcel data = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          try
          {
            data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
            data.writeString(key);
            mRemote.transact(3, data, reply, 0);
            reply.readException();
            return reply.readString();
          }
          finally
          {
            reply.recycle();
            data.recycle();
          }
      }
      public final void setOptOut( String value, boolean optOut) throws RemoteException
      {
    	  Parcel data = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          try
          {
            data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
            data.writeString(value);
            data.writeInt(optOut ? 1 : 0);
            this.mRemote.transact(4, data, reply, 0);
            reply.readException();
          }
          finally
          {
            reply.recycle();
            data.recycle();
          }
      }
      public final boolean isTrackingEnabled(boolean flag) throws RemoteException{
    	  Parcel data = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          try
          {
            data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
            data.writeInt(flag ? 1 : 0);
            // The int written above is what the stub reads as the flag, and a nonzero reply int is
            // turned back into true.
            this.mRemote.transact(2, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
          }
          finally
          {
            reply.recycle();
            data.recycle();
          }
      }
    }
  }
}
