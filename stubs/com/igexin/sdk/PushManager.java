package com.igexin.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.igexin.sdk.message.GTTransmitMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for GeTui's push manager (stubs/, not the real SDK). There is no push server: it keeps the classes it is
 * given, and pushes "arrive" only through {@link #deliver}, which creates the registered GTIntentService subclass and
 * calls onReceiveMessageData on the caller's thread, as the push service would. Once both initialize and
 * registerPushIntentService have been called, the client id from the system property stub.getui.clientId is handed to
 * onReceiveClientId (no property, no client id). Aliases are only remembered, and receipts sent with
 * sendFeedbackMessage are kept in {@link #feedback} and logged.
 */
public class PushManager {
    private static final String TAG = "PushManagerStub";
    private static final PushManager INSTANCE = new PushManager();

    /** Every sendFeedbackMessage call, oldest first, as {taskId, messageId, actionId}. */
    public static final List<String[]> feedback = Collections.synchronizedList(new ArrayList<String[]>());

    private Context context;
    private Class<?> pushServiceClass;
    private Class<? extends GTIntentService> intentServiceClass;
    private boolean clientIdSent;
    private String alias;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context, Class<?> pushService) {
        this.context = context;
        this.pushServiceClass = pushService;
        this.clientIdSent = false;
        Log.i(TAG, "initialize " + pushService);
        sendClientIdIfReady();
    }

    public synchronized void registerPushIntentService(Context context, Class<? extends GTIntentService> intentService) {
        if (this.context == null) {
            this.context = context;
        }
        this.intentServiceClass = intentService;
        Log.i(TAG, "registerPushIntentService " + intentService);
        sendClientIdIfReady();
    }

    /** False until initialize has been called, or for an empty alias; otherwise remembers the alias. */
    public synchronized boolean bindAlias(Context context, String alias) {
        if (pushServiceClass == null || TextUtils.isEmpty(alias)) {
            return false;
        }
        this.alias = alias;
        Log.i(TAG, "bindAlias " + alias);
        return true;
    }

    /** False until initialize has been called, or for an empty alias; otherwise forgets the alias if it was bound. */
    public synchronized boolean unBindAlias(Context context, String alias, boolean isSelf) {
        if (pushServiceClass == null || TextUtils.isEmpty(alias)) {
            return false;
        }
        if (alias.equals(this.alias)) {
            this.alias = null;
        }
        Log.i(TAG, "unBindAlias " + alias);
        return true;
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        feedback.add(new String[]{taskId, messageId, String.valueOf(actionId)});
        Log.i(TAG, "sendFeedbackMessage task=" + taskId + " msg=" + messageId + " action=" + actionId);
        return true;
    }

    /**
     * Makes a pass-through push arrive: creates the registered GTIntentService subclass and calls its
     * onReceiveMessageData(context, msg). Returns false, doing nothing, when no intent service is registered.
     */
    public boolean deliver(Context context, GTTransmitMessage msg) {
        GTIntentService service = newIntentService();
        if (service == null) {
            Log.w(TAG, "deliver: no GTIntentService registered");
            return false;
        }
        service.onReceiveMessageData(context, msg);
        return true;
    }

    private synchronized GTIntentService newIntentService() {
        if (intentServiceClass == null) {
            return null;
        }
        try {
            return intentServiceClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + intentServiceClass, e);
        }
    }

    private void sendClientIdIfReady() {
        if (clientIdSent || pushServiceClass == null || intentServiceClass == null) {
            return;
        }
        String clientId = System.getProperty("stub.getui.clientId");
        if (clientId == null) {
            Log.i(TAG, "no stub.getui.clientId set: no client id");
            return;
        }
        clientIdSent = true;
        newIntentService().onReceiveClientId(context, clientId);
    }
}
