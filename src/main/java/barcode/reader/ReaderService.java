/*
 * Connects to a remote barcode reader service over binder and relays its results. getInstance
 * creates the shared instance, a background handler thread and a receiver that hands decoded text
 * to the static callback. bindReaderService starts the connection, and onServiceConnected stores
 * the proxy and wakes a readiness thread started by the constructor. That thread polls until the
 * service is ready, then broadcasts a connected intent. Decode results map remote ints to
 * ReturnCode ordinals, and deinit with unbindReaderService tears everything down.
 */
package barcode.reader;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import java.io.Serializable;

import decode.DecodeMode;
import readerservice.IReaderService;
import readerservice.ReaderCallback;
import status.ReturnCode;

public class ReaderService extends Application implements Serializable {
    private static final String TAG = "ReaderManager";

    private static Context context;

    /**
     * Set by onServiceConnected and cleared by unbindReaderService; bind and unbind check it to
     * skip repeated calls.
     */
    public boolean connected = false;

    private static ReaderService instance = null;
    /**
     * Binder proxy to the remote service, null until onServiceConnected runs.
     */
    IReaderService reader = null;
    private static HandlerThread handlerThread = null;
    private static Looper looper  = null;
    private static Handler handler = null;
    private Thread thread = null;
    /**
     * Static so the static receiver can reach it; changed only through setCallback.
     */
    static ReaderCallback callback;
    /**
     * Monitor shared by notifyConnected and the readiness thread's waits.
     */
    Object lock = new Object();

    private ReaderReadyRunnable readyRunnable = null;

    /**
     * The readiness thread starts at construction and blocks on lock until notifyConnected is
     * called.
     */
    public ReaderService() {
        if( readyRunnable == null ) {
            Log.i(TAG, "Start ReaderReadyRunnable");
            readyRunnable = new ReaderReadyRunnable();
            thread = new Thread(readyRunnable);
            thread.start();
        }
    }

    static public ReaderService getInstance(Context appContext) {

        context = appContext;
        if (instance == null) {
            instance = new ReaderService();
        }

        Log.i(TAG,"Version 1.1.22");

        Log.i(TAG,"_instance(ReaderManagerAPI) hashcode is " + instance.hashCode() + " handler is " + handler);

        // Setup happens once per deinit cycle, because deinit nulls handler and the next call then
        // registers again; passing the handler makes onReceive run on the background thread
        // instead of the main thread.
        if( handler == null ) {
            Log.i(TAG,"_instance(ReaderManagerAPI) create handler");
            handlerThread = new HandlerThread("MyNewThread");
            handlerThread.start();
            looper = handlerThread.getLooper();
            handler = new Handler(looper);

            IntentFilter filter = new IntentFilter();
            filter.addAction("sw.reader.barcodebaseapi.CALLBACK");
            context.registerReceiver(receiver, filter, null, handler);
        }

        return instance;
    }

