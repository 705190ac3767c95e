/*
 * Binds to an Android service, obtains an IIpcServer and attaches this client to it, then hands
 * incoming messages to registered service keepers. start calls bindService, which builds a
 * BinderWrapper around config and clientBinder before binding. onServiceConnected stores the
 * server and calls attach, whose completion callback runs notifyListenersReady.
 * onServiceDisconnected detaches and binds again through reconnect. destroy detaches, unbinds and
 * clears the keepers. ipcServer, binderWrapper and the connected flag are shared between these
 * paths.
 */
package com.qiyukf.android.extension.servicekeeper.service.ipc.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.qiyukf.android.extension.log.Logger;
import com.qiyukf.android.extension.servicekeeper.service.ipc.aidl.BinderWrapper;
import com.qiyukf.android.extension.servicekeeper.service.ipc.aidl.ICallback;
import com.qiyukf.android.extension.servicekeeper.service.ipc.aidl.IClientBinder;
import com.qiyukf.android.extension.servicekeeper.service.ipc.aidl.IIpcServer;
import com.qiyukf.android.extension.servicekeeper.service.ipc.aidl.IpcConfig;
import com.qiyukf.android.extension.servicekeeper.service.ipc.aidl.IpcData;
import com.qiyukf.android.extension.servicekeeper.service.ipc.keeper.IpcService;
import com.qiyukf.android.extension.servicekeeper.service.ipc.keeper.IpcServiceKeeper;
import com.qiyukf.android.extension.servicekeeper.service.ipc.keeper.receiver.ReceivableService;
import com.qiyukf.android.extension.servicekeeper.service.ipc.listener.IpcClientListener;
import com.qiyukf.android.extension.servicekeeper.service.ipc.server.IPCCommunicationAndroidService;
import com.qiyukf.android.extension.util.CollectionUtils;
import com.qiyukf.android.extension.util.ObjectUtils;

import java.lang.ref.WeakReference;
import java.util.LinkedHashSet;
import java.util.Set;

public class IpcClientBinder implements IIpcClientBinder {

    private static final String TAG = "b";
    private Context context;
    @NonNull
    private IpcConfig config;
    /**
     * Insertion-ordered and free of duplicates; onReceive searches it in this order.
     */
    private Set<IpcServiceKeeper> serviceKeepers = new LinkedHashSet<IpcServiceKeeper>();
    private IIpcServer ipcServer;
    private BinderWrapper binderWrapper;
    /**
     * Null until the first addListener call; entries are weak, so registering does not keep a
     * listener alive.
     */
    private Set<WeakReference<IpcClientListener>> listeners;
    private boolean connected;
    private boolean needsRebind;

    public IpcClientBinder(
            @NonNull Context context, @NonNull IpcConfig config
    ){
        this.context = context;
        this.config = config;
    }

    /**
     * Builds a new wrapper on every call, so a reconnect attaches with a fresh one. It must be set
     * before onServiceConnected runs, because that callback throws when it is null.
     */
    private void bindService(){
        binderWrapper = new BinderWrapper(
                config,
                clientBinder
                                                     );

        IPCCommunicationAndroidService.bind(context, serviceConnection);
    }

    /**
     * Does nothing before a connection exists or after a previous detach. A failing remote call is
     * logged, not thrown. The finally block clears the server and wrapper either way, so the
     * client always ends up detached.
     */
    private void detach() throws RemoteException{
        if(ipcServer == null || binderWrapper == null){
            return;
        }

        Logger.debug(
                "[IPCClientBinder]detach..."
                    );
        connected = false;
        try{
            ipcServer.detach(config, binderWrapper, new ICallback.Stub() {
                @Override
                public final void onComplete() throws RemoteException{
                    // Listeners hear of the detach only when the server calls back; if the remote
                    // call fails, this never runs.
                    notifyListenersDetached();
                }
            });
        }catch(Throwable t){
            Logger.error(
                    "[IPCClientBinder]detach, ipcServer.detach error: ",
                    t
                        );
        }finally{
            ipcServer = null;
            binderWrapper = null;
        }
    }

    public final void notifyConnected(){
        if(!CollectionUtils.isEmpty(listeners)){
            for(WeakReference<IpcClientListener> wr : listeners){
                if(wr != null){
                    wr.get();
                }
            }
        }
    }

    private void notifyDisconnected(){
        if(Logger.isEnabled()){
            Logger.debug(
                    "[IPCClientBinder]onServiceDisconnected..."
                        );
        }
        if(!CollectionUtils.isEmpty(listeners)){
            for(WeakReference<IpcClientListener> wr : listeners){
                if(wr != null){
                    wr.get();
                }
            }
        }
    }

    private void notifyListenersDetached(){
        needsRebind = true;

        if(!CollectionUtils.isEmpty(listeners)){
            for(WeakReference<IpcClientListener> wr : listeners){
                if(wr != null){
                    wr.get();
                }
            }
        }
    }

