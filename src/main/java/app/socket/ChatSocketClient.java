/*
 * A singleton Socket.IO client. connect creates the socket with websocket-only options, registers
 * one listener per event, and starts connecting. The connected flag is raised by connectListener
 * and cleared by the disconnect, error and timeout listeners. send drops outgoing data whenever
 * that flag is false, and AppConfig.socketConnected is kept in step with it. Incoming
 * "com_eiisys_sdk" events are passed one by one to JsBridge. close unregisters most listeners,
 * disconnects and clears the singleton, so the next getInstance builds a fresh client.
 */
package app.socket;

import app.config.AppConfig;
import app.message.JsBridge;
import app.util.Logger;

import android.content.Intent;

import com.example.weblibrary.SocketAndService.SocketService;
import com.google.gson.Gson;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;

import org.json.JSONObject;

public class ChatSocketClient {
    
    public volatile static ChatSocketClient instance;

    public static ChatSocketClient getInstance() {
        if (instance == null) {
            synchronized (ChatSocketClient.class) {
                if (instance == null) {
                    instance = new ChatSocketClient();
                }
            }
        }
        return instance;
    }
    
    /**
     * connect replaces this socket each time it is called. Only send reads it under lock.
     */
    public Socket socket;

    /**
     * This is written only by the listeners, and send uses it as the gate.
     */
    public boolean connected;

    public Object lock = new Object();

    public ChatSocketClient(){
        connected = false;
    }

    /**
     * Data is logged before the check, so dropped sends are logged too. Nothing is queued for
     * later delivery.
     */
    public void send(Object data) {
        Logger.logInfo("SocketIOClient send: " + new Gson().toJson(data));
        if (!connected) {
            return;
        }
        synchronized (lock) {
            if (socket != null) {
                socket.emit("com_eiisys_sdk", data);
            }
        }
    }

    public void connect(String token) {
        try {
            IO.Options options = new IO.Options();
            // Only the websocket transport is used. Reconnection retries after 1000 ms, and a
            // connect attempt times out after 500 ms.
            options.transports = new String[]{"websocket"};
            options.reconnection = true;
            options.reconnectionDelay = 1000L;
            options.timeout = 500L;
            options.path = "/socket.io";
            // guestArg is read here, so later changes to it reach only the next connect call.
            options.query = "srv=kfsdk&arg=" + AppConfig.guestArg;
            
            // The token argument is used as the server URI that is passed to IO.socket.
            String hostStr = token;

            Logger.logInfo("SocketIOClient connecting " + hostStr);

            // A malformed URI throws URISyntaxException before the assignment, so the previous
            // socket, or null, is left in place.
            socket = IO.socket(hostStr, options);
            
            socket.on("error", errorListener);
            socket.on("message", messageListener);
            socket.on("connect", connectListener);
            socket.on("disconnect", disconnectListener);
            socket.on("connect_error", connectErrorListener);
            socket.on("connect_timeout", connectTimeoutListener);
            socket.on("reconnect", reconnectListener);
            socket.on("com_eiisys_sdk", receiveListener);
            socket.connect();
        } catch (URISyntaxException e) {
            e.printStackTrace();
            Logger.logError(e.getLocalizedMessage());
        }
    }
    
    public Emitter.Listener errorListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Logger.logInfo("SocketIOClient error");
            for (Object o : args) {
                Logger.logInfo("SocketIOClient error: " + new Gson().toJson(o));
            }
        }
    };

    public Emitter.Listener messageListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Logger.logInfo("SocketIOClient message");
            for (Object o : args) {
                Logger.logInfo("SocketIOClient message: " + new Gson().toJson(o));
            }
        }
    };

    public Emitter.Listener connectListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Logger.logInfo("SocketIOClient connected");

            for (Object o : args) {
                Logger.logInfo("SocketIOClient connected: " + new Gson().toJson(o));
            }

            // AppConfig.context must be set by this point. The SocketService is stopped once the
            // socket connects.
            Intent intent=new Intent(AppConfig.context , SocketService.class);
            AppConfig.context.stopService(intent);

            // Both flags are set before JsBridge is told the connection succeeded.
            AppConfig.socketConnected = true;
            connected = true;

            JsBridge.getInstance().connectSuccess();
        }
    };
    
    public Emitter.Listener disconnectListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Logger.logInfo("SocketIOClient disconnect");
            AppConfig.socketConnected = false;
            connected = false;
        }
    };
    
    public Emitter.Listener connectErrorListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Logger.logInfo("SocketIOClient connect error");
            AppConfig.socketConnected = false;
            connected = false;
        }
    };
    
    public Emitter.Listener connectTimeoutListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Logger.logInfo("SocketIOClient connect timeout");
            AppConfig.socketConnected = false;
            connected = false;
        }
    };
    
    public Emitter.Listener reconnectListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Logger.logInfo("SocketIOClient reconnect");
        }
    };

    /**
     * When socket is null this only logs, and the singleton is kept. The error and message
     * listeners are not removed here.
     */
    public void close() {
        Logger.logInfo("SocketIOClient close");
        if (socket != null) {
            socket.off("connect", connectListener);
            socket.off("disconnect", disconnectListener);
            socket.off("connect_error", connectErrorListener);
            socket.off("connect_timeout", connectTimeoutListener);
            socket.off("reconnect", reconnectListener);

            socket.off("com_eiisys_sdk", receiveListener);

            socket.disconnect();
            socket = null;

            // The next getInstance creates a new client whose connected flag starts out false.
            instance = null;
        }
    }

    public Emitter.Listener receiveListener = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            // Each argument is cast to JSONObject, so any other payload type throws
            // ClassCastException inside this listener.
            for (Object o : args) {
                Logger.logInfo("SocketIOClient receive: " + new Gson().toJson(o));
                JSONObject data = (JSONObject) o;
                JsBridge.getInstance().receiveMessage(data);
            }
        }
    };

}
