/*
 * Singleton facade over ReaderService. getInstance records the context, creates the manager once
 * and binds the remote reader service; later calls instead wake the readiness thread if already
 * connected. The decode calls forward to the service, SetReaderCallback installs a callback under
 * a lock, and release tears the service down and drops the instance so the next getInstance starts
 * over.
 */
package barcode.reader;

import android.content.Context;
import android.util.Log;

import java.security.InvalidParameterException;

import decode.DecodeMode;
import readerservice.ReaderCallback;
import status.ReturnCode;

public class ReaderManager {
    private static final String TAG = "ReaderManager";

    private static Context context;

    private static ReaderService service;
    private static ReaderManager instance = null;

    Object lock = new Object();

    /**
     * Must run after context is set, because ReaderService.getInstance registers its receiver on
     * it; getInstance assigns context before constructing.
     */
    protected ReaderManager() {
        service  = ReaderService.getInstance(context);
        if( isReaderAvailable() && service != null ) {
            Log.d(TAG, "bindBReaderService....");
            service.bindReaderService();
        }
    }

    private boolean isReaderAvailable()
    {
        return true;
    }

    public static ReaderManager getInstance(Context appContext) {
        context = appContext;

        if (instance == null) {
            instance = new ReaderManager();
        } else {
            // On repeat calls the service is already bound, so notifying wakes the readiness
            // thread to re-check and broadcast the connected intent again.
            ReaderService rs = service;
            if( rs.connected ) {
                rs.notifyConnected();
                Log.i(TAG, "[InitInstance] Broadcast Intent_READERSERVICE_CONNECTED");
            }
        }

        Log.i(TAG,"_instance(ReaderManager) hashcode is " + instance.hashCode());
        Log.i(TAG,"_instance(ReaderManager) is " + instance);

        return instance;
    }

    public ReturnCode decode(DecodeMode decodeMode) {
       return service.getDecodeType(decodeMode);
    }

    /**
     * Unbinding comes first, then deinit unregisters the receiver, stops the handler and readiness
     * threads and clears the service singleton.
     */
    public void release() {
        if( isReaderAvailable() && service != null ) {
            service.unbindReaderService();
            try {
                service.deinit();
            } catch (InvalidParameterException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        
        if (instance != null) {
           try {
                instance.finalize();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            instance= null;
        }
    }

    public void SetReaderCallback(ReaderCallback readerCallback) {
        synchronized(lock) {
            service.setCallback(readerCallback);
            Log.i(TAG, "SetReaderCallback() readerCallback = " + readerCallback);
        }
    }

    public ReturnCode DecodeWithCallback(DecodeMode decodeMode) {
        return service.decode(decodeMode);
    }
}