    public String getReaderVersion () {
        try {
            return reader.getVersion();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        
        // Returned when the remote version call throws RemoteException.
        return "";
    }

    public ReturnCode getDecodeType(DecodeMode decodeMode) {
        try {
            int retVal = reader.getDecodeType(decodeMode);
            // The remote int indexes ReturnCode's declaration order, so both sides must keep the
            // same ordering.
            return ReturnCode.values()[retVal];

        }catch(RemoteException e){
            e.printStackTrace();
        }

        return ReturnCode.S_ERR;
    }

    /**
     * Wakes at most one thread waiting on lock, here the readiness thread, so it re-checks the
     * remote service.
     */
    public void notifyConnected() {
        synchronized(lock) {
            lock.notify();
        }
    }

    public ReturnCode decode(DecodeMode decodeMode) {
        ReturnCode returnCode = ReturnCode.S_ERR;
        try{
            int onValue = reader.decode(decodeMode);
            returnCode = ReturnCode.values()[onValue];
        }catch(RemoteException e){
            e.printStackTrace();
        }

        return returnCode;
    }

    // Method     : Register a callback for decoded data with the Service
    // Parameter  : Callback object, or null to unregister
    // Return     : S_OK if register succeed, S_ERR otherwise
    public ReturnCode setCallback(ReaderCallback readerCallback) {
        ReturnCode ret = ReturnCode.S_OK;
        try{
            // The local field changes before the remote call, so it stays changed even if the
            // remote enable or disable then fails.
            if(readerCallback != null){
                callback = readerCallback;
                reader.setCallbackEnabled(true);
            }else{
                callback = null;
                reader.setCallbackEnabled(false);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            ret = ReturnCode.S_ERR;
        }

        return ret;
    }

    // This receiver receives the scan data returned from the service.
    private static final BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // Runs on the handler thread; broadcasts that arrive while no callback is set are
            // dropped.
            if (null != callback && intent.getAction().equals("sw.reader.barcodebaseapi.CALLBACK")) {
                String decodeData = intent.getStringExtra("Decoder_Data");
                try {
                    callback.onDecodeComplete(decodeData);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Binding is asynchronous: connected only becomes true once onServiceConnected runs.
     */
    public void bindReaderService() {
        if(!connected) {
            Intent it = new Intent();
            it.setComponent(new ComponentName("com.cipherlab.clbarcodeservice", "com.cipherlab.clbarcodeservice.MainService"));
            context.bindService(it, serviceConnection, BIND_AUTO_CREATE);
        }
    }

    public void deinit() {
        Log.i(TAG,"deinit()");

        // Teardown only happens once getInstance has created a handler; instance is cleared
        // regardless, so the next getInstance builds a new service.
        if( receiver != null) {
            if( context != null ) {
                if( handler != null ) {
                    Log.i(TAG,"unregisterReceiver()");
                    context.unregisterReceiver(receiver);

                    looper.quitSafely();
                    handlerThread.quitSafely();

                    looper = null;
                    handlerThread = null;
                    handler = null;

                    if( readyRunnable != null ) {
                        readyRunnable.stop();
                    }

                    // The interrupt wakes the readiness thread from lock.wait, whose
                    // InterruptedException branch returns; stop alone would leave it blocked.
                    if (thread != null) {
                        thread.interrupt();
                        thread = null;
                    }
                }
            }
        }

        instance = null;
    }

    public void unbindReaderService() {
        if(connected) {
            context.unbindService(serviceConnection);
            connected = false;
            Log.i(TAG,"unbindBReaderService()");
        }
    }

    /**
     * Compares dot-separated versions numerically part by part, treating missing or non-numeric
     * parts as 0: 1.2.9 vs 1.2.86 compares 9 with 86 and is negative, while 1.2 vs 1.2.0 gives
     * zero.
     */
    private static int compareVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int diff = Integer.compare(versionPart(pa, i), versionPart(pb, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int versionPart(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Each notify starts one readiness cycle that ends with the connected broadcast, after which
     * the thread waits again.
     */
    private class ReaderReadyRunnable implements Runnable {
        private volatile boolean running;

        public void stop() {
            Log.d(TAG, "[ReaderReadyRunnable] Somebody stop Continuous thread!!");
            running = false;
        }

        ReaderReadyRunnable() {
            running = true;
        }

        @Override
        public void run() {
            while( running ) {
                synchronized (lock) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }

                    // A notify that arrives before any connection has set reader is ignored, and
                    // the thread waits again.
                    if( reader == null ) {
                        continue;
                    }

                    boolean isReady  = false;
                    String sServiceVer = getReaderVersion();
                    // Polls every 500 ms, and the wait releases lock in between, until the service
                    // is ready or stop is called.
                    while (!isReady && running) {
                        Log.i(TAG, "[ReaderReadyRunnable] sServiceVer.compareTo = " + compareVersion(sServiceVer, "1.2.86"));
                        if (compareVersion(sServiceVer, "1.2.86") < 0) {
                            // Older service versions are treated as ready.
                            isReady = true;
                        } else {
                            try {
                                // A RemoteException leaves isReady false, so the loop retries
                                // after the next wait.
                                isReady = reader.isReady();
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }

                        if (isReady) {
                            Log.i(TAG, "[ReaderReadyRunnable] Broadcast Intent_READERSERVICE_CONNECTED");
                            Log.i(TAG, "[ReaderReadyRunnable] Package Name = " + context.getPackageName());
                            // Announces readiness to any receiver, with this app's package name as
                            // an extra; the inner loop then ends.
                            Intent readyIntent = new Intent("com.cipherlab.barcodebaseapi.SERVICE_CONNECTED");
                            readyIntent.setFlags(Intent.FLAG_FROM_BACKGROUND);
                            readyIntent.putExtra("PackageName", context.getPackageName());
                            context.sendBroadcast(readyIntent);
                        } else {

                            try {
                                lock.wait(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    public ServiceConnection serviceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder boundService) {

            reader = IReaderService.Stub.asInterface((IBinder) boundService );

            connected = true;
            // Called only after reader and connected are set, so the woken thread sees the new
            // proxy.
            notifyConnected();

            Log.i(TAG, "onServiceConnected()");
        }

        // Nothing is reset here, so connected stays true after the remote service drops.
        public void onServiceDisconnected(ComponentName className) {
        }
    };
}
