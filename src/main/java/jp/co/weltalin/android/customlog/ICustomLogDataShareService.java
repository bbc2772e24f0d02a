/*
 * Binder interface for passing the values behind getDuid and setDuid between processes. Stub is
 * the service side: onTransact checks the interface token, maps each transaction code to the
 * matching abstract method and writes the result to the reply. Proxy is the client side: it packs
 * arguments into a Parcel, sends it through the remote binder and unpacks the reply. asInterface
 * returns the local object when the binder is in the same process and a Proxy otherwise. Default
 * answers false and null without any binder.
 */
package jp.co.weltalin.android.customlog;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICustomLogDataShareService extends IInterface
{
    String DESCRIPTOR = "jp.co.weltalin.android.customlog.ICustomLogDataShareService";

    public boolean setDuid(String duid, long durl) throws RemoteException;
    public java.util.Map getDuid() throws RemoteException;

    public static abstract class Stub extends Binder implements ICustomLogDataShareService
    {
	/**
	 * Codes are offsets from FIRST_CALL_TRANSACTION; Stub and Proxy must agree on this numbering
	 * for calls to reach the right method.
	 */
	static final int TRANSACTION_getDuid = (IBinder.FIRST_CALL_TRANSACTION + 0);
	static final int TRANSACTION_setDuid = (IBinder.FIRST_CALL_TRANSACTION + 1);
    
	public Stub()
	{
	    this.attachInterface(this, DESCRIPTOR);
	}

	public static ICustomLogDataShareService asInterface(IBinder iBinder)
	{
	    if (iBinder == null) return null;

	    IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
	    if (iInterface != null && iInterface instanceof ICustomLogDataShareService)
		return (ICustomLogDataShareService)iInterface;

	    return new Proxy(iBinder);
	}

	public IBinder asBinder()
	{
	    return this;
	}

	public boolean onTransact(int i, Parcel data, Parcel reply, int j) throws RemoteException
	{
	    boolean isTrue = false;
	    // Only user call codes carry the interface token, so the check is skipped for system codes
	    // such as INTERFACE_TRANSACTION.
	    if (i >= IBinder.FIRST_CALL_TRANSACTION && i <= IBinder.LAST_CALL_TRANSACTION)
		data.enforceInterface(DESCRIPTOR);

	    switch (i)
		{
		case TRANSACTION_getDuid:
		    java.util.Map<java.lang.String, java.lang.String> map = getDuid();
		    reply.writeNoException();
		    reply.writeMap(map);
		    return true;

		case TRANSACTION_setDuid:
		    // Arguments are read in the order Proxy writes them: the string first, then the long.
		    isTrue = setDuid(data.readString()
		    		     , data.readLong());
		    reply.writeNoException();
		    // The boolean is sent as an int, 1 or 0, which Proxy turns back into a boolean with !=
		    // 0.
		    reply.writeInt(isTrue ? 1 : 0);

		    return true;
		case IBinder.INTERFACE_TRANSACTION:
		    reply.writeString(DESCRIPTOR);
		    return true;
		}
	    return super.onTransact(i, data, reply, j);
	}

	public static final class Proxy implements ICustomLogDataShareService
	{
	    public final IBinder remote;
	    public Proxy(IBinder remote)
	    {
		this.remote = remote;
	    }

	    public IBinder asBinder()
		{
		    return remote;
		}
	    
	    public java.util.Map getDuid() throws RemoteException
		{
		    Parcel data = Parcel.obtain();
		    Parcel reply = Parcel.obtain();
		    java.util.Map<java.lang.String, java.lang.String> map = null;
		    try
			{
			    data.writeInterfaceToken(DESCRIPTOR);
			    remote.transact(TRANSACTION_getDuid, data, reply, 0);
			    reply.readException();
			    // readHashMap needs a class loader to rebuild the map's entries; Proxy's own
			    // loader is used.
			    map = reply.readHashMap(Proxy.class.getClassLoader());
			}
		    finally
			{
			    // Both parcels are recycled in finally, so they go back to the pool even when the
			    // call throws.
			    reply.recycle();
			    data.recycle();
			}
			return map;
		}

	    public boolean setDuid(String duid, long durl) throws RemoteException
		{
		    Parcel data = Parcel.obtain();
		    Parcel reply = Parcel.obtain();
		    boolean isTrue = false;
		    try
			{
			    data.writeInterfaceToken(DESCRIPTOR);
			    data.writeString(duid);
			    data.writeLong(durl);
			    remote.transact(TRANSACTION_setDuid, data, reply, 0);
			    reply.readException();
			    isTrue = (reply.readInt() != 0);
			}
		    finally
			{
			    reply.recycle();
			    data.recycle();
			}
			return isTrue;
		}
	} //Proxy
	
    } // abstract Stub

    class Default implements ICustomLogDataShareService
    {
	public boolean setDuid(String duid, long durl)
	{
	    return false;
	}
	public java.util.Map getDuid()
	{
	    return null;
	}

	@Override
	public IBinder asBinder() {
	    return null;
	}
    }
    
}
