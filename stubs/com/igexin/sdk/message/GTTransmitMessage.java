package com.igexin.sdk.message;

/**
 * Stand-in for GeTui's pass-through ("transmit") message (stubs/, not the real SDK): the task id, message id and
 * payload bytes of one push. A run or a test builds one and hands it to PushManager.deliver.
 */
public class GTTransmitMessage {
    private final String taskId;
    private final String messageId;
    private final byte[] payload;

    public GTTransmitMessage(String taskId, String messageId, byte[] payload) {
        this.taskId = taskId;
        this.messageId = messageId;
        this.payload = payload;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getMessageId() {
        return messageId;
    }

    public byte[] getPayload() {
        return payload;
    }
}
