package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.MessageInfo;
import com.bellavia.spmodel.osinterface.ByteConverterInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the messages for one partner one at a time, in the order they were added. A message stays
 * in the queue, and so in getSendingMessageInfos, until its send has finished or failed.
 */
public class MessageSendQueue {

    private final MessageSendProvider sendProvider;
    private final List<Item> queue = new ArrayList<>();
    private MessageSendQueueListener listener;
    private boolean isSending = false;

    public MessageSendQueue(String toUserId) {
        this.sendProvider = new MessageSendProvider(toUserId);
    }

    public void setMessageSendQueueListener(MessageSendQueueListener listener) {
        this.listener = listener;
    }

    /**
     * Queues a text or a stamp; body is what is sent.
     */
    public void addQueue(String body, MessageInfo messageInfo) {
        add(new Item(body, null, messageInfo));
    }

    /**
     * Queues an image, converted to bytes when its turn comes.
     */
    public void addQueue(ByteConverterInterface byteConverterIf, MessageInfo messageInfo) {
        add(new Item(null, byteConverterIf, messageInfo));
    }

    /**
     * A copy of the messages still queued, oldest first.
     */
    public synchronized List<MessageInfo> getSendingMessageInfos() {
        List<MessageInfo> list = new ArrayList<>();
        for (Item item : queue) {
            list.add(item.messageInfo);
        }
        return list;
    }

    private synchronized void add(Item item) {
        queue.add(item);
        sendNext();
    }

    private synchronized void sendNext() {
        if (isSending || queue.isEmpty()) {
            return;
        }
        isSending = true;
        final Item item = queue.get(0);
        MessageSendProvider.ResponseListener responseListener = new MessageSendProvider.ResponseListener() {
            @Override
            public void onResponse(MessageSendProvider p) {
                finish(item);
                if (listener != null) {
                    listener.onSendFinish(item.messageInfo);
                }
            }

            @Override
            public void onPhotoResizeFailed(MessageSendProvider p) {
                finish(item);
                if (listener != null) {
                    listener.onPhotoResizeFailed(item.messageInfo);
                }
            }

            @Override
            public void onErrorResponse(MessageSendProvider p, ApiError e) {
                finish(item);
                if (listener != null) {
                    listener.onSendFinishFailed(item.messageInfo, e);
                }
            }
        };
        if (item.byteConverterIf != null) {
            sendProvider.uploadImage(item.byteConverterIf, responseListener);
        } else {
            sendProvider.sendMessage(item.body, responseListener);
        }
    }

    /**
     * Takes the finished message out of the queue and starts the next one.
     */
    private synchronized void finish(Item item) {
        queue.remove(item);
        isSending = false;
        sendNext();
    }

    private static class Item {
        final String body;
        final ByteConverterInterface byteConverterIf;
        final MessageInfo messageInfo;

        Item(String body, ByteConverterInterface byteConverterIf, MessageInfo messageInfo) {
            this.body = body;
            this.byteConverterIf = byteConverterIf;
            this.messageInfo = messageInfo;
        }
    }

    public interface MessageSendQueueListener {
        void onSendFinish(MessageInfo messageInfo);

        void onSendFinishFailed(MessageInfo messageInfo, ApiError apiError);

        void onPhotoResizeFailed(MessageInfo messageInfo);
    }
}
