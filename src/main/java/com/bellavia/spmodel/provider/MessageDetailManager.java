/*
 * Drives one chat with one other user and keeps a merged message list for display. Loading happens
 * in a fixed chain: first the partner's member data, then the shared keywords, then the message
 * history. The display list is built on the task queue from three sources in order: server
 * messages, messages still in the send queue, and failed sends stored in the database. It is then
 * swapped in on the UI thread before the callbacks fire. Each send appends a SENDING entry at once
 * and passes it to MessageSendQueue. That queue's listener refetches the history on success, or on
 * failure records the message and rebuilds the list from the last server copy.
 */
package com.bellavia.spmodel.provider;

import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.constant.SendMessageStatus;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.FailedMsgInfo;
import com.bellavia.spmodel.entity.MessageInfo;
import com.bellavia.spmodel.osinterface.ByteConverterInterface;
import com.bellavia.spmodel.osinterface.DBInterfaceFailedMsg;
import com.bellavia.spmodel.osinterface.MainHandlerInterface;
import com.bellavia.spmodel.util.AccountEntityUtils;
import com.bellavia.spmodel.util.ThreadTaskQueue;

import entity.member.Keyword.KeywordRelationEntity;
import entity.member.MemberEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageDetailManager {

    private MemberEntity toMemberInfo;
    private KeywordRelationEntity keywordRelationEntity;

    private String myUserId;
    private String toUserId;

    /**
     * The list shown to the UI, holding server messages, then sending ones, then failed ones.
     * Sends append to it directly, while rebuilds replace its contents on the UI thread.
     */
    private ArrayList<MessageInfo> messageAllList;
    /**
     * Written only inside updateMessage's queued task, and read by the failure rebuild.
     */
    private ArrayList<MessageInfo> messageDoneList;

    /**
     * Notified in registration order; each callback appears at most once.
     */
    private ArrayList<MessageDetailCallback> callbacks;
    private DBInterfaceFailedMsg dbIfFailedMsg;

    private ThreadTaskQueue taskQueue;
    private MainHandlerInterface mainHandlerIf;

    private MessageViewProvider messageViewProvider;
    private KeywordRelationProvider keywordRelationProvider;
    private MessageSendQueue sendQueue;

    /**
     * コンストラクタ
     *
     * @param myUserId 自分のユーザーID
     * @param toUserId 相手のユーザーID
     * @param dbIfFailedMsg 送信失敗メッセージDBインターフェース
     */
    public MessageDetailManager(String myUserId, String toUserId, DBInterfaceFailedMsg dbIfFailedMsg) {
        this.toUserId = toUserId;
        this.dbIfFailedMsg = dbIfFailedMsg;

        messageAllList = new ArrayList<>();
        messageDoneList = new ArrayList<>();
        callbacks = new ArrayList<>();

        mainHandlerIf = OsModelSettings.getInstance().getMainThreadIF();

        taskQueue = ThreadTaskQueue.getInstance();
        sendQueue = new MessageSendQueue(toUserId);
        // sendQueueListener is a field initializer, so it is already set here even though it is
        // declared further down.
        sendQueue.setMessageSendQueueListener(sendQueueListener);

        this.myUserId = myUserId;

        messageViewProvider = new MessageViewProvider();
        keywordRelationProvider = new KeywordRelationProvider();
    }

    /**
     * Duplicates, judged by equals, are ignored.
     */
    public void registerCallback(MessageDetailCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregisterCallback(MessageDetailCallback callback) {
        if (callbacks.contains(callback)) {
            callbacks.remove(callback);
        }
    }

    /**
     * Starts the three-step chain, where each step begins the next from its response callback.
     * Callbacks must be registered before the chain ends in order to hear onInitFinish or
     * onInitFailed.
     */
    public void init(final Boolean encryptFlag) {
        initToMemberInfo(encryptFlag);
    }

    private void initToMemberInfo(final Boolean encryptFlag) {
        // 初期化処理-> 相手ユーザー情報を取得
        new MemberDetailProvider().request(encryptFlag, toUserId, MemberDetailProvider.Type.DEFAULT,
                new MemberDetailProvider.ResponseListener() {
                    @Override
                    public void onResponse(MemberEntity memberEntity) {
                        toMemberInfo = memberEntity;
                        initRelationKeyword(encryptFlag);
                    }

                    @Override
                    public void onErrorResponse(ApiError e) {
                        for (MessageDetailCallback callback : callbacks) {
                            callback.onInitFailed(MessageDetailManager.this, e);
                        }
                    }
                });
    }

    private void initRelationKeyword(Boolean encryptFlag) {
        keywordRelationProvider.request(encryptFlag, toUserId, new KeywordRelationProvider.ResponseListener() {
            @Override
            public void onResponse(KeywordRelationEntity entity) {
                keywordRelationEntity = entity;

                initMessage();
            }

            @Override
            public void onErrorResponse(ApiError e) {
                // A keyword failure does not stop init. The entity is cleared and the history
                // still loads, and getKeywordRelationEntity later supplies an empty entity in its
                // place.
                keywordRelationEntity = null;
                initMessage();
            }
        });
    }

    private void initMessage() {
        messageViewProvider.request(toUserId, new MessageViewProvider.ResponseListener() {
            @Override
            public void onResponse(MessageViewProvider messageViewProvider) {
                updateMessage(messageViewProvider.getMessageInfos(), new Runnable() {
                    @Override
                    public void run() {
                        for (MessageDetailCallback callback : callbacks) {
                            callback.onInitFinish(MessageDetailManager.this);
                        }
                    }
                });
            }

            @Override
            public void onErrorResponse(ApiError e) {
                // A history failure ends init with onInitFailed and keeps the member and keyword
                // data already stored.
                for (MessageDetailCallback callback : callbacks) {
                    callback.onInitFailed(MessageDetailManager.this, e);
                }
            }
        });
    }

    /**
     * Accounts allowed to exchange messages can always send. Other accounts can send only while
     * the list holds no non-stamp, non-FAILED message from either side.
     */
    public boolean canSendMessage() {
        if (AccountEntityUtils.isAllowedToExchangeMessages(LoginManager.getInstance().getAccountEntity())) {
            return true;
        } else {
            return !isMessageExchanged();
        }
    }

    public boolean isSend() {
        int cnt = 0;
        for (MessageInfo messageInfo : messageAllList) {
            // Returns true on the first message of mine that is neither a stamp nor FAILED;
            // messages still SENDING count.
            if (myUserId.equals(messageInfo.getUserId()) && messageInfo.getStatus() != SendMessageStatus.FAILED && !messageInfo.isStamp()) {
                cnt++;
            }
            if (cnt >= 1) {
                return true;
            }
        }
        return false;
    }

    public boolean isMessageExchanged() {
        int cnt = 0;
        for (MessageInfo messageInfo : messageAllList) {
            // Counts messages from either user. Example: a list holding only one stamp and one
            // FAILED text gives false.
            if (messageInfo.getStatus() != SendMessageStatus.FAILED && !messageInfo.isStamp()) {
                cnt++;
            }
            if (cnt >= 1) {
                return true;
            }
        }
        return false;
    }

    public void sendImage(String filePath, ByteConverterInterface byteConverterIf) {
        // An image message has no text contents; the file path is its payload, and isUri marks it
        // as such.
        MessageInfo messageInfo = new MessageInfo(myUserId, null, filePath);
        messageInfo.setStatus(SendMessageStatus.SENDING);
        messageInfo.setIsUri(true);
        // Appended straight to the shown list so that it appears before the send completes; the
        // next rebuild takes its sending entries from the send queue instead.
        messageAllList.add(messageInfo);

        for (MessageDetailCallback callback : callbacks) {
            callback.onSendMessageStart(this);
        }

        sendQueue.addQueue(byteConverterIf, messageInfo);
    }

    public void sendStamp(String stampUrl) {
        MessageInfo messageInfo = new MessageInfo(myUserId, stampUrl, null);
        messageInfo.setStatus(SendMessageStatus.SENDING);
        messageInfo.setIsStamp(true);
        messageAllList.add(messageInfo);

        for (MessageDetailCallback callback : callbacks) {
            callback.onSendMessageStart(this);
        }

        // The stamp URL travels as the message contents, on the same path as text.
        sendQueue.addQueue(messageInfo.getContents(), messageInfo);
    }

    public void sendMessage(String msg) {
        MessageInfo messageInfo = new MessageInfo(myUserId, msg, null);
        messageInfo.setStatus(SendMessageStatus.SENDING);
        messageAllList.add(messageInfo);

        for (MessageDetailCallback callback : callbacks) {
            callback.onSendMessageStart(this);
        }

        sendQueue.addQueue(messageInfo.getContents(), messageInfo);
    }

    /**
     * Removes a failed message: the database record is deleted on the task queue, and then the
     * list entry is removed on the UI thread.
     */
    public void deleteFailedMsg(final MessageInfo messageInfo) {
        final Runnable uiCallback = new Runnable() {
            @Override
            public void run() {
                if (messageAllList.contains(messageInfo)) {
                    messageAllList.remove(messageInfo);
                }

                for (MessageDetailCallback callback : callbacks) {
                    // Callbacks learn of the removal through onSendMessageStart.
                    callback.onSendMessageStart(MessageDetailManager.this);
                }
            }
        };

        Runnable task = new Runnable() {
            @Override
            public void run() {
                FailedMsgInfo failedMsgInfo = messageInfo.getFailedMsgInfo();

                // An entry without a FailedMsgInfo has no record to delete, so only the list entry
                // is removed.
                if (failedMsgInfo != null) {
                    dbIfFailedMsg.deleteByFailedMsgInfo(failedMsgInfo);
                }

                mainHandlerIf.runUiThread(uiCallback);
            }
        };
        taskQueue.addTask(task);
    }

    /**
     * Refetches the history after a send; a request error is ignored and the list stays as it was.
     */
    public void updateMessageAfterSend() {
        messageViewProvider.request(toUserId, new MessageViewProvider.ResponseListener() {
            @Override
            public void onResponse(MessageViewProvider messageViewProvider) {
                updateMessage(messageViewProvider.getMessageInfos(), new Runnable() {
                    @Override
                    public void run() {
                        for (MessageDetailCallback callback : callbacks) {
                            callback.onUpdateMessage(MessageDetailManager.this);
                        }
                    }
                });
            }

            @Override
            public void onErrorResponse(ApiError e) {
            }
        });
    }

    /**
     * Builds the new list on the task queue, then puts it in place and runs uiTask on the UI
     * thread. messageDoneList keeps the server copy so that a send failure can rebuild without a
     * new request.
     */
    private void updateMessage(final List<MessageInfo> msgList, final Runnable uiTask) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                List<FailedMsgInfo> dbList = dbIfFailedMsg.queryByUserId(toUserId);
                ArrayList<MessageInfo> failedList = new ArrayList<>();
                for (FailedMsgInfo failedMsgInfo : dbList) {
                    failedList.add(MessageInfo.newInstanceForFailed(myUserId, failedMsgInfo));
                }

                // Example of the resulting order: 10 server messages, 1 sending and 2 failed give
                // 13 entries, with the failed ones last.
                final ArrayList<MessageInfo> newList = new ArrayList<>(msgList);
                messageDoneList.clear();
                messageDoneList.addAll(msgList); // 送信済みメッセージを保持

                newList.addAll(sendQueue.getSendingMessageInfos());
                newList.addAll(failedList);

                replaceMessagesOnUiThread(newList, uiTask);
            }
        };
        taskQueue.addTask(task);
    }

    /**
     * On the UI thread, puts newList in place of messageAllList, then runs uiTask.
     */
    private void replaceMessagesOnUiThread(final List<MessageInfo> newList, final Runnable uiTask) {
        mainHandlerIf.runUiThread(new Runnable() {
            @Override
            public void run() {
                // Clearing and refilling keeps the same list object, so the list returned by
                // getAllMessageInfoList sees the new contents.
                messageAllList.clear();
                messageAllList.addAll(newList);
                uiTask.run();
            }
        });
    }

    /**
     * 全メッセージ数を取得
     */
    public int getMessagesCount() {
        return messageAllList.size();
    }

    /**
     * メッセージ内容を取得
     */
    public MessageInfo getMessageInfoAtIndex(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to getMessagesCount() - 1.
        return messageAllList.get(position);
    }

    /**
     * 全メッセージを取得
     */
    public ArrayList<MessageInfo> getAllMessageInfoList() {
        // Returns the live list, which later rebuilds clear and refill.
        return messageAllList;
    }

    /**
     * すでに読んだ権利情報を取得
     */
    public boolean getAuthorityAlreadyRead() {
        return messageViewProvider.getAuthorityAlreadyRead();
    }

    /**
     * 自分のユーザーIDを取得
     */
    public String getMyUserId() {
        return myUserId;
    }

    /**
     * 相手のユーザーIDを取得
     */
    public String getToUserId() {
        return toUserId;
    }

    /**
     * 自分の最新のメッセージ位置を取得
     */
    public int getLastMyUserPosition() {
        Collections.reverse(messageAllList);

        for (MessageInfo messageInfo : messageAllList) {
            if (messageInfo.getUserId().equals(myUserId)) {
                Collections.reverse(messageAllList);
                return messageAllList.lastIndexOf(messageInfo);
            }
        }
        Collections.reverse(messageAllList);
        return -1;
    }

    /**
     * 自分が送信したメッセージがあるかどうか
     */
    public boolean isUserSendFirstTimeMessage() {
        // Unlike isSend, this also counts stamps and FAILED messages.
        boolean isSend = false;

        for (MessageInfo messageInfo : messageAllList) {
            if (messageInfo.getUserId().equals(myUserId)) {
                isSend = true;
                break;
            }
        }

        return isSend;
    }

    /**
     * 既読APIを呼べるかどうか
     */
    public boolean canCallAlreadyReadApi() {
        return messageViewProvider.canAlreadyReadApi();
    }

    /**
     * FBに投稿できるかどうか
     */
    public boolean isCanPublishFacebook() {
        return messageViewProvider.isCanPublishFacebook();
    }

    /**
     * 相手のメンバー情報を取得
     */
    public MemberEntity getToMemberInfo() {
        return toMemberInfo;
    }

    /**
     * 共通キーワード情報を取得
     */
    public KeywordRelationEntity getKeywordRelationEntity() {
        // Builds an empty entity with empty keyword lists on first use, so callers get non-null
        // values when the keyword request failed or has not answered. The empty entity stays until
        // a keyword response replaces it.
        if (keywordRelationEntity == null) {
            keywordRelationEntity = new KeywordRelationEntity();
            keywordRelationEntity.keywordsMatch = new ArrayList<>();
            keywordRelationEntity.keywordsOther = new ArrayList<>();
        }
        return keywordRelationEntity;
    }

    public interface MessageDetailCallback {
        void onInitFinish(MessageDetailManager messageDetailManager);

        void onInitFailed(MessageDetailManager messageDetailManager, ApiError e);

        void onUpdateMessage(MessageDetailManager messageDetailManager);

        void onPhotoResizeFailed(MessageDetailManager messageDetailManager);

        void onSendMessageStart(MessageDetailManager messageDetailManager);

        void onSendMessageSuccess(MessageDetailManager messageDetailManager);

        void onSendMessageFailed(MessageDetailManager messageDetailManager, MessageInfo messageInfo, ApiError apiError);
    }

    private MessageSendQueue.MessageSendQueueListener sendQueueListener = new MessageSendQueue.MessageSendQueueListener() {
        @Override
        public void onSendFinish(MessageInfo messageInfo) {
            // Success is reported at once, before the refetch answers; the refreshed list follows
            // later through onUpdateMessage.
            updateMessageAfterSend();
            for (MessageDetailCallback callback : callbacks) {
                callback.onSendMessageSuccess(MessageDetailManager.this);
            }
        }

        @Override
        public void onSendFinishFailed(final MessageInfo messageInfo, final ApiError apiError) {
            final Runnable uiCallback = new Runnable() {
                @Override
                public void run() {
                    for (MessageDetailCallback callback : callbacks) {
                        // Each callback hears onUpdateMessage before onSendMessageFailed, and both
                        // run after the list has been swapped.
                        callback.onUpdateMessage(MessageDetailManager.this);
                        callback.onSendMessageFailed(MessageDetailManager.this, messageInfo, apiError);
                    }
                }
            };

            Runnable task = new Runnable() {
                @Override
                public void run() {
                    // The failed message is stored first, so the query below includes it.
                    dbIfFailedMsg.insertFailedMsgInfo(FailedMsgInfo.newInstance(toUserId, messageInfo));

                    List<FailedMsgInfo> failedList = dbIfFailedMsg.queryByUserId(toUserId);

                    // Rebuilds from the last server copy without asking the server again; failed
                    // entries are new MessageInfo objects built from the database records. The
                    // caller's messageInfo then takes the FailedMsgInfo of the last entry in the
                    // list, which comes from the last record the query returned.
                    final ArrayList<MessageInfo> newList = new ArrayList<>(messageDoneList);
                    newList.addAll(sendQueue.getSendingMessageInfos());
                    for (FailedMsgInfo failedMsg: failedList) {
                        newList.add(MessageInfo.newInstanceForFailed(myUserId, failedMsg));
                    }

                    // failedMsgInfoのidを更新
                    messageInfo.setFailedMsgInfo(newList.get(newList.size() - 1).getFailedMsgInfo());
                    replaceMessagesOnUiThread(newList, uiCallback);
                }
            };
            taskQueue.addTask(task);
        }

        @Override
        public void onPhotoResizeFailed(MessageInfo messageInfo) {
            // Only forwards the event; the list is not changed here.
            for (MessageDetailCallback callback : callbacks) {
                callback.onPhotoResizeFailed(MessageDetailManager.this);
            }
        }
    };

}