    /**
     * Of the notification methods, only this one calls into listeners; referents already
     * garbage-collected are skipped.
     */
    private void notifyListenersReady(){
        needsRebind = true;

        if(!CollectionUtils.isEmpty(listeners)){
            for(WeakReference<IpcClientListener> wr : listeners){
                if(wr != null){
                    IpcClientListener listener = wr.get();
                    if(listener != null){
                        listener.onReady();
                    }
                }
            }
        }
    }

    /**
     * Receives calls from the server side through the wrapper. The type string is used as the
     * service's unique id and looked up in each keeper.
     */
    private final IBinder clientBinder = new IClientBinder.Stub() {

        @Override
        public final void onReceive(String type, IpcData p) throws RemoteException{
            Logger.debug(
                    "[IPCClientBinder]clientBinder, onReceive, type: " + type + ", p: " + p + ", pid: " +
                            android.os
                                    .Process
                                    .myPid()
                        );

            if(CollectionUtils.isEmpty(serviceKeepers)){
                return;
            }

            boolean done = false;
            // Every keeper that returns a ReceivableService for the type gets the data, so one
            // message can be delivered more than once; the warning fires only when none matched.
            for(IpcServiceKeeper sk : serviceKeepers){
                IpcService service = sk.getService(type);
                if(service instanceof ReceivableService){
                    ((ReceivableService)service).onReceive(p);
                    done = true;
                }
            }

            if(!done){
                Logger.warn(
                        "[IPCClientBinder]binder.onReceive, the service uniqueId[" + type + "] not found !, " +
                                "bindServiceKeepers.size: " + serviceKeepers.size()
                           );
            }
        }
    };

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public final void onServiceConnected(ComponentName name, IBinder service){
            connected = true;
            needsRebind = false;
            ipcServer = IIpcServer.Stub.asInterface(service);
            Logger.debug(
                    "[IPCClientBinder]serviceConnection.onServiceConnected, ipcServer: " + ipcServer
                        );

            // Requires bindService to have built the wrapper first; the check comes after
            // ipcServer is already assigned.
            if(binderWrapper == null){
                throw new IllegalArgumentException("[" + TAG + "]serviceConnection.onServiceConnected, " +
                                                           "binderWrapper is null !");
            }

            notifyConnected();

            try{
                if(ipcServer != null){
                    // On success, listeners get onReady from the completion callback. A
                    // RemoteException is only logged, and no ready notification is sent.
                    ipcServer.attach(
                            config, binderWrapper, new ICallback.Stub() {
                                @Override
                                public final void onComplete() throws RemoteException{
                                    notifyListenersReady();
                                }
                            }
                               );
                }
            }catch(RemoteException e){
                Logger.error(
                        "[" + TAG + "]serviceConnection.onServiceConnected error: ", e
                            );
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName name){
            Logger.debug(
                    "[IPCClientBinder]serviceConnection, onServiceDisconnected, name: " + name
                        );
            connected = false;
            needsRebind = false;
            // A null wrapper means the client was already detached, for instance by destroy;
            // returning here also skips reconnect.
            if(binderWrapper == null){
                Logger.warn(
                        "[" + TAG + "]serviceConnection.onServiceDisconnected, binderWrapper " +
                                "is null !"
                           );
                return;
            }
            try{
                // Detach failures are caught so that reconnect below still runs.
                detach();
            }catch(Throwable e){
                Logger.error(
                        "[" + TAG + "]serviceConnection.onServiceDisconnected detach error: ",
                        e
                            );
            }
            reconnect();

        }
    };

    @Override
    public final void addServiceKeeper(IpcServiceKeeper serviceKeeper){
        serviceKeepers.add(serviceKeeper);
    }

    @Override
    public final void removeServiceKeeper(IpcServiceKeeper serviceKeeper){
        serviceKeepers.remove(serviceKeeper);
    }

    @Override
    public final IIpcServer getIpcServer(){
        return ipcServer;
    }

    @NonNull
    @Override
    public final IpcConfig getConfig(){
        return config;
    }

    /**
     * Scans existing entries and skips a listener whose referent is equal under ObjectUtils.equal,
     * so the same listener is not added twice.
     */
    public final void addListener(IpcClientListener listener){
        if(listeners == null){
            listeners = new LinkedHashSet<WeakReference<IpcClientListener>>();
        }
        for(WeakReference<IpcClientListener> wr : listeners){
            if(ObjectUtils.equal(wr.get(), listener)){
                return;
            }
        }
        listeners.add(new WeakReference<IpcClientListener>(listener));
    }

    @Override
    public final void start(){
        // Only starts binding; attaching happens later in onServiceConnected.
        bindService();
    }

    @Override
    public final void destroy(){
        try{
            detach();
            IPCCommunicationAndroidService.unbind(context, serviceConnection);
            connected = false;
            notifyDisconnected();
        }catch(Throwable e){
            Logger.error(
                    "[IIPCClientBinder]destroy, detach error, e: ",
                    e
                        );
        }

        serviceKeepers.clear();
    }

    /**
     * detach has already cleared ipcServer, so bindService starts over with a new wrapper and the
     * next onServiceConnected attaches again.
     */
    public final void reconnect(){
        Logger.info(
                "[IPCClientBinder]onServiceDisconnectedException, reconnect()..."
                   );
        notifyDisconnected();
        bindService();
    }
}
